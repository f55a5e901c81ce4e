package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void allowedStorageOpensHomeWithItsButtons() {
        Activity home = StartApp.start(true);
        assertEquals(Home.class, home.getClass());
        assertTrue(Phone.words(home).containsAll(java.util.List.of("New collage", "Crop video", "Rate us")));
    }

    @Test
    public void deniedStorageClosesTheSplash() {
        Activity splash = StartApp.start(false);
        assertEquals(Splash.class, splash.getClass());
        assertTrue(splash.isFinishing());
        assertNull(Phone.next(splash));
    }
}
