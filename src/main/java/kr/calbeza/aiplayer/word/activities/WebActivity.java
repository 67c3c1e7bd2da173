/*
 * Hosts an AdvancedWebView that loads the URL passed in the launching intent, and forwards the
 * activity lifecycle, activity results and back presses to that view. The view reports page events
 * back through the listener callbacks: the progress view is shown when a page starts loading and
 * hidden when it finishes. A download request first asks for external-storage write permission,
 * and the view's download helper runs only once that permission is granted. The static start
 * helper fires a generic ACTION_VIEW intent for the URL rather than an explicit intent for this
 * class.
 */
package kr.calbeza.aiplayer.word.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import im.delight.android.webview.AdvancedWebView;

import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.databinding.ActivityWebBinding;

@SuppressWarnings("unused")
public class WebActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    /**
     * Intent extra that onCreate reads for the URL to load; start does not set it, so a caller
     * opening this activity must put the URL here itself.
     */
    private static final String KEY_URL = "URL";

    // DataBinding
    private ActivityWebBinding mBinding;

    /**
     * Opens the given URL with an external viewer.
     *
     * @param context Context.
     * @param url     URL of the web page to load.
     */
    public static void start(Context context, String url) {
        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate layout
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        // The listener is registered before loadUrl so that onPageStarted for the very first page
        // already reaches this activity.
        mBinding.webView.setListener(this, this);
        mBinding.webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.webView.onResume();
    }

    @Override
    protected void onPause() {
        // The view is paused before super.onPause, mirroring onResume, where it is resumed after
        // super.onResume.
        mBinding.webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBinding.webView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the view so it can receive the results of activities it launched
        // itself.
        mBinding.webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The view returns false when it consumed the press by going back in its history; only a
        // true result lets the activity close.
        if (!mBinding.webView.onBackPressed()) { return; }
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        mBinding.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        mBinding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Permission listener
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AdvancedWebView.handleDownload(WebActivity.this, url, suggestedFilename);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) { }
        };
        // On denial the library shows a dialog built from these title and message strings, and
        // nothing is downloaded.
        TedPermission.with(this).setPermissionListener(permissionListener)
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setDeniedTitle(R.string.permission)
                            .setDeniedMessage(R.string.msg_permission_request)
                            .check();
    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
