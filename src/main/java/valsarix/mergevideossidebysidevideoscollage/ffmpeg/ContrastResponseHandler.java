package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import b.n.a.b_2;
import f.a.a.d_2;

/**
 * Result callback for the contrast run. It keeps the output path so that a() can report it.
 */
final class ContrastResponseHandler extends d_2 {

    final Context context;
    final String outputPath;

    ContrastResponseHandler(Context context, String outputPath) {
        super();
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message",s);
    }

    @Override
    public void a(String s) {
        super.a(s);

        // Progress is sent as complete before the path is sent as "videoready".
        b_2.a(context).a(new Intent("progresshint").putExtra("percentage", 100));

        b_2.a(context).a(new Intent("videoready").putExtra("path", outputPath));
    }

    @Override
    public void onStart() {
        Log.e("started","started");
    }
}
