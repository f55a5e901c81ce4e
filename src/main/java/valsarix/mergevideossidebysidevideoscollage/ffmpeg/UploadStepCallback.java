package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import b.n.a.b_2;
import f.a.a.d_2;

/**
 * After a 97 percent hint, both paths go to SideBySideMerger.vstackVideos in constructor order.
 * This step sends no videoready broadcast of its own.
 */
final class UploadStepCallback extends d_2 {
    final Context context;
    final String firstVideo;
    final String secondVideo;


    UploadStepCallback(Context context, String firstVideo, String secondVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.secondVideo = secondVideo;
    }

    @Override

    public void onStart() {
        Log.e("started", "started");
    }

    @Override
    public void a(String s) {


        super.a(s);

        b_2.a(context).a(new Intent("progresshint").putExtra("percentage", 97));

        SideBySideMerger.vstackVideos(context, firstVideo, secondVideo);
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);

    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }
}
