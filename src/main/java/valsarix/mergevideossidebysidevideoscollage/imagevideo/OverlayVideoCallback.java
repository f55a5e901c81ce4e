/*
 * Continues the chain once the picture-overlay command from mergeImageOverlay reports back: the
 * a(String) override passes the overlaid file to the smiley step. The other overrides call super
 * and write log lines.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import f.a.a.d_2;

final class OverlayVideoCallback extends d_2 {

    final AppCompatActivity activity;
    final String audioPath;
    final File outputFile;
    final String imagePath;
    final int smileyDrawableIndex;

    OverlayVideoCallback(AppCompatActivity activity, String audioPath, File outputFile, String imagePath, int smileyDrawableIndex) {
        this.activity = activity;
        this.audioPath = audioPath;
        this.outputFile = outputFile;
        this.imagePath = imagePath;
        this.smileyDrawableIndex = smileyDrawableIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("onStart", "onStart");
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", s);
    }

    /**
     * outputFile is named as the overlay command's output and becomes the video for overlaySmiley.
     * audioPath, imagePath and the smiley index pass through unchanged, and index 500 there opens
     * the result without another command.
     */
    @Override
    public void a(String s) {
        super.a(s);
        VideoCollageMaker.overlaySmiley(this.activity, this.audioPath, this.outputFile.getAbsolutePath(), this.imagePath, this.smileyDrawableIndex);
    }

    @Override
    public void a() {
        super.a();
        Log.e("onFinish", "onFinish");
    }
}
