/*
 * Tests ItemActivity for server items and for own content read from folders. For server items,
 * openFruit goes through ListActivity so that the item intent is the one a row tap builds, then
 * waits for five DownloadManager requests. finishDownloads writes each destination file and
 * broadcasts its completion, after which the practice fragment and the server log calls appear.
 * Own-content tests write kor.txt and eng.txt with contentFolder, open them with openOwnItem, and
 * check how the lines pair into sentences and words and which audio file names are derived.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import kr.calbeza.aiplayer.word.activities.ItemActivity;
import kr.calbeza.aiplayer.word.activities.ListActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.fragments.PracticeFragment;
import kr.calbeza.aiplayer.word.fragments.SentenceFragment;

public class ItemTest extends AppTestBase {

    /** Taps the server's "Fruit 02" word item in its list and opens it; its five audio files are queued. */
    private ActivityController<ItemActivity> openFruit() {
        // Storage permission is granted before the lists open, so the row tap below starts
        // ItemActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CategoryResponse category = new CategoryResponse("1", "Basic words", "", "", null, "#FFE082");
        ListActivity lists = Robolectric.buildActivity(ListActivity.class, ListActivity.createIntent(app, category, API.Mode.WORD)).setup().get();
        RecyclerView rows = lists.findViewById(R.id.list);
        // Row 1 is "Fruit"; row 0 is "Animals".
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        laidOut(rows).getChildAt(1).performClick();
        Intent open = shadowOf(lists).getNextStartedActivity();

        // After setup the activity fetches the item and queues its audio. waitFor idles the looper
        // until the shadow counts five queued requests.
        ActivityController<ItemActivity> controller = Robolectric.buildActivity(ItemActivity.class, open).setup();
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 5);
        return controller;
    }

    private DownloadManager downloads() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Each queued file lands on disk and its completion is broadcast. */
    private void finishDownloads() throws Exception {
        // Request ids are probed from 0 to 999 and those that exist are kept; an id of 1000 or
        // more would be missed.
        DownloadManager manager = downloads();
        List<Long> ids = new ArrayList<>();
        for (long id = 0; id < 1000; id++) {
            if (shadowOf(manager).getRequest(id) != null) {
                ids.add(id);
            }
        }
        for (long id : ids) {
            // Writing one byte to the request's destination makes the file exist with content
            // before its completion is announced.
            File file = new File(shadowOf(shadowOf(manager).getRequest(id)).getDestination().getPath());
            Files.write(file.toPath(), new byte[] {1});
            // The looper is idled after each broadcast, so the app handles every completion before
            // the next file lands.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverItemShowsOnceItsAudioIsDownloaded() throws Exception {
        ItemActivity activity = openFruit().get();
        // While downloads are pending, the progress view shows and the word menu is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.word_menu).getVisibility());
        finishDownloads();
        waitFor(() -> shown(activity) instanceof PracticeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.word_menu).getVisibility());
        assertEquals("Fruit 02", text(activity.findViewById(R.id.title), R.id.title));

        RecyclerView sentences = laidOut(shown(activity).getView().findViewById(R.id.list));
        assertEquals(2, sentences.getAdapter().getItemCount());
        assertEquals("I eat an apple.", text(sentences.getChildAt(0), R.id.sentence));
        LinearLayout words = sentences.getChildAt(0).findViewById(R.id.words);
        assertEquals(2, words.getChildCount());

        // Opening the item makes the app send one lecture request with list_idx "101" and one
        // study log with cate03 "Fruit" and status "study".
        waitFor(() -> server.received("/app/wp/api/lecture_api.php").size() == 1
                && server.received("/app/study_log.php").size() == 1);
        assertEquals("101", server.received("/app/wp/api/lecture_api.php").get(0).get("list_idx"));
        assertEquals("Fruit", server.received("/app/study_log.php").get(0).get("cate03"));
        assertEquals("study", server.received("/app/study_log.php").get(0).get("status"));
    }

    @Test
    public void downloadsFinishingWhileTheScreenIsAwayShowOnReturn() throws Exception {
        ActivityController<ItemActivity> controller = openFruit();
        // The screen is paused, its state saved and then stopped before the files complete. After
        // restart the practice fragment must still appear, so completions received while stopped
        // are not lost.
        controller.pause().saveInstanceState(new Bundle()).stop();
        finishDownloads();
        controller.restart().start().resume();
        waitFor(() -> shown(controller.get()) instanceof PracticeFragment);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.word_menu).getVisibility());
    }

    /**
     * Reads the ItemResponse the shown fragment got under "args.data".
     */
    private static ItemResponse item(ItemActivity activity) {
        return (ItemResponse) shown(activity).getArguments().getSerializable("args.data");
    }

    private static String name(String path) {
        return new File(path).getName();
    }

    @Test
    public void ownSentencesPairLinesAndNumberTheirAudio() throws Exception {
        // The Korean file is EUC-KR encoded and must read back correctly. It has three lines
        // against two English lines, and only two pairs are shown.
        File folder = contentFolder("sentences", "안녕하세요 만나서 반갑습니다\n오늘은 날씨가 정말 좋습니다\n우리 같이 공원에 갑시다\n",
                "Nice to meet you.\nThe weather is fine today.\n", "EUC-KR");
        ItemActivity activity = openOwnItem(API.Mode.SENTENCE, folder);
        assertTrue(shown(activity) instanceof SentenceFragment);

        RecyclerView list = laidOut(shown(activity).getView().findViewById(R.id.list));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Nice to meet you.", text(list.getChildAt(0), R.id.en));
        assertEquals("안녕하세요 만나서 반갑습니다", text(list.getChildAt(0), R.id.kr));
        // Sentence index 1 maps to file "02.mp3": the number is one-based and zero-padded to two
        // digits.
        assertEquals("02.mp3", name(item(activity).getSentenceFile(1)));
        // The word menu stays hidden in sentence mode.
        assertEquals(View.GONE, activity.findViewById(R.id.word_menu).getVisibility());
    }

    @Test
    public void ownWordsInOneBlockAreOneWordASentence() throws Exception {
        // One block with no sentence line turns each word into its own sentence. The second one,
        // "2.pear"/"배", uses "w#-2.mp3" as both its sentence audio and its word audio.
        ItemActivity activity = openOwnItem(API.Mode.WORD, contentFolder("block", "사과\n배\n", "1.apple\n2.pear\n", "UTF-8"));
        ItemResponse item = item(activity);
        assertEquals(2, item.getSentenceCount());
        ItemResponse.Sentence second = item.getSentence(1);
        assertEquals("2.pear", second.getSentenceEn());
        assertEquals("배", second.getWordKr(0));
        assertEquals("w#-2.mp3", name(second.getSentenceFile()));
        assertEquals("w#-2.mp3", name(second.getWordFile(0)));
    }

    @Test
    public void ownWordBlocksNumberWordsAcrossBlocksAndSentencesPerBlock() throws Exception {
        // Blank lines split the text into blocks, and each block's last English line is its
        // sentence. Block 2 has two English lines ("3.dog", "The dog runs.") but three Korean
        // lines, so it yields one word. Its sentence Korean is the Korean line at index 1, "고양이",
        // and "개가 달린다" is unused. Word files are numbered across blocks (w#-3 for dog), sentence
        // files per block (s#-1, s#-2).
        ItemActivity activity = openOwnItem(API.Mode.WORD, contentFolder("blocks",
                "사과\n배\n사과와 배\n\n개\n고양이\n개가 달린다\n",
                "1.apple\n2.pear\nApples and pears.\n\n3.dog\nThe dog runs.\n", "UTF-8"));
        ItemResponse item = item(activity);
        assertEquals(2, item.getSentenceCount());
        ItemResponse.Sentence first = item.getSentence(0);
        assertEquals("Apples and pears.", first.getSentenceEn());
        assertEquals("사과와 배", first.getSentenceKr());
        assertEquals("s#-1.mp3", name(first.getSentenceFile()));
        assertEquals("w#-2.mp3", name(first.getWordFile(1)));

        ItemResponse.Sentence second = item.getSentence(1);
        assertEquals(1, second.getWordCount());
        assertEquals("3.dog", second.getWordEn(0));
        assertEquals("w#-3.mp3", name(second.getWordFile(0)));
        assertEquals("The dog runs.", second.getSentenceEn());
        assertEquals("고양이", second.getSentenceKr());
        assertEquals("s#-2.mp3", name(second.getSentenceFile()));
    }

    @Test
    public void aMissingFolderToastsAndCloses() {
        // openOwnItem stops waiting once the activity finishes; a missing folder gives the generic
        // failure toast.
        ItemActivity activity = openOwnItem(API.Mode.SENTENCE, new File("/nowhere"));
        assertTrue(activity.isFinishing());
        assertEquals(string(R.string.msg_failure), lastToast());
    }
}
