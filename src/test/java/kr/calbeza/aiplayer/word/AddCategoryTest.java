/*
 * Drives AddCategoryActivity under Robolectric in user mode: saving is refused until the title,
 * subtitle, colour and image are all given, then the category is stored and the activity finishes
 * with RESULT_OK. The colour comes from the picker dialog accepted as it opens, and the image from
 * a faked album result.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import kr.calbeza.aiplayer.word.activities.AddCategoryActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.dao.CategoryDAO;

public class AddCategoryTest extends AppTestBase {

    @Test
    public void everyFieldIsRequiredThenTheCategoryIsSaved() throws Exception {
        ActivityController<AddCategoryActivity> controller = Robolectric.buildActivity(AddCategoryActivity.class,
                AddCategoryActivity.createStarter(app, API.Mode.USER)).setup();
        AddCategoryActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.cate_main_title)).setText("Colours");
        ((EditText) activity.findViewById(R.id.cate_sub_title)).setText("Red and blue");

        // Only the two titles are set, so the save is refused with the not-enough toast and the
        // activity stays open.
        activity.findViewById(R.id.cate_add).performClick();
        assertEquals(string(R.string.upload_not_enough_msg), lastToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cate_color_pick).performClick();
        // The picker is found among the fragment manager's fragments, so the test waits until a
        // DialogFragment appears.
        waitFor(() -> colorDialog(activity) != null);
        AlertDialog picker = (AlertDialog) colorDialog(activity).getDialog();
        // Accepting the picker without changing it is what gives opaque black, 0xFF000000, checked
        // below.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());

        activity.findViewById(R.id.cate_image_pick).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(app.getCacheDir(), "picked.png");
        // An 8 by 8 PNG is written so the picked Uri points at a real image file.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(image));
        // The test answers for the album activity, returning the Uri list under "intent_path".
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));

        activity.findViewById(R.id.cate_add).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<CategoryResponse> saved = CategoryDAO.list(app, API.Mode.USER);
        assertEquals(1, saved.size());
        assertEquals("Colours", saved.get(0).getMainTitle());
        // The category keeps the picked file's path as its thumbnail.
        assertEquals(image.getPath(), saved.get(0).getCateThum());
        assertEquals(0xFF000000, saved.get(0).getCateColor());
    }

    private static DialogFragment colorDialog(AddCategoryActivity activity) {
        // Returns the first DialogFragment found, or null while none is attached yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
