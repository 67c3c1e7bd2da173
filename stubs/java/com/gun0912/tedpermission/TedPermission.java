// Stand-in for TedPermission (not served by Maven Central): check() reports granted when every
// permission is held; otherwise a headless fragment asks for them and reports what was denied,
// after a dialog with the denied title and message.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private int deniedTitle;
    private int deniedMessage;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedTitle(int deniedTitle) {
        this.deniedTitle = deniedTitle;
        return this;
    }

    public TedPermission setDeniedMessage(int deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public void check() {
        if (denied(permissions).isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // The context must be a FragmentActivity here, because the request runs in a fragment
            // added to it; the library itself starts its own permission activity and accepts any
            // Context.
            RequestFragment fragment = new RequestFragment();
            fragment.owner = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            fragment.requestPermissions(permissions, 1);
        }
    }

    private List<String> denied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Receives the answer to the request and hands it on. */
    public static class RequestFragment extends Fragment {
        private TedPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = owner.denied(permissions);
            if (denied.isEmpty()) {
                owner.listener.onPermissionGranted();
            } else {
                new AlertDialog.Builder(owner.context)
                        .setTitle(owner.deniedTitle)
                        .setMessage(owner.deniedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(dialog -> owner.listener.onPermissionDenied(denied))
                        .show();
            }
        }
    }
}
