package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.calbeza.aiplayer.word.activities.ItemActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.server.StandInServer;
import kr.calbeza.aiplayer.word.utils.FileUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Shared set-up: the app as started from its manifest, and the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected StandInServer server;
    /** Every MediaPlayer the app creates, oldest first. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.get();
        server.clear();
        signIn("tester", "pass1234");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Idles the main looper until the condition holds, while the app talks to the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }

    /** Lays a list out so that its rows exist as views. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static int drawableOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    protected static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static void signIn(String id, String password) {
        UserDAO.setId(id);
        UserDAO.setPassword(password);
    }

    /** A content folder on external storage with its kor.txt and eng.txt, as a user copies it. */
    protected static File contentFolder(String name, String kor, String eng, String korCharset) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Words/" + name);
        folder.mkdirs();
        Files.write(new File(folder, "kor.txt").toPath(), kor.getBytes(Charset.forName(korCharset)));
        Files.write(new File(folder, "eng.txt").toPath(), eng.getBytes("UTF-8"));
        return folder;
    }

    protected static DataSource source(File file) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
    }

    /** Lets MediaPlayer.create open the file, as a device does for a file that exists. */
    protected static void playable(File file, int duration) {
        ShadowMediaPlayer.addMediaInfo(source(file), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** What the players created from the given count on play, oldest first. */
    protected List<DataSource> playedSince(int before) {
        List<DataSource> played = new ArrayList<>();
        for (int i = before; i < players.size(); i++) {
            played.add(players.get(i).getDataSource());
        }
        return played;
    }

    /** Own word content of two blocks: apple and pear with a sentence, then dog with one. */
    protected static File wordFolder(String name) throws IOException {
        return contentFolder(name, "사과\n배\n사과와 배\n\n개\n개가 달린다\n",
                "1.apple\n2.pear\nApples and pears.\n\n3.dog\nThe dog runs.\n", "UTF-8");
    }

    protected DataSource lastPlayed() {
        return players.get(players.size() - 1).getDataSource();
    }

    /** Lets the main looper's clock run, in steps, so players complete and timers fire. */
    protected static void run(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens own content as ListActivity does, and waits for its tab to show. */
    protected static ItemActivity openOwnItem(API.Mode mode, File folder) {
        ListResponse content = new ListResponse("c1", folder.getPath(), "1700000000000", "Unit", "",
                SimpleDateFormat.getDateInstance().format(new Date()));
        content.setMode(mode);
        CategoryResponse category = new CategoryResponse("1600000000000", "Mine", "sub", "", null, "#00000000");
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class,
                ItemActivity.createIntent(RuntimeEnvironment.getApplication(), category, content.getMode(), content)).setup().get();
        waitFor(() -> shown(activity) != null || activity.isFinishing());
        return activity;
    }

    /** Where the recorder writes, as a device's recorder does, for the item shown. */
    protected static File recordingOf(ItemActivity activity) {
        return FileUtils.getRecordingFile(activity, (ItemResponse) shown(activity).getArguments().getSerializable("args.data"));
    }

    /** Mic records (the file appears, as a device's recorder writes it), stops, then the speaker plays it. */
    protected void recordAndPlayBack(ItemActivity activity, View mic) throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(R.drawable.mike, drawableOf(mic));
        mic.performClick();
        assertEquals(R.drawable.stop, drawableOf(mic));
        File recording = recordingOf(activity);
        assertTrue(recording.createNewFile());
        playable(recording, 500);
        mic.performClick();
        assertEquals(R.drawable.speaker, drawableOf(mic));
        mic.performClick();
        waitFor(() -> latestDialog() != null);
        assertEquals(source(recording), lastPlayed());
    }

    /** A recorder that can't start, as a device's while another app holds the microphone. */
    @Implements(MediaRecorder.class)
    public static class BusyRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    /** Under BusyRecorder each mic tap fails, and the mic stays ready for another try. */
    protected void busyMicStaysReady(View mic) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        for (int tap = 0; tap < 2; tap++) {
            mic.performClick();
            assertEquals(R.drawable.mike, drawableOf(mic));
        }
    }

    protected static Fragment shown(ItemActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contents);
    }
}
