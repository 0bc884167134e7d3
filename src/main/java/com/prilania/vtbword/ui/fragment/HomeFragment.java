/*
 * Home screen showing a tutorial list, quick-create entries and ads. The presenter, created in
 * initView, delivers tutorials through showJiaoChengVideo to the adapter. Tapping a tutorial opens
 * the video player, sometimes after a reward ad. Each create entry goes through start, a reward
 * ad, createFile, a storage permission request and then the editor. A file created in the editor
 * is handed to the hosting MainActivity through addModel. Banner and interstitial ads are loaded
 * in initView and released in onDestroyView.
 */
package com.prilania.vtbword.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.ad.AdShowUtils;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.PermissionManager;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.App;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View,View.OnClickListener {

    /**
     * initView uses these bound views directly, so they must be bound before it runs.
     */
    @BindView(R.id.tv_home_gaizhang)
    TextView tvGaizhang;
    @BindView(R.id.tv_home_qianzi)
    TextView tvQianzi;
    @BindView(R.id.tv_home_daoru)
    TextView tvDaoru;
    @BindView(R.id.tv_home_scan)
    TextView tvScan;
    @BindView(R.id.ll_home_word)
    LinearLayout llWord;
    @BindView(R.id.ll_home_ppt)
    LinearLayout llPpt;
    @BindView(R.id.ll_home_excel)
    LinearLayout llExcel;
    @BindView(R.id.more_jingxuan)
    ConstraintLayout conMore;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;

    private String TAG = HomeFragment.class.getSimpleName();

    private HomeFragmentContract.Presenter presenter;

    private HomeViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner key must match the string passed to loadBannerAd in initView, or the banner
        // is not released.
        AdShowUtils.getInstance().destroyBanner("HomeFragmentBanner");
        AdShowUtils.getInstance().destoryInterstitalAd(TAG);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        presenter = new HomeFragmentPresenter(getContext());
        //教程列表布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Stops the list from sending nested scroll events to its parent views.
        recyclerView.setNestedScrollingEnabled(false);
        //创建adapter
        adapter = new HomeViewAdapter(getContext(), new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int position, JiaoChengModel object) {
                // Even positions show a reward ad before the tutorial; odd ones open it directly.
                // Position 0 or 2 goes through the ad, while 1 or 3 opens the player at once.
                if (position % 2 == 0) {
                    AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdLoadError() {
                            // A failed ad load still opens the tutorial, so no tutorial depends on
                            // the ad.
                            showKeCheng(object.pid);
                        }

                        @Override
                        public void onAdClose() {
                            showKeCheng(object.pid);
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                        }
                    });
                } else {
                    showKeCheng(object.pid);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so showJiaoChengVideo always finds an adapter to fill.
        presenter.takeView(this, getArguments());

        llWord.setOnClickListener(this);
        llExcel.setOnClickListener(this);
        llPpt.setOnClickListener(this);

        tvScan.setOnClickListener(this);
        tvDaoru.setOnClickListener(this);
        tvQianzi.setOnClickListener(this);
        tvGaizhang.setOnClickListener(this);
        conMore.setOnClickListener(this);

        //加载广告
        AdShowUtils.getInstance().loadBannerAd(getActivity(), "HomeFragmentBanner", layoutAd);

        // The interstitial is loaded under a key derived from TAG, while onDestroyView releases it
        // by TAG.
        String interstitalAdTag = AdShowUtils.getInstance().getInterstitialAdKey(TAG);

        AdShowUtils.getInstance().loadInterstitialAD(getActivity(), interstitalAdTag);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Opens the video player for the tutorial's pid, starting from position 0.
     */
    private void showKeCheng(String pid) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> jiaoChengModels) {
        adapter.setData(jiaoChengModels);
    }



    @Override
    public void onClick(View view) {
        // The first four entries only show a message. The three document entries pass the type
        // strings "w", "s" and "p" to start. The "more" block opens the course list.
        switch (view.getId()){
            case R.id.tv_home_gaizhang:
                showMessage("盖章");
                break;
            case R.id.tv_home_qianzi:
                showMessage("签字");
                break;
            case R.id.tv_home_daoru:
                showMessage("导入");
                break;
            case R.id.tv_home_scan:
                showMessage("文件扫描");
                break;

            case R.id.ll_home_word:
                start("w");

                break;

            case R.id.ll_home_excel:
                start("s");

                break;
            case R.id.ll_home_ppt:
                start("p");
                break;
            case R.id.more_jingxuan:
                startActivity(new Intent(getActivity(), MoreCourseActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Without a stored user the login screen opens and nothing is created. With one, creation goes
     * on after the reward ad closes or fails to load, using the user's token.
     */
    private void start(final String fileType) {
        final UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
        if (user != null) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdLoadError() {
                    createFile(user.getToken(), fileType);
                }

                @Override
                public void onAdClose() {
                    createFile(user.getToken(), fileType);
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                }
            });

        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Storage read and write permissions are requested on every create. If they are refused,
     * nothing happens. If granted, initWpsInfo runs before the token is stored and the editor is
     * launched.
     */
    private void createFile(final String token, String fileType) {
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isAllow) {
                if (isAllow) {
                    App.getApp().initWpsInfo();
                    WpsClient.getAppConfig().setToken(token);
                    createWpsFile(fileType);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //创建Wps文件
    private void createWpsFile(String fileType) {
        // The result comes back to onActivityResult under WPS_FILE_CREATE_REQUEST.
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("mode", 35);
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        if (requestCode == EditActivity.WPS_FILE_CREATE_REQUEST || requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "code" extra defaults to -1 and is handled as a failure.
                int code = data.getIntExtra("code", -1);
                if (code == 0) {
                    WpsFileModel fileModel
                            = (WpsFileModel) data.getSerializableExtra("wpsFileModel");

                    // The cast assumes the host activity is MainActivity. Any other host would
                    // throw ClassCastException when a file comes back.
                    if (fileModel != null) {
                        Log.i(TAG, " onActivityResult fileID:" + fileModel.getId());
                        ((MainActivity) getActivity()).addModel(fileModel);
                    }
                } else {
                    // Any non-zero code clears the stored user, so the next create is sent to the
                    // login screen.
                    UserInfoUtils.getInstance().setUserInfoEntity(null);
                }
            }
        }
    }

}
