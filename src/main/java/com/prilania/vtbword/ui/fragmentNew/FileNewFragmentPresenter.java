package com.prilania.vtbword.ui.fragmentNew;

import android.content.Context;

import com.prilania.vtbword.ui.fragment.FileFragmentPresenter;

/**
 * FileFragment's presenter: the same store and sharing.
 */
public class FileNewFragmentPresenter extends FileFragmentPresenter {

    public FileNewFragmentPresenter(Context context) {
        super(context);
    }
}
