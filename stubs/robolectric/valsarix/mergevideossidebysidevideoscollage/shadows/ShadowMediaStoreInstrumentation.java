/*
 * Stand-in for the phone's media framework under Robolectric: puts MediaStoreProvider in place of
 * Robolectric's own provider of the "media" authority just before the app's onCreate, so every
 * content://media/ query, type and file open reaches it from the app's start.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Real Instrumentation only calls app.onCreate; this stub first binds the "media" authority to
 * MediaStoreProvider.
 */
@Implements(Instrumentation.class)
public class ShadowMediaStoreInstrumentation extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app.onCreate();
    }
}
