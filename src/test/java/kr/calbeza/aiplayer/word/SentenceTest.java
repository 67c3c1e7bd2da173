/*
 * Covers the sentence drill of an item built from a folder with three Korean lines, their English
 * translations and a 1000 ms clip for each, named 01 to 03. Rows start checked, select toggles all
 * of them, and play runs only the checked rows; playing with none checked gives a toast. The
 * repeat test checks playback order for whole-pass and per-sentence repetition. It also checks
 * that next and prev move the header marker and stop at the first and last rows.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import kr.calbeza.aiplayer.word.activities.ItemActivity;
import kr.calbeza.aiplayer.word.api.API;

public class SentenceTest extends AppTestBase {
    private File folder;
    private ItemActivity activity;
    private View screen;
    private RecyclerView list;

    @Before
    public void openDrill() throws Exception {
        // contentFolder takes the Korean text, the English text and the UTF-8 charset. Line n of
        // each file pairs with clip 0n.mp3; for example, row 1 plays 02.mp3.
        folder = contentFolder("drill", "좋은 아침\n잘 잤어요?\n밥 먹자\n", "Good morning.\nDid you sleep well?\nLet's eat.\n", "UTF-8");
        for (int i = 1; i <= 3; i++) {
            playable(new File(folder, "0" + i + ".mp3"), 1000);
        }
        activity = openOwnItem(API.Mode.SENTENCE, folder);
        screen = shown(activity).getView();
        list = laidOut(screen.findViewById(R.id.list));
    }

    private String shownText(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private CheckBox checkbox(int row) {
        return laidOut(list).getChildAt(row).findViewById(R.id.checkbox);
    }

    private List<DataSource> play(long millis) {
        // The player count is taken before the click, so only the sources started by this run come
        // back.
        int before = players.size();
        screen.findViewById(R.id.play).performClick();
        run(millis);
        return playedSince(before);
    }

    /**
     * The name gets a leading zero, so this fits only clip numbers 1 to 9; 10 would give 010.mp3.
     */
    private List<DataSource> sources(int... numbers) {
        List<DataSource> sources = new ArrayList<>();
        for (int number : numbers) {
            sources.add(source(new File(folder, "0" + number + ".mp3")));
        }
        return sources;
    }

    @Test
    public void checkedSentencesPlayInTurnAndTheMicRecords() throws Exception {
        assertTrue(checkbox(0).isChecked() && checkbox(2).isChecked());
        list.getChildAt(1).performClick();
        assertEquals(sources(2).get(0), lastPlayed());

        screen.findViewById(R.id.select).performClick();
        // The first select click clears every check, and its label turns to the select-all
        // wording.
        assertFalse(checkbox(0).isChecked());
        assertEquals(string(R.string.all_select), shownText(R.id.select));
        screen.findViewById(R.id.play).performClick();
        assertEquals(string(R.string.msg_empty_selected_sentence), lastToast());
        screen.findViewById(R.id.select).performClick();
        assertTrue(checkbox(1).isChecked());

        checkbox(1).performClick();
        // Row 1 is now unchecked, which leaves rows 0 and 2. Their two 1000 ms clips fit inside
        // 2900 ms, and playback is still on afterwards: the button shows stop and the checkboxes
        // are disabled.
        assertEquals(sources(1, 3), play(2900));
        assertEquals(R.drawable.icon_stop_n, drawableOf(screen.findViewById(R.id.play)));
        assertFalse(checkbox(0).isEnabled());
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.icon_play_p, drawableOf(screen.findViewById(R.id.play)));

        // Mode first masks the Korean column and then the English one. The Korean mask keeps the
        // space, as in ** **.
        screen.findViewById(R.id.mode).performClick();
        assertEquals("Good morning.", text(laidOut(list).getChildAt(0), R.id.en));
        assertEquals("** **", text(list.getChildAt(0), R.id.kr));
        screen.findViewById(R.id.mode).performClick();
        assertEquals("**** ********", text(laidOut(list).getChildAt(0), R.id.en));
        assertEquals("좋은 아침", text(list.getChildAt(0), R.id.kr));

        recordAndPlayBack(activity, screen.findViewById(R.id.mic));
    }

    @Test
    public void repeatCountsPassesOrEachSentenceAndStepsStopAtTheEnds() {
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.minus).performClick();
        }
        // A total of 2 is what the next assertion relies on: three rows played in two passes give
        // six clips.
        assertEquals("1 / 2", shownText(R.id.count));
        // 6 × 1500 + 500 = 9500 ms allows six 1000 ms clips, with up to 500 ms to spare after
        // each.
        assertEquals(sources(1, 2, 3, 1, 2, 3), play(6 * 1500 + 500));
        assertEquals(R.drawable.icon_play_p, drawableOf(screen.findViewById(R.id.play)));
        assertEquals("1 / 2", shownText(R.id.count));

        screen.findViewById(R.id.repeat).performClick();
        assertEquals(string(R.string.repeat_sentence), shownText(R.id.repeat));
        // Per-sentence repeat plays each row twice in a row before moving to the next.
        assertEquals(sources(1, 1, 2, 2, 3, 3), play(6 * 1500 + 500));

        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.next).performClick();
        }
        // Only three rows exist, so three nexts end on the last row instead of wrapping around as
        // the quick test does.
        assertEquals(View.VISIBLE, laidOut(list).getChildAt(2).findViewById(R.id.header).getVisibility());
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.prev).performClick();
        }
        assertEquals(View.VISIBLE, laidOut(list).getChildAt(0).findViewById(R.id.header).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.header).getVisibility());
        list.getChildAt(2).performClick();
        assertEquals(sources(3).get(0), lastPlayed());
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void aMicThatCannotRecordStaysReady() {
        busyMicStaysReady(screen.findViewById(R.id.mic));
    }
}
