/*
 * Prints rather than asserts. It resolves the launcher class from the package manager's launch
 * intent and builds that activity with the same intent. It then walks the decor view depth first
 * and prints each visible text view.
 */
package kr.calbeza.aiplayer.word;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.calbeza.aiplayer.word.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the app boots from its manifest (App.onCreate runs) against the server stand-in, the
 * host launches the MAIN/LAUNCHER activity, and this prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Server stand-in: " + StandInServer.get().url("/"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast assumes the manifest's launcher entry names an Activity subclass; Class.forName
        // throws ClassNotFoundException for a name that does not resolve.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launcher: " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE ends the walk for its whole subtree, so the children of
        // a hidden group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints as (empty), so a blank field still shows up in the listing.
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + (text.length() > 0 ? text.getText() : "(empty)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
