/*
 * Reports 91 percent on the local "progresshint" broadcast whenever a(message) is called, then
 * calls VideoCollageMerger.tileIntoGrid with its four paths. b and c log the message after the
 * superclass call, and onStart only logs. The fields are final, so an instance always forwards the
 * same arguments.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class CompositeListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String fourthPath;

    CompositeListener(Context context, String first, String second, String third, String fourth) {
        this.context = context;
        firstPath = first;
        secondPath = second;
        thirdPath = third;
        fourthPath = fourth;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 91);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The four paths reach tileIntoGrid in constructor order, and the hint has already been
        // sent by the time this runs.
        VideoCollageMerger.tileIntoGrid(context, firstPath, secondPath, thirdPath, fourthPath);
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " " + message);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }

}
