/*
 * Continues the merge chain once the audio-and-video command reports back: the a(String) override
 * hands the merged file to the next overlay step, and the other overrides call super and write a
 * log line. It reads the static VideoCollageMaker.activity, so startMerge must have set that field
 * before the merge is launched.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.util.Log;

import java.io.File;

import f.a.a.d_2;

final class AudioMergeCallback extends d_2 {

    final String imagePath;
    final String audioPath;
    final File outputFile;
    final int smileyDrawableIndex;

    AudioMergeCallback(String imagePath, String audioPath, File outputFile, int smileyDrawableIndex) {
        this.imagePath = imagePath;
        this.audioPath = audioPath;
        this.outputFile = outputFile;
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
     * An empty imagePath skips the picture overlay and goes straight to the smiley step. Either
     * way, outputFile is named as the command's output and becomes the next step's input video.
     */
    @Override
    public void a(String s) {
        super.a(s);
        if (this.imagePath.isEmpty()) {
            VideoCollageMaker.overlaySmiley(VideoCollageMaker.activity, this.audioPath, this.outputFile.getAbsolutePath(), this.imagePath, this.smileyDrawableIndex);
        } else {
            VideoCollageMaker.mergeImageOverlay(VideoCollageMaker.activity, this.audioPath, this.outputFile.getAbsolutePath(), this.imagePath, this.smileyDrawableIndex);
        }
    }

    @Override
    public void a() {
        super.a();
        Log.e("onFinish", "onFinish");
    }
}
