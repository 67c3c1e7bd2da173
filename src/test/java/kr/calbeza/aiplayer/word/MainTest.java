/*
 * Drives MainActivity under Robolectric. Each of the three mode buttons must start
 * CategoryActivity with the matching API.Mode in the extra.mode extra. The menu button must open
 * and close the drawer. With the drawer open, back only closes it and leaves the activity running;
 * a second back then finishes the activity. settle advances the main looper and draws the window
 * between steps, so the drawer's slide can end before each assertion reads its state.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.CategoryActivity;
import kr.calbeza.aiplayer.word.activities.MainActivity;
import kr.calbeza.aiplayer.word.api.API;

public class MainTest extends AppTestBase {

    @Test
    public void buttonsOpenCategoriesAndMenuTogglesTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.word, R.id.sentence, R.id.user};
        API.Mode[] modes = {API.Mode.WORD, API.Mode.SENTENCE, API.Mode.USER};
        // buttons and modes are parallel arrays: index i pairs R.id.word with WORD, R.id.sentence
        // with SENTENCE and R.id.user with USER, so both must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(modes[i], next.getSerializableExtra("extra.mode"));
        }

        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        activity.findViewById(R.id.menu).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.menu_layout)));
        activity.findViewById(R.id.menu).performClick();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.menu_layout)));

        activity.findViewById(R.id.menu).performClick();
        settle(activity);
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.menu_layout)));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide run its frames, as the screen draws them. */
    private static void settle(MainActivity activity) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms each move the looper clock 960 ms in all, with one full draw of
        // the decor view after every step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }
}
