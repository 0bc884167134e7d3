/*
 * Lists every tutorial in a RecyclerView built in code and starts VideoPlayActivity for the tapped
 * one. HomeFragmentPresenter reads the tutorials and calls showJiaoChengVideo, which fills the
 * adapter. The adapter must exist before takeView runs, because the presenter calls back at once
 * inside that call.
 */
package com.prilania.vtbword.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;
import com.prilania.vtbword.ui.fragment.HomeFragmentContract;
import com.prilania.vtbword.ui.fragment.HomeFragmentPresenter;

import java.util.List;

/**
 * All tutorials; a tap plays one.
 */
public class MoreCourseActivity extends AppCompatActivity implements HomeFragmentContract.View {

    private HomeViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The tapped row's pid picks the tutorial in the player, and a position of 0 makes the
        // clip play from its start.
        adapter = new HomeViewAdapter(this, (position, object) -> {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("pid", object.pid);
            intent.putExtra("position", 0);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // This comes last so the adapter is already set when the presenter calls
        // showJiaoChengVideo from within takeView.
        new HomeFragmentPresenter(this).takeView(this, getIntent().getExtras());
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> jiaoChengModels) {
        adapter.setData(jiaoChengModels);
    }
}
