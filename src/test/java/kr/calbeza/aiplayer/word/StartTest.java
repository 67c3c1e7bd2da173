/*
 * Checks that App.onCreate deletes an existing recording file for an item. It also checks that the
 * launch intent resolves to LoginActivity and that its login button is shown once the activity is
 * set up.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.LoginActivity;
import kr.calbeza.aiplayer.word.api.ItemResponse;
import kr.calbeza.aiplayer.word.utils.FileUtils;

public class StartTest extends AppTestBase {

    @Test
    public void startClearsOldRecordingsAndLaunchesLogin() throws Exception {
        // The file is created before onCreate runs, so only onCreate can account for it being gone
        // afterwards.
        File old = FileUtils.getRecordingFile(app, new ItemResponse(7, "Fruit", "01", new ArrayList<>()));
        assertTrue(old.createNewFile());

        ((App) app).onCreate();
        assertFalse(old.exists());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.login).isShown());
    }
}
