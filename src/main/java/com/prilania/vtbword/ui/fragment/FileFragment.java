/*
 * Shows the user's document list in a single-column grid and sends file actions through a
 * presenter created in initView. The presenter reports back through showWpsFileInfo,
 * updateFileInfo and deleteFileFromDBSuccess, which change the adapter and switch the empty-state
 * placeholder. Opening a file, creating one and sharing one each start by asking for a reward
 * video ad. They go on only when the ad closes or fails to load. Opening and creating also need a
 * stored user, or the login screen is started instead. selectPosition and selectFileModel keep the
 * item last acted on. The adapter callbacks, the popup menu and sharing all use them.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.ad.AdShowUtils;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public class FileFragment extends BaseFragment implements FileFragmentContract.View ,View.OnClickListener{

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    
    /**
     * TAG is both the log tag and the key under which onDestroyView releases the interstitial ad.
     */
    private String TAG =  FileFragment.class.getSimpleName();

    private FileFragmentContract.Presenter presenter;

    private FileItemAdapter fileAdapter; //Adapter for showing file context
    private ImageView placeholderImageView;//占位图，没有文件的时候显示
    private TextView tv_placeholder;
    private ImageView ig_add;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the interstitial ad stored under this fragment's TAG key when the view is torn
        // down.
        AdShowUtils.getInstance().destoryInterstitalAd(TAG);
    }

    @Override
    public void initView(View view) {
        // The presenter is built first, and takeView is called only at the end of this method. If
        // takeView delivers data right away, fileAdapter and the placeholder views are then
        // already assigned.
        presenter = new FileFragmentPresenter(getActivity());
        ig_add = view.findViewById(R.id.ig_add);
        // Clicks on the add button go to the onClickListener field, not to this fragment's own
        // onClick, which does nothing.
        ig_add.setOnClickListener(onClickListener);

        rv_context = view.findViewById(R.id.rv_context);
        placeholderImageView = view.findViewById(R.id.ig_placeholder);
        tv_placeholder=view.findViewById(R.id.tv_placeholder);
        // A plain tap opens the file for editing. The "more" button records the item and then
        // opens the popup menu for it.
        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int position, WpsFileModel wpsFileModel) {
                Log.i(TAG, "onSelect position：" + position);
                // A plain tap records only the position. Only onItemMoreClickListener sets
                // selectFileModel, which the popup menu and sharing read.
                selectPosition = position;
                editRemoteFile(wpsFileModel);
            }

            @Override
            public void onItemMoreClickListener(int position, WpsFileModel wpsFileModel, View view) {
                selectPosition = position;
                selectFileModel = wpsFileModel;
                showPopupMenu(view);
            }
        });
        //Attach the adapter; the file list is delivered by the presenter
        rv_context.setAdapter(fileAdapter);
        // A span count of 1 makes the grid act as a single-column list.
        rv_context.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // getItemOffsets leaves outRect untouched, so this decoration adds no spacing between
        // items.
        rv_context.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });

        // Called last so every view and the adapter exist before the presenter can push a file
        // list.
        presenter.takeView(this, getArguments());
    }

    @Override
    public void initEvent() {

    }

    /**
     * Needs a stored user. The user's token is put into the client config just before the editor
     * opens, so each open uses the token of the user read at tap time. Both the ad-closed path and
     * the ad-load-error path open the file, so a failed ad does not block editing.
     */
    private void editRemoteFile(WpsFileModel model) {
        UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
        if (user != null) {
            AdShowUtils.getInstance().loadRewardVideoAd(FileFragment.this.getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdLoadError() {
                    WpsClient.getAppConfig().setToken(user.getToken());
                    EditActivity.editRemoteFile(FileFragment.this.getActivity(), model.getId(), model.getFileType());
                }

                @Override
                public void onAdClose() {
                    WpsClient.getAppConfig().setToken(user.getToken());
                    EditActivity.editRemoteFile(FileFragment.this.getActivity(), model.getId(), model.getFileType());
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
            // With no stored user the login screen opens. Nothing re-opens the file afterwards, so
            // the user has to tap it again.
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Acts on selectFileModel, which onItemMoreClickListener sets immediately before calling
     * this.
     */
    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.wps_file_more, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.show();
        // The listener is set after show(). Item clicks come later as separate events, so it is in
        // place before any click can reach it.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every branch returns true, so a click is always consumed, even for an id not
                // listed here.
                switch (item.getItemId()) {
                    case R.id.menu_delete_excel_file:
                        // The delete result comes back through deleteFileFromDBSuccess, which
                        // updates the list.
                        if (selectFileModel != null) {
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                    case R.id.menu_shared_qq:
                        sharedFileToOtherApp(ShareType.SHARE_QQ);
                        break;
                    case R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private WpsFileModel selectFileModel;
    /**
     * -1 means no item has been picked yet.
     */
    private int selectPosition=-1;

    /**
     * Does nothing when no item was picked through the "more" button. selectFileModel is read only
     * when the ad closes or fails. If another item's menu is opened in between, that newer item is
     * the one shared.
     */
    public void sharedFileToOtherApp(ShareType shareType) {
        if (selectFileModel != null) {
            AdShowUtils.getInstance().loadRewardVideoAd(FileFragment.this.getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdLoadError() {
                    presenter.shareFileToOtherAPP(shareType, selectFileModel);
                }

                @Override
                public void onAdClose() {
                    presenter.shareFileToOtherAPP(shareType, selectFileModel);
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
        }
    }

    /**
     * The token must be stored in the client config before the editor is launched.
     */
    private void createFile(String token) {
        WpsClient.getAppConfig().setToken(token);
        createWpsFile();
    }

    //创建Wps文件
    private void createWpsFile() {
        // Asks the editor to create a new file of type "w" with a mode extra. The result comes
        // back to onActivityResult under WPS_FILE_CREATE_REQUEST.
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", "w");
        intent.putExtra("mode", 35);
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    /** 下面是文件的数据接口*/
    @Override
    public void showWpsFileInfo(List<WpsFileModel> wpsFileModel) {
        Log.i(TAG, "showWpsFileInfo:");
        // A null or empty list shows the placeholder. A non-empty list leaves its visibility as it
        // was. The list is passed to setData in both cases, even when it is null.
        if (wpsFileModel == null || wpsFileModel.size() <= 0) {
            //展示一个占位图片
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }
        this.fileAdapter.setData(wpsFileModel);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel wpsFileModel) {
        // The count is checked before removal. A count of 1 means the list becomes empty, so the
        // placeholder is shown first.
        if (fileAdapter.getItemCount() == 1) {
            placeholderImageView.setVisibility(View.VISIBLE);
            tv_placeholder.setVisibility(View.VISIBLE);
        }
        fileAdapter.deleteWpsFile(wpsFileModel);
    }

    private RecyclerView rv_context;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        //文件创建返回
        if (requestCode == EditActivity.WPS_FILE_CREATE_REQUEST || requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The "code" extra defaults to -1 when it is absent, so a missing code is handled
                // the same as a failure.
                int code = data.getIntExtra("code", -1);
                if (code == 0) {
                    WpsFileModel fileModel
                            = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                    // A file returned by either create or edit is handed to the presenter, which
                    // calls updateFileInfo to add it to the list.
                    if (fileModel != null) {
                        Log.i(TAG, " onActivityResult fileID:" + fileModel.getId());
                        presenter.updateModelInfo(fileModel);
                    }
                } else {
                    // Any non-zero code clears the stored user. The next open or create then goes
                    // to the login screen.
                    UserInfoUtils.getInstance().setUserInfoEntity(null);
                }
            }
        }
    }

    @Override
    public void updateFileInfo(WpsFileModel wpsFileModel) {
        // New or updated files are appended through addData rather than by reloading the whole
        // list, and the placeholder is hidden again.
        placeholderImageView.setVisibility(View.GONE);
        tv_placeholder.setVisibility(View.GONE);
        fileAdapter.addData(wpsFileModel);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles only the add button. It uses the same login check and reward-ad gate as opening a
     * file, and then creates a new file with the user's token.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ig_add) {
                UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
                if (user != null) {
                    AdShowUtils.getInstance().loadRewardVideoAd(FileFragment.this.getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdLoadError() {
                            createFile(user.getToken());
                        }

                        @Override
                        public void onAdClose() {
                            createFile(user.getToken());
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
        }
    };

}
