package com.prilania.vtbword.ui.fragmentNew;

import com.prilania.vtbword.ui.fragment.FileFragmentContract;

/**
 * The same contract as FileFragment's: View and Presenter are its members.
 */
public interface FileNewFragmentContract extends FileFragmentContract {
}
