/*
 * Parses the tutorial list from a JSON array in assets and hands it to the view within takeView
 * itself, without reading the bundle. Each array element must have pid, title and video strings.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.prilania.vtbword.model.entity.JiaoChengModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the tutorials from assets/jiaocheng.json and hands them to the view.
 */
public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {

    private static final String TAG = HomeFragmentPresenter.class.getSimpleName();
    private final Context context;

    public HomeFragmentPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void takeView(HomeFragmentContract.View view, Bundle bundle) {
        List<JiaoChengModel> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("jiaocheng.json")) {
            // The \A delimiter makes the Scanner return the whole stream as a single token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // An element that lacks any of the three keys throws, which ends the loop at that
            // element.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JiaoChengModel model = new JiaoChengModel();
                model.pid = object.getString("pid");
                model.title = object.getString("title");
                model.video = object.getString("video");
                list.add(model);
            }
        } catch (IOException | JSONException e) {
            // On an unreadable file or bad JSON the error is logged and the entries parsed so far
            // are still delivered, so the view may get a partial or empty list.
            Log.e(TAG, "tutorials not read", e);
        }
        view.showJiaoChengVideo(list);
    }
}
