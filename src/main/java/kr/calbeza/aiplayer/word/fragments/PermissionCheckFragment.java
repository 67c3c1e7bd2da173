/*
 * Lets a fragment run a callback once all the given permissions are held, asking the system for
 * any missing ones first. checkAndRequestPermission stores the listener and either calls it at
 * once or requests the permissions; onRequestPermissionsResult calls that same listener only when
 * every result is granted.
 */
package kr.calbeza.aiplayer.word.fragments;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The Fragment counterpart of PermissionCheckActivity. Subclasses call checkAndRequestPermission;
 * only one listener is held, so the latest call decides who gets the result.
 */
public class PermissionCheckFragment extends Fragment {

    interface OnPermissionCheckListener {
        void onPermissionChecked();
    }

    private static final int REQUEST_CODE = 232;

    private OnPermissionCheckListener listener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0;

            for (int result : grantResults) {
                granted = granted && (result == PackageManager.PERMISSION_GRANTED);
            }

            // A denial leaves the listener uncalled.
            if (granted) {
                listener.onPermissionChecked();
            }
        }
    }

    protected void checkAndRequestPermission(OnPermissionCheckListener listener, String... permission) {
        this.listener = listener;
        // With no permissions passed, the loop is skipped and the listener runs at once.
        boolean granted = true;

        for (String permit : permission) {
            granted = granted && (ContextCompat.checkSelfPermission(requireContext(), permit) == PackageManager.PERMISSION_GRANTED);
        }

        if (granted) {
            listener.onPermissionChecked();
        } else {
            requestPermissions(permission, REQUEST_CODE);
        }
    }
}
