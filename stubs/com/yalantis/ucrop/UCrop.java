/*
 * Stand-in for the uCrop image-cropping library: opens UCropActivity for a picture and hands the
 * saved result back to the calling activity.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.Source";
    static final String EXTRA_DESTINATION = "com.yalantis.ucrop.Destination";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /** A crop of source whose result is written to destination (a file: Uri). */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Starts the crop screen for result under requestCode. */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_DESTINATION, destination);
        activity.startActivityForResult(intent, requestCode);
    }
}
