/*
 * Final step of the merge chain: the a(String) override opens FinalVideoShow on the finished file
 * and closes the current activity. Every other override calls super first, so the base class
 * method still runs, and then writes a log line.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import f.a.a.d_2;
import valsarix.mergevideossidebysidevideoscollage.FinalVideoShow;

final class OpenFinalVideoCallback extends d_2 {

    final AppCompatActivity activity;
    final File outputFile;

    OpenFinalVideoCallback(AppCompatActivity activity, File file) {
        this.activity = activity;
        this.outputFile = file;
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
     * The style extra is VIDEOIMAGESACTIVITY and the path extra is the absolute output path.
     * finish() after the fade transition removes this activity from the back stack.
     */
    @Override
    public void a(String s) {
        super.a(s);
        this.activity.startActivity(new Intent(this.activity, FinalVideoShow.class).putExtra("style", "VIDEOIMAGESACTIVITY").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("path", this.outputFile.getAbsolutePath()));
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.activity.finish();
    }

    @Override
    public void a() {
        super.a();
        Log.e("onFinish", "onFinish");
    }
}
