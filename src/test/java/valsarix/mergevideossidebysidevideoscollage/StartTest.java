/*
 * Checks both answers to the launch storage prompt and Home's delayed rating dialog, using
 * StartApp.start to get past the splash.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void allowedStorageOpensHomeWithItsButtons() {
        Activity home = StartApp.start(true);
        assertEquals(Home.class, home.getClass());
        assertTrue(Phone.words(home).containsAll(java.util.List.of("New collage", "Crop video", "Rate us")));
        // After 3 s of looper time Home must be showing a dialog.
        Phone.pass(3000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An EXIT broadcast sent through LocalBroadcastManager must close Home.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("EXIT"));
        Phone.pass(10);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeLeftWithinThreeSecondsShowsNoRatingDialog() {
        // Home is taken through its whole life before the clock moves; 3 s later no dialog may
        // have been created at all.
        Robolectric.buildActivity(Home.class).setup().pause().stop().destroy();
        Phone.pass(3000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedStorageClosesTheSplash() {
        Activity splash = StartApp.start(false);
        assertEquals(Splash.class, splash.getClass());
        assertTrue(splash.isFinishing());
        // A deny starts no app screen, so next finds nothing.
        assertNull(Phone.next(splash));
    }
}
