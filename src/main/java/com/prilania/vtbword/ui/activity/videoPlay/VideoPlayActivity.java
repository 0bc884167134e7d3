/*
 * Plays one tutorial clip. The presenter hands over the whole tutorial list, and the entry whose
 * pid matches the intent's "pid" extra sets the title and has its clip played from res/raw,
 * starting at the "position" extra.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.fragment.HomeFragmentContract;
import com.prilania.vtbword.ui.fragment.HomeFragmentPresenter;

import java.util.List;

/**
 * Shows the tutorial named by the "pid" extra and plays its clip from "position" (ms).
 */
public class VideoPlayActivity extends AppCompatActivity implements HomeFragmentContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        new HomeFragmentPresenter(this).takeView(this, getIntent().getExtras());
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> jiaoChengModels) {
        // Each matching entry is handled in turn. If no pid matches, nothing is shown or played.
        String pid = getIntent().getStringExtra("pid");
        for (JiaoChengModel model : jiaoChengModels) {
            if (model.pid.equals(pid)) {
                setTitle(model.title);
                ((TextView) findViewById(R.id.tv_title)).setText(model.title);
                VideoView videoView = findViewById(R.id.video_view);
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + model.video));
                // The offset is in milliseconds and is 0 when the extra is absent.
                videoView.seekTo(getIntent().getIntExtra("position", 0));
                videoView.start();
            }
        }
    }
}
