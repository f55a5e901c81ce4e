package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import b.n.a.b_2;

/**
 * Carries three paths, a target size and an output path to VideoCollageMerger.cropSecondStage.
 */
final class SecondCropStageListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final int targetSize;
    final String outputPath;

    SecondCropStageListener(Context context, String first, String second, String third, int targetSize, String output) {
        this.context = context;
        firstPath = first;
        secondPath = second;
        thirdPath = third;
        this.targetSize = targetSize;
        outputPath = output;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // The 76 percent hint goes out before the second crop stage is started with the stored
        // size.
        Intent intent = new Intent("progresshint").putExtra("percentage", 76);
        b_2.a(context).a(intent);
        VideoCollageMerger.cropSecondStage(context, firstPath, secondPath, thirdPath, targetSize, outputPath);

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
