/*
 * Provides shared launching helpers and tests of the welcome flow. On first launch a consent
 * dialog appears, and its OK stores the agreement and opens home, while cancel closes without
 * opening home. A returning user reaches home after about a second, and price parsing ignores bad
 * input. Other test classes use start, follow and fromHome to move between screens through the
 * intents the app actually fires.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lantetia.game.tt.MainActivity;
import com.lantetia.game.tt.MyApplication;
import com.lantetia.game.tt.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.PrivacyDialog;
import util.PrefsHelper;

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity, as Android starts it. Prints each screen
 * it reaches (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for this package's launcher intent, so the activity comes from
        // the manifest rather than a hard-coded class.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that an intent names, as Android does, and prints the screen. */
    static Activity start(Intent intent) throws Exception {
        // The class is loaded by the intent's component name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so it is visible and
        // clickable.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        System.out.println("screen: " + cls.getSimpleName());
        return controller.get();
    }

    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is followed once; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Opens the screen that a home button starts. */
    static Activity fromHome(int button) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        return follow(home);
    }

    @Test
    public void firstLaunchAsksConsentThenAgreeOpensHome() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        System.out.println("dialog: consent");

        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("1", PrefsHelper.getString(welcome, PrefsHelper.KEY_AGREED, ""));
        assertTrue(follow(welcome) instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutHome() throws Exception {
        Activity welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(welcome.isFinishing());
        // Cancel starts nothing and leaves the agreement key at its empty default.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals("", PrefsHelper.getString(welcome, PrefsHelper.KEY_AGREED, ""));
    }

    @Test
    public void laterLaunchOpensHomeAfterASecondWithoutDialog() throws Exception {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefsHelper.KEY_AGREED, "1");
        Activity welcome = launch();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // peekNextStartedActivity looks without consuming, so follow below still finds the intent;
        // nothing has started at 900 ms, and home has started by 1100 ms.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(follow(welcome) instanceof MainActivity);
    }

    @Test
    public void parsePricesKeepsOldPriceOnBadInput() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) launch();
        welcome.parsePrices("[{\"price\":\"6.6\"}]");
        // MyApplication.price is static, so parsing a valid "6.6" first pins a known value
        // whatever earlier tests left behind.
        assertEquals("6.6", MyApplication.price);
        welcome.parsePrices("[{\"price\":\"8.8\"}]");
        assertEquals("8.8", MyApplication.price);
        welcome.parsePrices("not json");
        welcome.parsePrices("[{\"price\":\"free\"}]");
        welcome.parsePrices("[{\"cost\":\"1\"}]");
        // Non-JSON text, a non-numeric price and a missing price key each leave 8.8 in place.
        assertEquals("8.8", MyApplication.price);
    }
}
