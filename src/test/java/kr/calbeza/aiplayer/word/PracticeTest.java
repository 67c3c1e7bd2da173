/*
 * Exercises the practice screen of a word item opened from a local folder. Tapping a row plays its
 * clip, the menu buttons mask or show the texts, and the play button runs an automatic pass over
 * the entries. Setup writes five 500 ms clips, w#-1 to w#-3 and s#-1 to s#-2, so each test can
 * compare what was played with files in that folder. Playback is checked as Robolectric
 * DataSources in play order. autoPlay counts only the players created after its own click.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import kr.calbeza.aiplayer.word.api.API;

public class PracticeTest extends AppTestBase {
    private File folder;
    private View screen;

    @Before
    public void openPractice() throws Exception {
        folder = wordFolder("practice");
        for (String name : new String[] {"w#-1", "w#-2", "w#-3", "s#-1", "s#-2"}) {
            // Every clip lasts 500 ms, and the run times below are sized against that length.
            playable(new File(folder, name + ".mp3"), 500);
        }
        screen = shown(openOwnItem(API.Mode.WORD, folder)).getView();
    }

    private String shownText(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<DataSource> sources(String... names) {
        List<DataSource> sources = new ArrayList<>();
        for (String name : names) {
            sources.add(source(new File(folder, name + ".mp3")));
        }
        return sources;
    }

    private List<DataSource> autoPlay() {
        // The player count is taken before the click, so playedSince returns only the sources
        // started by this pass.
        int before = players.size();
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_stop_white_24dp, drawableOf(screen.findViewById(R.id.play)));
        // 20 × 600 ms gives 12 s of simulated time. That is well past ten 500 ms clips (5 s), so
        // the pass must be over and the button back to play.
        run(20 * 600);
        assertEquals(R.drawable.ic_play_arrow_white_24dp, drawableOf(screen.findViewById(R.id.play)));
        return playedSince(before);
    }

    @Test
    public void rowsPlayOnTapAndTextsShowOrMask() {
        RecyclerView list = laidOut(screen.findViewById(R.id.list));
        View second = list.getChildAt(1);
        assertEquals("The dog runs.", text(second, R.id.sentence));
        second.findViewById(R.id.sentence).performClick();
        assertEquals(sources("s#-2").get(0), lastPlayed());
        // After a sentence tap, the main text starts masked: each character becomes a star and the
        // space stays.
        assertEquals("** ***", shownText(R.id.main_text));
        assertEquals(View.VISIBLE, laidOut(list).getChildAt(1).findViewById(R.id.header).getVisibility());

        ((LinearLayout) list.getChildAt(0).findViewById(R.id.words)).getChildAt(1).performClick();
        assertEquals(sources("w#-2").get(0), lastPlayed());
        screen.findViewById(R.id.main_text_menu).performClick();
        // The main-text menu reveals the Korean of the tapped word, w#-2 (pear), and its own label
        // switches to the hide wording.
        assertEquals("배", shownText(R.id.main_text));
        assertEquals(string(R.string.main_text_hide), shownText(R.id.main_text_menu));

        screen.findViewById(R.id.sub_text_menu).performClick();
        laidOut(list);
        // Hiding the sub text masks row 0's sentence and each of its word chips alike, keeping
        // spaces in place.
        assertEquals("****** *** ******", text(list.getChildAt(0), R.id.sentence));
        assertEquals("*******", ((TextView) ((LinearLayout) list.getChildAt(0).findViewById(R.id.words)).getChildAt(0)).getText().toString());
        assertEquals(string(R.string.sub_text_show), shownText(R.id.sub_text_menu));

        screen.findViewById(R.id.plus).performClick();
        // The count reads current pass / total. Plus adds exactly one (see the next test), so 13
        // means the total started at 12.
        assertEquals("1 / 13", shownText(R.id.count));
        screen.findViewById(R.id.play).performClick();
        assertEquals(sources("w#-1").get(0), lastPlayed());
        // After one 500 ms clip the pass moves from w#-1 to w#-2, and the button still shows stop.
        run(500);
        assertEquals(sources("w#-2").get(0), lastPlayed());
        assertEquals(R.drawable.ic_stop_white_24dp, drawableOf(screen.findViewById(R.id.play)));
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_play_arrow_white_24dp, drawableOf(screen.findViewById(R.id.play)));
    }

    @Test
    public void repeatCountsWholePassesOrEachSentence() {
        for (int i = 0; i < 100; i++) {
            screen.findViewById(R.id.plus).performClick();
        }
        // 100 plus clicks from 12 stop at 100, and 120 minus clicks stop at 1, so the total is
        // clamped to the range 1 to 100.
        assertEquals("1 / 100", shownText(R.id.count));
        for (int i = 0; i < 120; i++) {
            screen.findViewById(R.id.minus).performClick();
        }
        assertEquals("1 / 1", shownText(R.id.count));
        screen.findViewById(R.id.plus).performClick();

        // With a total of 2 and whole-pass repeat, the list plays in row order, each row's words
        // before its sentence (w#-1, w#-2, s#-1, then w#-3, s#-2), and the whole list plays twice.
        assertEquals(sources("w#-1", "w#-2", "s#-1", "w#-3", "s#-2", "w#-1", "w#-2", "s#-1", "w#-3", "s#-2"), autoPlay());
        assertEquals("1 / 2", shownText(R.id.count));

        screen.findViewById(R.id.repeat_menu).performClick();
        assertEquals(string(R.string.repeat_sentence), shownText(R.id.repeat_menu));
        // Sentence repeat instead plays each row's group twice before moving to the next row.
        assertEquals(sources("w#-1", "w#-2", "s#-1", "w#-1", "w#-2", "s#-1", "w#-3", "s#-2", "w#-3", "s#-2"), autoPlay());
    }

    @Test
    public void autoPlayOfAnEntryThatCannotPlayStillStops() {
        // The first clip is made to fail with an IOException. Play must still enter the stop
        // state, and a second click must return the button to play.
        ShadowMediaPlayer.addException(sources("w#-1").get(0), new IOException("not decodable"));
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_stop_white_24dp, drawableOf(screen.findViewById(R.id.play)));
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_play_arrow_white_24dp, drawableOf(screen.findViewById(R.id.play)));
    }
}
