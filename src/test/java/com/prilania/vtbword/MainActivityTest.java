package com.prilania.vtbword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.prilania.vtbword.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSwitchesToFiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(manager.findFragmentByTag("home").isVisible());
        assertTrue(manager.findFragmentByTag("file").isHidden());

        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.findFragmentByTag("file").isVisible());
        assertFalse(manager.findFragmentByTag("home").isVisible());
    }
}
