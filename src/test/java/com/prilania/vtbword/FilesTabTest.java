/*
 * Robolectric tests of the Files tab. setUp saves four files through one MainActivity, then starts
 * a second activity so the list is read back from the store, and opens the Files tab. The tests
 * then use the type tabs, the reverse button, the list/grid switch, row taps and the item menu,
 * and check the adapter's data, view visibility and started intents. Saved files persist between
 * the two activities of a test, and the delete test relies on this.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test starts signed out; the tap test signs in on its own.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        // The files have types w, s and pdf, which eachTypeLandsInItsTab expects to appear under
        // three different type tabs.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        first.addModel(new WpsFileModel("w1", "一.docx", "w"));
        first.addModel(new WpsFileModel("w2", "二.docx", "w"));
        first.addModel(new WpsFileModel("s1", "表.xlsx", "s"));
        first.addModel(new WpsFileModel("o1", "说明.pdf", "pdf"));
        // a new start reads the saved files back
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(1).select();
        // Runs the pending main-looper work, including the tab's fragment transaction, before the
        // tests read any views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * rv_context is the file list shown in the Files tab.
     */
    private RecyclerView list() {
        return activity.findViewById(R.id.rv_context);
    }

    /**
     * Ids come from the adapter's data, not from the views, so they show the current order and
     * filtering even for rows that are not laid out.
     */
    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (WpsFileModel model : ((FileItemAdapter) list().getAdapter()).getData()) {
            ids.add(model.getId());
        }
        return ids;
    }

    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tab_file)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the item's menu and picks the entry. */
    private void menu(int position, int itemId) {
        // position is a child index among the laid-out rows, which equals the adapter position
        // only while the list is not scrolled.
        list().getChildAt(position).findViewById(R.id.tv_file_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the chosen item, using the popup that
        // ShadowPopupMenu recorded last.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void eachTypeLandsInItsTab() {
        // Adding s2 while the first type tab is shown leaves that tab at w1 and w2. Tab 1 then
        // shows both s files in insertion order, and tab 3 shows the pdf with the placeholder text
        // hidden. Tab 2, which has no files, shows the placeholder image and text.
        activity.addModel(new WpsFileModel("s2", "新.xlsx", "s"));
        assertEquals(List.of("w1", "w2"), shownIds());
        selectTab(1);
        assertEquals(List.of("s1", "s2"), shownIds());
        selectTab(3);
        assertEquals(List.of("o1"), shownIds());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_placeholder).getVisibility());
        selectTab(2);
        assertTrue(shownIds().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ig_placeholder).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_placeholder).getVisibility());
    }

    @Test
    public void reverseFlipsTheShownOrder() {
        // Each click reverses the shown order, so two clicks restore the stored order.
        activity.findViewById(R.id.iv_file_paixu).performClick();
        assertEquals(List.of("w2", "w1"), shownIds());
        activity.findViewById(R.id.iv_file_paixu).performClick();
        assertEquals(List.of("w1", "w2"), shownIds());
    }

    @Test
    public void switchesBetweenListAndGrid() {
        // The first click switches to a two-column grid with item type 1 and the binglie icon. The
        // second click returns to a linear list with type 0 and no decoration. The third click
        // checks that the grid adds exactly one spacing decoration again, not one more per switch.
        activity.findViewById(R.id.iv_file_liebiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(1, list().getAdapter().getItemViewType(0));
        assertEquals(R.mipmap.aa_icon_binglie, shadowOf(((ImageView) activity.findViewById(R.id.iv_file_liebiao)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.iv_file_liebiao).performClick();
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, list().getAdapter().getItemViewType(0));
        assertEquals(0, list().getItemDecorationCount());
        activity.findViewById(R.id.iv_file_liebiao).performClick();
        assertEquals(1, list().getItemDecorationCount());
    }

    @Test
    public void tapOpensTheEditorOnlyForASignedInUser() {
        // Signed out, tapping the second row starts LoginActivity. Once a token is set, the same
        // tap starts EditActivity with that row's id, w2, as "fileId".
        list().getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserInfoUtils.getInstance().setUserInfoEntity(new UserInfoEntity("token"));
        list().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("w2", intent.getStringExtra("fileId"));
    }

    @Test
    public void deleteRemovesFromListAndStore() {
        // Deleting the first row leaves only w2. A freshly built MainActivity still shows only w2,
        // so the row was also removed from the database.
        menu(0, R.id.menu_delete_excel_file);
        assertEquals(List.of("w2"), shownIds());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("w2"), shownIds());
    }

    @Test
    public void shareSendsToTheAppOrSaysItIsMissing() {
        // With no activity registered, the share fails and the toast names the missing app. After
        // a matching ResolveInfo is registered, the same menu entry starts an ACTION_SEND intent
        // bound to that package.
        menu(0, R.id.menu_shared_qq);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "Share";
        // The registered intent must match the action, type and package of the one the presenter
        // builds; otherwise resolveActivity would still return null.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq"), qq);
        menu(0, R.id.menu_shared_qq);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
    }
}
