/*
 * Drives AddContentsActivity under Robolectric: a folder without both text files is refused, then
 * a folder with both is accepted and saved as a sentence list under category "c1". The folder
 * choice is faked by answering the chooser with a document-tree Uri.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.AddContentsActivity;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.ListDAO;

public class AddContentsTest extends AppTestBase {

    private static void pickFolder(AddContentsActivity activity, String treeId) {
        activity.findViewById(R.id.folder).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The folder button starts a chooser wrapping an open-document-tree intent; the check
        // reads the wrapped intent.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", treeId)));
    }

    @Test
    public void aFolderWithBothTextsIsSavedAsContent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File empty = new File(Environment.getExternalStorageDirectory(), "Words/empty");
        empty.mkdirs();
        // This folder gets only an empty eng.txt, and picking it below must fail the format check.
        new File(empty, "eng.txt").createNewFile();
        File unit = contentFolder("unit1", "안녕\n", "Hello\n", "UTF-8");

        AddContentsActivity activity = Robolectric.buildActivity(AddContentsActivity.class,
                AddContentsActivity.createStarter(app, "c1")).setup().get();
        ((EditText) activity.findViewById(R.id.title)).setText("Unit 1");
        // Chooses sentence mode before any folder is picked; the saved list's mode is checked at
        // the end.
        activity.findViewById(R.id.sentence).performClick();

        pickFolder(activity, "primary:Words/empty");
        assertEquals(string(R.string.msg_content_format_directory_error), lastToast());
        activity.findViewById(R.id.add).performClick();
        // After the rejected pick, saving is still refused.
        assertEquals(string(R.string.upload_not_enough_msg), lastToast());

        pickFolder(activity, "primary:Words/unit1");
        // "primary:Words/unit1" splits into "primary" and "Words/unit1", so the shown path is the
        // external storage directory plus Words/unit1, the folder contentFolder returned.
        assertEquals(unit.getPath(), ((TextView) activity.findViewById(R.id.folder)).getText().toString());
        activity.findViewById(R.id.add).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ListResponse> saved = ListDAO.list(app, "c1");
        assertEquals(1, saved.size());
        assertEquals("Unit 1", saved.get(0).getMainTitle());
        // The list stores the folder's full path, not the tree Uri.
        assertEquals(unit.getPath(), saved.get(0).getPath());
        assertEquals(API.Mode.SENTENCE, saved.get(0).getMode());
    }
}
