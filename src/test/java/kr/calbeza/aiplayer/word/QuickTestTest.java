/*
 * Tests the quick test fragment reached from an ItemActivity built over three word clips. Next and
 * prev wrap at both ends, and the mode button cycles which language is masked. Auto play moves to
 * another word and plays that word's clip. The mic records and then plays back. The expected
 * Korean for a shown English word is looked up through the parallel EN and KR lists, so their
 * indexes must stay aligned.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import kr.calbeza.aiplayer.word.activities.ItemActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.fragments.QuickTestFragment;
import kr.calbeza.aiplayer.word.utils.RecordDialog;

public class QuickTestTest extends AppTestBase {
    private static final List<String> EN = Arrays.asList("apple", "pear", "dog");
    private static final List<String> KR = Arrays.asList("사과", "배", "개");
    private File folder;
    private ItemActivity activity;
    private View screen;

    @Before
    public void openQuickTest() throws Exception {
        folder = wordFolder("quick");
        for (int i = 1; i <= 3; i++) {
            playable(new File(folder, "w#-" + i + ".mp3"), 500);
        }
        activity = openOwnItem(API.Mode.WORD, folder);
        activity.findViewById(R.id.quick_test).performClick();
        // Setup waits until the shown fragment is a QuickTestFragment before taking its view, so
        // screen belongs to that fragment and not to the one shown before.
        waitFor(() -> shown(activity) instanceof QuickTestFragment);
        screen = shown(activity).getView();
    }

    private String top() {
        return ((TextView) screen.findViewById(R.id.top)).getText().toString();
    }

    private String bottom() {
        return ((TextView) screen.findViewById(R.id.bottom)).getText().toString();
    }

    @Test
    public void wordsWrapAroundAndModesHideOneLanguage() {
        assertTrue(activity.findViewById(R.id.quick_test).isSelected());
        // The test assumes no word order. It reads the first word from the screen and checks its
        // pair through EN and KR.
        String first = top();
        assertEquals(KR.get(EN.indexOf(first)), bottom());
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.next).performClick();
        String last = top();
        // With three words, two nexts reach the last word and a third wraps to the first. prev
        // from the first then wraps back to the last.
        screen.findViewById(R.id.next).performClick();
        assertEquals(first, top());
        screen.findViewById(R.id.prev).performClick();
        assertEquals(last, top());

        String korean = bottom();
        // Mode cycles through three states: first the Korean is masked, then the English, then
        // both show again with the start label.
        screen.findViewById(R.id.mode).performClick();
        assertEquals(string(R.string.test_mode_one), ((TextView) screen.findViewById(R.id.mode)).getText().toString());
        assertEquals(last, top());
        // replaceAll(".", "*") stars every character, so these space-free words mask to one star
        // per letter.
        assertEquals(korean.replaceAll(".", "*"), bottom());
        screen.findViewById(R.id.mode).performClick();
        assertEquals(last.replaceAll(".", "*"), top());
        assertEquals(korean, bottom());
        screen.findViewById(R.id.mode).performClick();
        assertEquals(string(R.string.test_mode_start), ((TextView) screen.findViewById(R.id.mode)).getText().toString());
        assertEquals(last, top());
    }

    @Test
    public void autoPlayAdvancesAndTheMicRecordsAndPlaysBack() throws Exception {
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.icon_stop_n, drawableOf(screen.findViewById(R.id.play)));
        String word = top();
        // Clip numbers are the word's index in EN plus one. For example, dog at index 2 plays
        // w#-3.mp3.
        assertEquals(source(new File(folder, "w#-" + (EN.indexOf(word) + 1) + ".mp3")), lastPlayed());
        // 2 s of simulated time, four times a 500 ms clip, must be enough for auto play to move to
        // another word.
        run(2000);
        assertNotEquals(word, top());
        assertEquals(source(new File(folder, "w#-" + (EN.indexOf(top()) + 1) + ".mp3")), lastPlayed());
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.icon_play_p, drawableOf(screen.findViewById(R.id.play)));

        recordAndPlayBack(activity, screen.findViewById(R.id.mic));
        run(600);
        assertTrue(latestDialog() == null);
        assertEquals(R.drawable.speaker, drawableOf(screen.findViewById(R.id.mic)));
        assertTrue(shown(activity).getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RecordDialog));
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void aMicThatCannotRecordStaysReady() {
        // The @Config shadow stands in for the recorder in this test only.
        busyMicStaysReady(screen.findViewById(R.id.mic));
    }
}
