/*
 * Plays the video named by the "path" extra on a loop, lets the user pick one audio file, and
 * passes both paths to Processing with style "MUSICADD". addmusic opens a picker with request code
 * 1. onActivityResult copies the chosen file with MediaUtils.copyUriToFile into musicPath and
 * shows its name. trimvideo only goes ahead after a pick has succeeded, because it refuses while
 * musicPath is still empty.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class AddMusic
extends AppCompatActivity {
    /**
     * Launch intent, kept so that trimvideo can forward the same "path" extra it was given.
     */
    Intent intent;
    /**
     * Empty until a pick succeeds; trimvideo treats the empty string as meaning that no music was
     * chosen.
     */
    private String musicPath;
    VideoView videoView;

    public AddMusic() {
        this.musicPath = "";
    }

    public void addmusic(View view) {
        // Request code 1 must match the check in onActivityResult, and ALLOW_MULTIPLE set to false
        // limits the pick to a single file.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("audio/mp3");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        this.startActivityForResult(Intent.createChooser(intent, "Pick music"), 1);
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, which addmusic uses, with RESULT_OK is handled; any other
        // result leaves musicPath unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                MediaUtils.showMessage(this, "Unable to get the path of the music file");
                return;
            }
            if (data.getData() == null) {
                MediaUtils.showMessage(this, "Unable to get the path of the music file");
                return;
            }
            Uri uri = data.getData();
            // The displayed name is the last segment of the URI path, while musicPath holds the
            // path of the copy, so the two strings can differ.
            String fileName = new File(uri.getPath()).getName();
            this.musicPath = MediaUtils.copyUriToFile(this, uri);
            TextView textView = (TextView)this.findViewById(R.id.name);
            textView.setText(fileName);
            return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.addmusic);
        this.intent = this.getIntent();
        this.videoView = (VideoView)this.findViewById(R.id.vv);
        this.videoView.setVideoPath(this.intent.getStringExtra("path"));
        this.videoView.requestFocus();
        this.videoView.seekTo(0);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        this.videoView.setMediaController(mediaController);
        // Seeking to 0 and starting again on completion makes the preview loop without end.
        this.videoView.setOnCompletionListener(mediaPlayer -> {
            this.videoView.seekTo(0);
            this.videoView.start();
        });
        // Playback starts once the player reports it is prepared, not straight after setVideoPath.
        this.videoView.setOnPreparedListener(mediaPlayer -> {
            if (this.videoView != null) {
                this.videoView.start();
            }
        });
    }

    protected void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    /**
     * Returning to this screen restarts the preview from the beginning rather than resuming where
     * onPause stopped it.
     */
    protected void onRestart() {
        super.onRestart();
        if (this.videoView != null) {
            this.videoView.seekTo(0);
            this.videoView.start();
        }
    }

    public void trimvideo(View view) {
        if (this.videoView != null) {
            this.videoView.pause();
        }
        if (this.musicPath.equals("")) {
            MediaUtils.showMessage(this, "Add music first");
            return;
        }
        // The new screen gets the music path and the original video path. Finishing afterwards
        // removes this screen from the back stack.
        this.startActivity(new Intent(this, Processing.class).putExtra("style", "MUSICADD").putExtra("MUSICPATH", this.musicPath).putExtra("path", this.intent.getStringExtra("path")));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

}
