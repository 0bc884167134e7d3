/*
 * Robolectric tests of the Home tab. They cover the tutorial list and the player, the more-courses
 * screen, creating a Word file through sign-in, permissions and the editor, signing out when the
 * editor gets no token, a refused storage permission, and a tool button's toast. Each test starts
 * signed out. The helpers check the next started activity by class and fill in the editor's form
 * so its result returns to MainActivity.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next started intent from the shadow's queue and fails the test unless it targets
     * the expected class.
     */
    private Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The token may be null. Both storage permissions are granted, so a tile tap is expected to
     * skip the permission request.
     */
    private void signInAndGrant(String token) {
        UserInfoUtils.getInstance().setUserInfoEntity(new UserInfoEntity(token));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the editor on the Word tile's request and hands its result back. */
    private void createWord(String name) {
        // The Word tile is expected to ask the editor for file type "w" with a mode value of 35.
        activity.findViewById(R.id.ll_home_word).performClick();
        Intent request = nextStarted(activity, EditActivity.class);
        assertEquals("w", request.getStringExtra("fileType"));
        assertEquals(35, request.getIntExtra("mode", 0));
        // The editor is built from that same request. The first child of its content frame is a
        // form whose first child is the name field and whose second child is the confirm button.
        Activity editor = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        // Hands the editor's result code and intent to MainActivity as the answer to this request.
        shadowOf(activity).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void listsTutorialsAndPlaysATappedOne() {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The asset is expected to list five tutorials, with the second tutorial's title on row 1.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Word 排版：段落与样式", ((TextView) list.getChildAt(1)).getText().toString());
        // row 0 goes through the reward ad, row 1 opens straight away
        list.getChildAt(0).performClick();
        assertEquals("1", nextStarted(activity, VideoPlayActivity.class).getStringExtra("pid"));
        list.getChildAt(1).performClick();
        Intent intent = nextStarted(activity, VideoPlayActivity.class);
        assertEquals("2", intent.getStringExtra("pid"));

        // Building the player from the intent runs the presenter again. pid 2 must set the title
        // and point the VideoView at the jiaocheng_clip raw resource.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("Word 排版：段落与样式", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("android.resource://com.prilania.vtbword/raw/jiaocheng_clip",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void moreCoursesListsAndPlays() {
        activity.findViewById(R.id.more_jingxuan).performClick();
        Intent intent = nextStarted(activity, MoreCourseActivity.class);
        MoreCourseActivity more = Robolectric.buildActivity(MoreCourseActivity.class, intent).setup().get();
        // MoreCourseActivity sets the RecyclerView itself as its content view, so the list is the
        // content frame's only child.
        RecyclerView list = (RecyclerView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        // The fifth row is expected to start the player with pid "5".
        list.getChildAt(4).performClick();
        assertEquals("5", nextStarted(more, VideoPlayActivity.class).getStringExtra("pid"));
    }

    @Test
    public void newWordSignsInThenCreatesAFileInTheFilesTab() {
        // Signed out, the Word tile starts LoginActivity, and clicking the login screen's first
        // content child is expected to sign in. After the permissions are granted, the created
        // file must appear first in the Files tab's adapter with type w.
        activity.findViewById(R.id.ll_home_word).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(activity, LoginActivity.class)).setup().get();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        createWord("报告");
        FileItemAdapter files = (FileItemAdapter) ((RecyclerView) activity.findViewById(R.id.rv_context)).getAdapter();
        assertEquals("报告", files.getData().get(0).getName());
        assertEquals("w", files.getData().get(0).getFileType());
    }

    @Test
    public void editorWithoutTokenSignsOut() {
        // With a null token, the editor's result must leave the user signed out and add no file.
        signInAndGrant(null);
        createWord("报告");
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_context)).getAdapter().getItemCount());
    }

    @Test
    public void refusedPermissionStartsNothing() {
        // Signed in but without storage permissions, the Excel tile requests them. Denying both
        // must leave no activity started afterwards.
        UserInfoUtils.getInstance().setUserInfoEntity(new UserInfoEntity("token"));
        activity.findViewById(R.id.ll_home_excel).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toolButtonShowsItsMessage() {
        // The signing tool button is expected to show the toast "签字".
        activity.findViewById(R.id.tv_home_qianzi).performClick();
        assertEquals("签字", ShadowToast.getTextOfLatestToast());
    }
}
