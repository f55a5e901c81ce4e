/*
 * Sends a 53 percent "progresshint" local broadcast when a(message) is called, then hands its four
 * stored paths to VideoCollageMerger.arrangeByMinWidth. Only a and c are overridden, and c just
 * logs the message.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class CropMergeListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String fourthPath;

    CropMergeListener(Context context, String first, String second, String third, String fourth) {
        this.context = context;
        this.firstPath = first;
        this.secondPath = second;
        this.thirdPath = third;
        this.fourthPath = fourth;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 53);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The arguments keep constructor order, first to fourth, with the same Context that was
        // used for the broadcast.
        VideoCollageMerger.arrangeByMinWidth(context, firstPath, secondPath, thirdPath, fourthPath);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

}
