/*
 * Starts the Stub server, then launches under Robolectric whatever activity the manifest lists as
 * launcher. It prints that activity's class, title and view tree to standard output. The launch
 * Intent from the package manager decides which activity runs, so the printout follows the
 * manifest rather than any class named here.
 */
package com.tortelix.dataeye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortelix.dataeye.testing.Stub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app (see README): starts the stand-in monitoring server, launches the
 * manifest's launcher activity under Robolectric and prints what its screen holds. Not a test; run it
 * with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Stub.start();
        // The port comes from the dataeye.port system property, read after Stub.start returns.
        System.out.println("monitoring server stand-in: http://127.0.0.1:" + System.getProperty("dataeye.port") + "/");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print no id; all others print their resource entry name after "#".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty TextView, such as an unfilled EditText, prints its hint instead, so input
            // fields stay recognisable.
            text = tv.getText().length() > 0 ? " \"" + tv.getText() + "\"" : " (hint \"" + tv.getHint() + "\")";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
