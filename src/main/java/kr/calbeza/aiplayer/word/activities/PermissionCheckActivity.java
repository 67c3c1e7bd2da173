/*
 * Base activity for subclasses that need runtime permissions. checkAndRequestPermission stores a
 * listener and calls onPermissionChecked at once if every permission is held; otherwise it asks
 * the system. The answer arrives in onRequestPermissionsResult. A full grant reaches the same
 * callback, while any denial shows a dialog that retries the request, opens the app's settings
 * page, or reports onPermissionFailure. The listener field is the state shared between the check
 * and these later paths.
 */
package kr.calbeza.aiplayer.word.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;

import kr.calbeza.aiplayer.word.R;

public class PermissionCheckActivity extends AppCompatActivity {

    interface OnPermissionCheckListener {
        void onPermissionChecked();
        void onPermissionFailure();
    }

    /**
     * The request code filters out permission results that belong to other requests made by
     * subclasses.
     */
    private static final int REQUEST_CODE = 231;

    private OnPermissionCheckListener listener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            boolean granted = true;

            for (int result : grantResults) {
                // ANDs the results together; for example, three results with one denial leave
                // granted false.
                granted = granted && (result == PackageManager.PERMISSION_GRANTED);
            }

            if (granted) {
                listener.onPermissionChecked();
            } else {
                showPermissionDialog(permissions);
            }

        }


    }

    private void showPermissionDialog(final String... permissions) {
        // Not cancelable, so the user must press one of the two buttons and one of the paths
        // always follows.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_Popup))
                .setCancelable(false)
                .setTitle(R.string.permission)
                .setMessage(R.string.msg_permission_request)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is repeated only if the system would show a rationale for
                        // every permission. If any one returns false, the user is sent to the
                        // app's settings page to grant it by hand.
                        boolean rational = true;

                        for (String permission : permissions) {
                            rational = rational && ActivityCompat.shouldShowRequestPermissionRationale(PermissionCheckActivity.this, permission);
                        }

                        if (rational) {
                            ActivityCompat.requestPermissions(PermissionCheckActivity.this, permissions, REQUEST_CODE);
                        } else {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPermissionFailure();

                    }
                })
                .show();

    }

    protected void checkAndRequestPermission(OnPermissionCheckListener listener, String... permission) {
        this.listener = listener;
        boolean granted = true;

        for (String permit : permission) {
            // A state counts as held unless it equals PERMISSION_DENIED. If no permissions are
            // passed, the loop never runs and the callback fires at once.
            granted = granted && (ActivityCompat.checkSelfPermission(this, permit) != PackageManager.PERMISSION_DENIED);
        }

        if (granted) {
            listener.onPermissionChecked();
        } else {
            ActivityCompat.requestPermissions(this, permission, REQUEST_CODE);
        }

    }





}
