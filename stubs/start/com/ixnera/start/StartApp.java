// The program's start, the host's part only: Robolectric stands in for the device. Starts the stand-in server, points
// the app at it, launches SplashActivity (the launcher) and prints what the screen shows and where the app went.
// Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.ixnera.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ixnera.stubserver.StubServer;
import com.ixnera.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = Host.connect();
        System.out.println("stand-in server: " + server.url());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screen.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        System.out.println("SplashActivity shows: " + Screen.texts(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog shows: " + Screen.texts(dialog.getWindow().getDecorView()));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            String name = next.getComponent().getClassName();
            System.out.println("moved to: " + name);
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            Screen.idle(1000);
            System.out.println(screen.getClass().getSimpleName() + " shows: " + Screen.texts(screen));
        }
        server.shutdown();
    }
}
