/*
 * Stand-in for the permission helper of the outside module_common library, which no registry
 * serves: asks Android for the permissions and reports to the listener whether all were granted.
 */
package com.viterbibi.module_common.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionManager {

    private static final int REQUEST_CODE = 0x5e;
    private static PermissionListener pending;

    public interface PermissionListener {
        void requestResult(boolean isAllow);
    }

    public static void requestPermissions(Fragment fragment, PermissionListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                pending = listener;
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        listener.requestResult(true);
    }

    /** Called by BaseFragment with Android's answer. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean allowed = grantResults.length > 0;
        for (int result : grantResults) {
            allowed &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionListener listener = pending;
        pending = null;
        listener.requestResult(allowed);
    }
}
