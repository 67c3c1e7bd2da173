/*
 * Drives CategoryActivity in server and own (USER) modes against the test server and the local
 * category store. Server-mode tests wait until the adapter has filled from the server, lay the
 * list out so rows exist as views, and then check row text, colours and the intent a row tap
 * starts. USER-mode tests add, edit and delete categories through dialogs and check both the
 * adapter and CategoryDAO. The helpers fill and confirm a category dialog, or pick an entry from a
 * row's more menu, and then wait for that dialog to close so the next step sees the saved result.
 * The account signed in before opening decides how the server answers.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.CategoryActivity;
import kr.calbeza.aiplayer.word.activities.ListActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.dao.CategoryDAO;
import kr.calbeza.aiplayer.word.dao.UserDAO;

public class CategoryTest extends AppTestBase {

    /**
     * setup() carries the activity through create, start and resume, but categories load
     * asynchronously, so callers must still wait on the adapter.
     */
    private CategoryActivity open(API.Mode mode) {
        return Robolectric.buildActivity(CategoryActivity.class, CategoryActivity.createIntent(app, mode)).setup().get();
    }

    @Test
    public void serverCategoriesShowAndOpenTheirLists() {
        CategoryActivity activity = open(API.Mode.WORD);
        RecyclerView list = activity.findViewById(R.id.list);
        // waitFor idles the main looper until both server categories have arrived; only after
        // laidOut do getChildAt calls return rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);

        View first = list.getChildAt(0);
        assertEquals("Basic words", text(first, R.id.title));
        assertEquals("Everyday nouns", text(first, R.id.description));
        // The row background comes from the category's colour string, here "#FFE082" parsed to an
        // ARGB int.
        assertEquals(Color.parseColor("#FFE082"), ((ColorDrawable) first.getBackground()).getColor());
        // In WORD mode the row's more button and the screen's add button stay hidden, so server
        // categories can't be edited from here.
        assertEquals(View.GONE, first.findViewById(R.id.more).getVisibility());
        assertEquals("School words", text(list.getChildAt(1), R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add).getVisibility());

        first.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue. The extra
        // "extra.cate.no" holds the whole CategoryResponse, not just its number.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((CategoryResponse) next.getSerializableExtra("extra.cate.no")).getCateNo());
        assertEquals(API.Mode.WORD, next.getSerializableExtra("extra.mode"));
    }

    @Test
    public void apiErrorToastsAndCloses() {
        // The server rejects this unknown account with HTTP 403; the activity shows the formatted
        // failure toast and then finishes.
        signIn("nobody", "pass1234");
        CategoryActivity activity = open(API.Mode.SENTENCE);
        waitFor(activity::isFinishing);
        assertEquals(string(R.string.msg_http_failure_d, 403), lastToast());
    }

    /**
     * Sets both fields, presses OK and waits for the dialog to close, so the category is stored
     * before callers read CategoryDAO.
     */
    private void fill(AlertDialog dialog, String title, String subtitle) {
        ((TextInputLayout) dialog.findViewById(R.id.title)).getEditText().setText(title);
        ((TextInputLayout) dialog.findViewById(R.id.subtitle)).getEditText().setText(subtitle);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * which is a position in the more menu: this test uses 0 for edit and 1 for delete.
     */
    private void chooseFromMore(RecyclerView list, int row, int which) {
        laidOut(list).getChildAt(row).findViewById(R.id.more).performClick();
        AlertDialog menu = latestDialog();
        // No row view is needed; position and id both equal which.
        menu.getListView().performItemClick(null, which, which);
        waitFor(() -> !menu.isShowing());
    }

    @Test
    public void ownCategoriesAreAddedEditedAndDeleted() {
        CategoryActivity activity = open(API.Mode.USER);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add).getVisibility());

        activity.findViewById(R.id.add).performClick();
        fill(latestDialog(), "Verbs", "Action words");
        activity.findViewById(R.id.add).performClick();
        fill(latestDialog(), "Nouns", "Things");
        // Two categories are stored. The later addition, "Nouns", shows as row 0 and "Verbs" as
        // row 1.
        List<CategoryResponse> saved = CategoryDAO.list(app, API.Mode.USER);
        assertEquals(2, saved.size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Nouns", text(laidOut(list).getChildAt(0), R.id.title));
        assertEquals("Things", text(list.getChildAt(0), R.id.subtitle));

        // Row 1 is "Verbs". Menu entry 0 opens an edit dialog prefilled with its current title.
        chooseFromMore(list, 1, 0);
        AlertDialog edit = latestDialog();
        assertEquals("Verbs", ((TextInputLayout) edit.findViewById(R.id.title)).getEditText().getText().toString());
        fill(edit, "Verbs 2", "More actions");
        saved = CategoryDAO.list(app, API.Mode.USER);
        assertEquals(2, saved.size());
        // Editing replaces the entry in place: the count stays 2, and the stored entry at index 1
        // now carries the new title.
        assertEquals("Verbs 2", saved.get(1).getMainTitle());

        // Menu entry 1 on row 0 ("Nouns") asks for confirmation; the positive button deletes it,
        // leaving only "Verbs 2".
        chooseFromMore(list, 0, 1);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes asynchronously, so the store is polled until it holds one entry.
        waitFor(() -> CategoryDAO.list(app, API.Mode.USER).size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Verbs 2", text(laidOut(list).getChildAt(0), R.id.title));

        // An own category opens ListActivity, just as a server row does.
        laidOut(list).getChildAt(0).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestMayHoldOneCategory() {
        // The guest account may add one category; a second tap on add only toasts alert_guest.
        signIn(UserDAO.TEST_ID, UserDAO.TEST_PW);
        CategoryActivity activity = open(API.Mode.USER);
        activity.findViewById(R.id.add).performClick();
        fill(latestDialog(), "Mine", "Only one");

        activity.findViewById(R.id.add).performClick();
        assertEquals(string(R.string.alert_guest), lastToast());
        // latestDialog returns null unless the newest dialog is still showing, so this confirms no
        // new edit dialog appeared.
        assertTrue(latestDialog() == null);
        assertEquals(1, CategoryDAO.list(app, API.Mode.USER).size());
    }
}
