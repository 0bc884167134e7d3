/*
 * Shows a user's remote document models in a list that can be switched to a two-column grid, split
 * across four tabs by file type, with a banner ad at the bottom. Model lists arrive through the
 * View contract callbacks: showWpsFileInfo rebuilds every bucket, and updateFileInfo and
 * deleteFileFromDBSuccess add or remove one model. Each bucket change that should be visible goes
 * through refresh, which hands a list to the adapter and sets the empty placeholder. Tapping an
 * item opens it in the editor, and its more button opens a menu to share or delete it. Opening and
 * sharing run only after a reward video closes or fails to load.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import com.prilania.vtbword.ui.view.AnyPositionPopupWindow;
import com.prilania.vtbword.ui.view.SpaceItemDecoration;
import com.prilania.vtbword.util.ShareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tab order is fixed by the code: tab 0 holds type "w", tab 1 holds "s", tab 2 holds "p", and
 * tab 3 holds every other type, including null.
 */
public class FileNewFragment extends BaseFragment implements FileNewFragmentContract.View,View.OnClickListener {

    private TextView tv_placeholder;
    private ImageView placeholderImageView;
    private FileNewFragmentContract.Presenter presenter;
    private RecyclerView rv_context;
    /**
     * allList keeps every model, and the four lists after it are the per-tab buckets; each model
     * sits in exactly one bucket, chosen by getFileType.
     */
    private List<WpsFileModel> allList = new ArrayList<>();
    private List<WpsFileModel> wList = new ArrayList<>();
    private List<WpsFileModel> eList = new ArrayList<>();
    private List<WpsFileModel> pList = new ArrayList<>();
    private List<WpsFileModel> qtList = new ArrayList<>();
    //适配器
    private FileItemAdapter fileAdapter;
    private String TAG = FileNewFragment.class.getSimpleName();
    /**
     * These are set by the item's more-button callback and read later by the popup menu and the
     * share flow, so they describe the item whose menu was opened last.
     */
    private WpsFileModel selectFileModel;
    private int selectPosition = -1;
    private TabLayout tabLayout;
    private ImageView ivPaixu;
    private ImageView ivLiebiao;
    private GridLayoutManager gridLayoutManager;
    /**
     * A single instance is kept so the same object can be added when switching to grid and removed
     * when switching back.
     */
    private final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12);
    /**
     * This starts as false, matching the linear manager and adapter type 0 that initView installs.
     */
    private boolean liebiaoB = false;//true 网格 false 列表
    private LinearLayoutManager linearLayoutManager;

    private FrameLayout layout_ad;
    /**
     * This is created lazily on first use in showPopupSort and reused after that.
     */
    private AnyPositionPopupWindow pop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The interstitial is released under this fragment's TAG key, while the banner is released
        // in onDestroy under its own key.
        AdShowUtils.getInstance().destoryInterstitalAd(TAG);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_file_new;
    }

    @Override
    public void initView(View rootView) {
        presenter = new FileNewFragmentPresenter(getActivity());
        rv_context = rootView.findViewById(R.id.rv_context);
        placeholderImageView = rootView.findViewById(R.id.ig_placeholder);
        tv_placeholder = rootView.findViewById(R.id.tv_placeholder);
        tabLayout = rootView.findViewById(R.id.tab_file);
        ivPaixu = rootView.findViewById(R.id.iv_file_paixu);
        ivLiebiao = rootView.findViewById(R.id.iv_file_liebiao);
        ivPaixu.setOnClickListener(this);
        ivLiebiao.setOnClickListener(this);
        // Both layout managers are built once here and swapped by the toggle button, so each keeps
        // its own configuration between switches.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // A tap on an item stores its position and opens it, and a tap on its more button also
        // stores the model for the menu actions.
        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int position, WpsFileModel fileModel) {
                Log.i(TAG, "onSelect position：" + position);
                selectPosition = position;

                editRemoteFile(fileModel);
            }

            @Override
            public void onItemMoreClickListener(int position, WpsFileModel fileModel, View itemView) {
                selectPosition = position;
                selectFileModel = fileModel;
                showPopupMenu(itemView);
            }
        });
        // Type 0 goes with the linear layout manager and type 1 with the grid, as the onClick
        // toggle also does.
        fileAdapter.setType(0);
        rv_context.setAdapter(fileAdapter);
        rv_context.setLayoutManager(linearLayoutManager);
        // This runs after the adapter and layout manager are attached, because showWpsFileInfo and
        // refresh use fileAdapter and tabLayout.
        presenter.takeView(this, getArguments());
        // Switching tabs only swaps which already-built bucket the adapter shows; no data is
        // reloaded.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        refresh(wList);
                        break;
                    case 1:
                        refresh(eList);
                        break;
                    case 2:
                        refresh(pList);
                        break;
                    case 3:
                        refresh(qtList);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        layout_ad = rootView.findViewById(R.id.layout_ad);
        // The same "FileNewFragmentBanner" key is passed to destroyBanner in onDestroy, so the two
        // strings must stay equal.
        AdShowUtils.getInstance().loadBannerAd(getActivity(), "FileNewFragmentBanner", layout_ad);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdShowUtils.getInstance().destroyBanner("FileNewFragmentBanner");
    }

    @Override
    public void initEvent() {

    }

    /**
     * When no user is logged in, this opens the login screen and shows no ad. When a user is
     * logged in, the editor opens after the reward ad closes or fails to load, so a load error
     * does not block editing.
     */
    private void editRemoteFile(WpsFileModel fileModel) {
        UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfo != null) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    // The logged-in user's token is copied into the client config before the
                    // editor starts, using the userInfo captured when the tap happened.
                    WpsClient.getAppConfig().setToken(userInfo.getToken());
                    EditActivity.editRemoteFile(getActivity(), fileModel.getId(),fileModel.getFileType());
                }

                @Override
                public void onAdLoadError() {
                    WpsClient.getAppConfig().setToken(userInfo.getToken());
                    EditActivity.editRemoteFile(getActivity(), fileModel.getId(),fileModel.getFileType());
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }
            });
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void showPopupMenu(View view) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.wps_file_more, popupMenu.getMenu());
        // The listener is attached right after show(); it only needs to be in place before the
        // user taps an item.
        popupMenu.show();
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                    case R.id.menu_shared_qq:
                        sharedFileToOtherApp(ShareType.SHARE_QQ);
                        break;
                    // Nothing is removed from the buckets here; removal happens only when
                    // deleteFileFromDBSuccess is called with the model.
                    case R.id.menu_delete_excel_file:
                        if (selectFileModel != null) {
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                }
                // Returning true marks every menu click as handled, including ids that match no
                // case.
                return true;
            }
        });
    }

    /**
     * With no selected model this does nothing and shows no ad. Otherwise the share goes to the
     * presenter after the ad closes or fails to load.
     */
    public void sharedFileToOtherApp(ShareType type) {
        if (selectFileModel != null) {
            AdShowUtils.getInstance().loadRewardVideoAd(getActivity(), new AdShowUtils.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    // selectFileModel is read when this callback runs, not when the share started.
                    presenter.shareFileToOtherAPP(type, selectFileModel);
                }

                @Override
                public void onAdLoadError() {
                    presenter.shareFileToOtherAPP(type, selectFileModel);
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }
            });

        }

    }

    /**
     * The model is handed to the presenter; the buckets change only through updateFileInfo.
     */
    public void addModel(WpsFileModel model) {
        presenter.updateModelInfo(model);
    }

    @Override
    public void showWpsFileInfo(List<WpsFileModel> list) {
        Log.i(TAG, "showWpsFileInfo:");
        showList(list);
    }

    /**
     * Every list is cleared first, so repeated calls replace the data instead of adding to it, and
     * a null or empty input leaves all buckets empty. Example: types "w", "s", "x", null give one
     * model in wList, one in eList and two in qtList, because "w".equals(null) is false.
     */
    private void showList(List<WpsFileModel> list) {
        allList.clear();
        wList.clear();
        eList.clear();
        pList.clear();
        qtList.clear();
        if (list != null && list.size() > 0) {
            allList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                WpsFileModel wpsFileModel = list.get(i);
                if ("w".equals(wpsFileModel.getFileType())) {
                    wList.add(wpsFileModel);
                } else if ("p".equals(wpsFileModel.getFileType())) {
                    pList.add(wpsFileModel);
                } else if ("s".equals(wpsFileModel.getFileType())) {
                    eList.add(wpsFileModel);
                } else {
                    qtList.add(wpsFileModel);
                }
            }
        }
        // If no tab is selected, TabLayout returns -1, no case matches, and the adapter keeps
        // whatever it showed before.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                refresh(wList);
                break;
            case 1:
                refresh(eList);
                break;
            case 2:
                refresh(pList);
                break;
            case 3:
                refresh(qtList);
                break;
        }
    }

    private void showWarn(List<WpsFileModel> list) {
        // The placeholder image and text are shown only when the given list is null or empty; the
        // null check guards views that were not bound yet.
        if (list != null && list.size() > 0) {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.GONE);
                tv_placeholder.setVisibility(View.GONE);
            }
        } else {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds or removes one model in the bucket for its type and in allList. remove matches with
     * equals and drops only the first match. The adapter is given that bucket only when its tab
     * is the selected one.
     */
    private void deAdd(WpsFileModel model, boolean add) {
        if ("w".equals(model.getFileType())) {
            if (add) {
                wList.add(model);
            } else {
                wList.remove(model);
            }
            // The bucket's tab index is checked, so a change in a tab that is not showing updates
            // only the list; it appears when that tab is next selected.
            if (tabLayout.getSelectedTabPosition() == 0) {
                refresh(wList);
            }
        } else if ("p".equals(model.getFileType())) {
            if (add) {
                pList.add(model);
            } else {
                pList.remove(model);
            }
            if (tabLayout.getSelectedTabPosition() == 2) {
                refresh(pList);
            }
        } else if ("s".equals(model.getFileType())) {
            if (add) {
                eList.add(model);
            } else {
                eList.remove(model);
            }
            if (tabLayout.getSelectedTabPosition() == 1) {
                refresh(eList);
            }
        } else {
            if (add) {
                qtList.add(model);
            } else {
                qtList.remove(model);
            }
            if (tabLayout.getSelectedTabPosition() == 3) {
                refresh(qtList);
            }
        }
        // allList is updated for every model, whichever bucket it went to.
        if (add) {
            allList.add(model);
        } else {
            allList.remove(model);
        }
    }

    /**
     * All visible list changes pass through here, so the placeholder always follows the list the
     * adapter was last given.
     */
    private void refresh(List<WpsFileModel> list) {
        fileAdapter.setData(list);
        showWarn(list);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel model) {
        // The model is removed from its type's bucket and from allList.
        deAdd(model, false);
    }

    @Override
    public void updateFileInfo(WpsFileModel model) {
        // Each call appends the model, so updating a model that is already present adds it a
        // second time.
        deAdd(model, true);
    }

    @Override
    public void onClick(View v) {
        // liebiaoB flips on each press, so the decoration is added only when going to grid and
        // removed only when going back. The pair can never be added twice in a row.
        switch (v.getId()) {
            case R.id.iv_file_liebiao:
                liebiaoB = !liebiaoB;
                if (liebiaoB) {
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_binglie);
                    fileAdapter.setType(1);
                    rv_context.addItemDecoration(spaceItemDecoration);
                    rv_context.setLayoutManager(gridLayoutManager);
                    fileAdapter.notifyDataSetChanged();
                } else {
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_liebiao);
                    fileAdapter.setType(0);
                    rv_context.removeItemDecoration(spaceItemDecoration);
                    // The vertical orientation is set again before the linear manager is
                    // reattached.
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    rv_context.setLayoutManager(linearLayoutManager);
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_file_paixu:
                // The adapter's current data is copied into a new list and reversed, so the
                // buckets keep their order. Example: a, b, c shows as c, b, a, and a second press
                // shows a, b, c again. Any tab switch or new data also brings back bucket order.
                List<WpsFileModel> list = new ArrayList<>();
                list.addAll(fileAdapter.getData());
                Collections.reverse(list);//倒序
                refresh(list);
                break;
        }
    }

    /**
     * The popup window is built on the first call and shown anchored to the sort icon each time.
     */
    private void showPopupSort() {
        if (pop == null) {
            pop = new AnyPositionPopupWindow(getActivity());
        }
        pop.show(ivPaixu);
    }
}
