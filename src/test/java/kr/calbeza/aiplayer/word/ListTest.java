/*
 * Drives ListActivity for server lists and for own contents. Server-mode tests wait for the server
 * rows, then check the displayed number and title and the ItemActivity intent a tap starts.
 * Own-mode tests seed ListDAO directly, then use the add button and the row menu to check the
 * intents started for a result and the deletion path. The deletion path goes menu, then a separate
 * confirm dialog, then the store.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.AddContentsActivity;
import kr.calbeza.aiplayer.word.activities.ItemActivity;
import kr.calbeza.aiplayer.word.activities.ListActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.ListDAO;

public class ListTest extends AppTestBase {

    /**
     * A category with only a key and a title is enough for the activity to load its lists.
     */
    private ListActivity open(String cateNo, API.Mode mode) {
        CategoryResponse category = new CategoryResponse(cateNo, "Category", "", "", null, "#00000000");
        return Robolectric.buildActivity(ListActivity.class, ListActivity.createIntent(app, category, mode)).setup().get();
    }

    @Test
    public void serverListsSortByNumberAndOpenTheItemOncePermitted() {
        // The item opens only after storage permission is granted, so it is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListActivity activity = open("1", API.Mode.WORD);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View first = laidOut(list).getChildAt(0);
        // "Animals" has list index 102 yet comes first with number "01". The order follows the
        // displayed number, not the index ("Fruit" is 101).
        assertEquals("01", text(first, R.id.number));
        assertEquals("Animals", text(first, R.id.text));
        assertEquals("Fruit", text(list.getChildAt(1), R.id.text));
        assertEquals(View.GONE, first.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add).getVisibility());

        first.performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), item.getComponent().getClassName());
        // The row's ListResponse travels whole under "extra.data", together with the mode.
        assertEquals("102", ((ListResponse) item.getSerializableExtra("extra.data")).getListIdx());
        assertEquals(API.Mode.WORD, item.getSerializableExtra("extra.mode"));
    }

    /**
     * Builds an own content whose folder path is /sdcard/Words/ plus its title, in SENTENCE mode.
     */
    private static ListResponse content(String cateIdx, String listIdx, String title) {
        ListResponse content = new ListResponse(cateIdx, "/sdcard/Words/" + title, listIdx, title, "", "");
        content.setMode(API.Mode.SENTENCE);
        return content;
    }

    @Test
    public void ownContentsAddEditAndDelete() {
        // Two contents go to c1 and one to c2. The c1 list shows only its two, with the more
        // button shown and the number hidden.
        ListDAO.put(app, content("c1", "1000", "Older"));
        ListDAO.put(app, content("c1", "2000", "Newer"));
        ListDAO.put(app, content("c2", "3000", "Elsewhere"));
        ListActivity activity = open("c1", API.Mode.USER);
        RecyclerView list = laidOut(activity.findViewById(R.id.list));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.number).getVisibility());

        activity.findViewById(R.id.add).performClick();
        // The add button starts AddContentsActivity for a result, passing the category key under
        // KEY_CATEGORY.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddContentsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("c1", add.getStringExtra("KEY_CATEGORY"));

        // The row's title is read before editing so the KEY_ITEM extra can be matched against it.
        String first = text(list.getChildAt(0), R.id.text);
        list.getChildAt(0).findViewById(R.id.more).performClick();
        AlertDialog menu = latestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        // The edit intent is started after the menu closes, so the test waits for it to be queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(first, ((ListResponse) edit.getSerializableExtra("KEY_ITEM")).getMainTitle());

        // Menu entry 1 opens a second, confirming dialog; the test waits until a dialog other than
        // the menu is showing.
        list.getChildAt(0).findViewById(R.id.more).performClick();
        AlertDialog again = latestDialog();
        again.getListView().performItemClick(null, 1, 1);
        waitFor(() -> latestDialog() != null && latestDialog() != again);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row, and only c1 loses an entry; c2's content stays.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, ListDAO.list(app, "c1").size());
        assertEquals(1, ListDAO.list(app, "c2").size());
    }
}
