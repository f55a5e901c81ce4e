/*
 * Plays the video file whose path arrives in the "path" intent extra, with the action bar hidden.
 * A MediaController is attached to the VideoView for play, pause and seeking, and playback starts
 * as soon as the screen is created.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.Context;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import valsarix.mergevideossidebysidevideoscollage.R;

public class PlayVideo extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.playvideo);
        VideoView videoView = (VideoView) findViewById(R.id.videoview);
        MediaController mc = new MediaController(this);
        // Anchoring to the VideoView places the controller over it.
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.requestFocus();
        videoView.start();
    }
}
