/*
 * Lets HomeFragmentPresenter deliver the tutorial list to any screen that shows tutorials;
 * takeView calls showJiaoChengVideo once with that list.
 */
package com.prilania.vtbword.ui.fragment;

import android.os.Bundle;

import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.List;

public interface HomeFragmentContract {

    interface View {
        void showJiaoChengVideo(List<JiaoChengModel> jiaoChengModels);
    }

    interface Presenter {
        void takeView(View view, Bundle bundle);
    }
}
