/*
 * Brings the app up as a launch does and reports the screen it reaches. start is the shared entry
 * for the other tests, and run uses it by hand. start plays the splash through 9 s of looper time,
 * answers its storage request and opens whichever app screen the splash then started.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone does: the Application, then the launcher, its clock, the storage
 * prompt answered "allow" (or "deny" with -Dstorage=deny), and the screen that follows. Run with
 * {@code mvn test -Dtest=StartApp}; prints the screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Both storage permissions, in the order passed back to onRequestPermissionsResult; tests
     * grant this same array so the grant and the reported answer agree.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Runs the splash through its ad attempts and answers the prompt; gives the screen showing after. */
    public static Activity start(boolean allow) {
        Splash splash = Phone.open(Splash.class, null);
        // 9000 ms of looper time lets every delayed step of the splash run before the prompt is
        // answered.
        Phone.pass(9000);
        System.out.println("Storage prompt: " + java.util.Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        if (allow) {
            // Granting in the shadow application keeps later permission checks in line with the
            // answer passed next.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{answer, answer});
        Activity next = Phone.next(splash);
        // When no app screen was started, as after a deny, the splash itself is returned so
        // callers can check that it closed.
        return next != null ? next : splash;
    }

    @Test
    public void run() throws Exception {
        // Any value of the storage property other than deny, including none at all, allows.
        Activity screen = start(!"deny".equals(System.getProperty("storage")));
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (closed)" : ""));
        System.out.println("Words: " + Phone.words(screen));
        Phone.picture(screen, new File("target/screen.png"));
        System.out.println("Picture: target/screen.png");
    }
}
