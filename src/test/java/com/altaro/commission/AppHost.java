package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altaro.commission.activity.Main;
import com.altaro.commission.activity.Splash;
import com.altaro.commission.config.Config;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * The host's part of starting the app under Robolectric: the server replacement on this machine,
 * what Android does at process start (Dalvik as the VM's name, the manifest's PicassoProvider),
 * and the launcher activity Splash, from which the app goes on by itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected AppServer server;

    @Before
    public void host() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        server = AppServer.get();
        Config.API_URL = server.url() + "api/";
        Config.WEB_URL = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Launches the app from Splash and returns the Main that Splash opens. */
    protected static ActivityController<Main> start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = awaitStarted();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            pause(50);
        }
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(Main.class, next).setup();
    }

    /** Waits for the app to start the next screen, letting server answers reach the main thread. */
    protected static Intent awaitStarted() {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pause(50);
        }
        throw new AssertionError("no screen was started");
    }

    /** Lets the given time pass, for the app's threads and for its clock on the main thread. */
    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits a while for a dialog newer than the given one; returns it, or null when none came. */
    protected static Dialog awaitDialog(Dialog before) {
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == before; i++) {
            pause(50);
        }
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    /** Types the text into a field of the shown tab and returns what the field then shows. */
    protected static String type(Activity main, int field, String text) {
        EditText edit = main.findViewById(field);
        edit.setText(text);
        return edit.getText().toString();
    }

    /** Clicks a button of the shown tab; returns the screen it opens, or null when it opens none. */
    protected static Intent click(Activity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a result screen the way the app starts it, and checks the values it shows. */
    protected static <T extends Activity> T assertShows(Class<T> screen, Intent intent, int[] views, String... values) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T result = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < views.length; i++) {
            assertEquals(values[i], ((TextView) result.findViewById(views[i])).getText().toString());
        }
        return result;
    }
}
