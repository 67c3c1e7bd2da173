/*
 * Drives LoginActivity against the test server: credentials are typed into its fields and the
 * login button is tapped. Tests then check the stored credentials, the next activity, toasts and
 * dialogs, and the forms the server received. The base class signs in during its set-up, so
 * signOut clears that first and each test starts with no stored account. Empty fields are handled
 * without any request, except that both empty sign in as the guest.
 */
package kr.calbeza.aiplayer.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import kr.calbeza.aiplayer.word.activities.LoginActivity;
import kr.calbeza.aiplayer.word.activities.MainActivity;
import kr.calbeza.aiplayer.word.dao.UserDAO;

public class LoginTest extends AppTestBase {
    /**
     * Path of the login request, used to count and read the forms sent.
     */
    private static final String LOGIN = "/app/wp/login_api.php";

    @Before
    public void signOut() {
        // JUnit runs the base class's set-up first, so this clears the account it signed in.
        UserDAO.clear();
    }

    /**
     * Fills both fields and taps login without waiting; callers wait for the outcome they expect.
     */
    private LoginActivity login(String id, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.id)).setText(id);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void paidAccountLogsInAndOpensMain() {
        // Only an account marked paid completes login.
        server.markPaid("tester");
        LoginActivity activity = login("tester", "pass1234");
        waitFor(activity::isFinishing);

        // Both credentials are stored, MainActivity starts, and a study log with status "login"
        // follows.
        assertEquals("tester", UserDAO.getId());
        assertEquals("pass1234", UserDAO.getPassword());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> server.received("/app/study_log.php").size() == 1);
        assertEquals("login", server.received("/app/study_log.php").get(0).get("status"));
    }

    @Test
    public void eachServerErrorHasItsOwnMessage() {
        // An unknown id and a wrong password each produce their own toast.
        login("nobody", "pass1234");
        waitFor(() -> string(R.string.error_id_not_exist).equals(lastToast()));
        login("tester", "wrong");
        waitFor(() -> string(R.string.error_pw_incorrect).equals(lastToast()));

        // An unpaid account gets a dialog, and its OK button opens the shop page in the browser.
        // No id is stored.
        LoginActivity unpaid = login("tester", "pass1234");
        waitFor(() -> latestDialog() != null);
        AlertDialog dialog = latestDialog();
        assertEquals(string(R.string.error_not_payed), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString().contains("shop/item.php"));
        assertNull(UserDAO.getId());
    }

    @Test
    public void emptyFieldsAskForInputOrUseTheGuestAccount() {
        // A missing id or a missing password is caught before any request, so the server sees no
        // login.
        login("", "pass1234");
        assertEquals(string(R.string.msg_id_input), lastToast());
        login("tester", "");
        assertEquals(string(R.string.msg_password_input), lastToast());
        assertEquals(0, server.received(LOGIN).size());

        // With both fields empty the app sends a login as "guest" with a non-empty password.
        login("", "");
        waitFor(() -> server.received(LOGIN).size() == 1);
        Map<String, String> form = server.received(LOGIN).get(0);
        assertEquals("guest", form.get("ID"));
        assertTrue(!form.get("PW").isEmpty());
    }

    @Test
    public void linksOpenTheBrowser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // links and pages are parallel arrays: each link button must open a VIEW intent whose
        // address contains the matching page.
        int[] links = {R.id.link_join, R.id.link_find, R.id.link_pay};
        String[] pages = {"register.php", "password_lost.php", "shop/item.php"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertTrue(web.getDataString().contains(pages[i]));
        }
    }
}
