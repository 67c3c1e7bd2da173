/*
 * Opens WebActivity on a page from the test server and fires the shadow WebView's client and
 * download listener by hand. The progress view is visible between page start and page finish. A
 * download reaches DownloadManager only after WRITE_EXTERNAL_STORAGE is granted.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.WebActivity;

public class WebTest extends AppTestBase {

    @Test
    public void pageLoadsWithProgressAndDownloadsOncePermitted() {
        String page = server.url("/guide.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("URL", page)).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        View progress = activity.findViewById(R.id.progress_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The page events are fired directly on the client that the activity registered, and the
        // progress view's visibility is checked after each one.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, progress.getVisibility());

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String file = server.url("/files/words.pdf");
        shadowOf(web).getDownloadListener().onDownloadStart(file, "agent", "", "application/pdf", 10);
        assertEquals(0, shadowOf(manager).getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same download is started twice, so a count of exactly 1 after granting shows that
        // the refused first attempt was never queued.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "agent", "", "application/pdf", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
