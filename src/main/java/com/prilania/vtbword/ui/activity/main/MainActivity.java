/*
 * Hosts two fragments, Home and Files, in one container and switches between them by showing one
 * and hiding the other, so neither is destroyed on a tab change. When the activity is re-created,
 * the fragment manager already holds both, so they are looked up by tag instead of being added
 * again. addModel passes a new file to the Files fragment and needs onCreate to have run first.
 */
package com.prilania.vtbword.ui.activity.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;

/**
 * Two tabs, Home and Files: both fragments are added at start and switched by show/hide.
 */
public class MainActivity extends AppCompatActivity {

    private HomeFragment homeFragment;
    private FileNewFragment fileNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        // After re-creation the fragment manager restores both fragments, and looking them up by
        // tag keeps the fields pointing at the live instances instead of adding duplicates.
        homeFragment = (HomeFragment) manager.findFragmentByTag("home");
        fileNewFragment = (FileNewFragment) manager.findFragmentByTag("file");
        // Both fragments are added in one transaction, so a missing home fragment is treated as
        // meaning the file fragment is missing too.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fileNewFragment = new FileNewFragment();
            manager.beginTransaction()
                    .add(R.id.fl_main, homeFragment, "home")
                    .add(R.id.fl_main, fileNewFragment, "file")
                    .hide(fileNewFragment)
                    .commit();
        }
        TabLayout tabLayout = findViewById(R.id.tab_main);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows Home; any other position shows Files.
                Fragment show = tab.getPosition() == 0 ? homeFragment : fileNewFragment;
                Fragment hide = tab.getPosition() == 0 ? fileNewFragment : homeFragment;
                getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * fileNewFragment is only set in onCreate, so this must not be called earlier.
     */
    public void addModel(WpsFileModel model) {
        fileNewFragment.addModel(model);
    }
}
