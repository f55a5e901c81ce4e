/*
 * Sets up the whole process once at startup. It initializes the Audience Network ad SDK, turns off
 * the file-URI exposure check on Android 7.0 and above, and installs a default font for views that
 * ViewPump inflates. When the system reports low memory, it shows the user a message.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

import java.lang.reflect.Method;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import valsarix.mergevideossidebysidevideoscollage.R;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewPump.Builder builder = ViewPump.builder();
        // The Calligraphy interceptor gives every inflated text view the bundled font by default.
        // Views can pick another font through the fontPath attribute.
        builder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/ralesr.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()));

        ViewPump.init(builder.build());

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a message is shown here; nothing is freed.
        MediaUtils.showMessage(this, "Very large file is selected. Please restart the app.");
    }
}
