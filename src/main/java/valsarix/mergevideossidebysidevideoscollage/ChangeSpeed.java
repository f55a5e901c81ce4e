/*
 * Previews the video from the "path" extra and lets the user pick one of seven speed presets, then
 * sends the chosen factor to Processing with style "CHANGESPEED". Each preset pauses the preview,
 * records a factor string in speed, applies its own preview rate through PlaybackParams when a
 * MediaPlayer has been captured, and starts playback again. The prepared and completion callbacks
 * supply that player, so a rate can only reach the preview once the video has loaded. Below API 23
 * (M), every preset only shows a message, so speed stays "1" and trimvideo always refuses.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ChangeSpeed
extends AppCompatActivity {
    /**
     * Launch intent; its "path" extra is both the preview source and the path forwarded by
     * trimvideo.
     */
    Intent intent;
    /**
     * Assigned only in the prepared and completion callbacks. Until then (or when the video fails
     * to load) it is null, and the speed buttons record the factor without changing the preview.
     */
    MediaPlayer mediaPlayer;
    /**
     * The only view whose icon play() swaps between play and pause.
     */
    private AppCompatImageView playButton;
    // Factor handed to processing; values below 1 make the video faster, above 1 slower.
    private String speed = "1";
    private VideoView videoView;

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void fast3(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // The preview rate and the stored factor are separate numbers. Here the preview plays
            // at 1.3 while "0.75" is what processing receives.
            this.speed = "0.75";
            playbackParams.setSpeed(1.3f);
            // When the player is not prepared yet, this step is skipped, but the factor is still
            // recorded and trimvideo will use it.
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void fast5(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Preset pair: factor "0.5" is stored and the preview plays at 1.6.
            this.speed = "0.5";
            playbackParams.setSpeed(1.6f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void fast7(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Preset pair: factor "0.3" is stored and the preview plays at 2.0.
            this.speed = "0.3";
            playbackParams.setSpeed(2.0f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void normal(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Resetting to "1" makes trimvideo refuse again until another preset is chosen.
            this.speed = "1";
            playbackParams.setSpeed(1.0f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.grabframes);
        this.intent = this.getIntent();
        this.playButton = (AppCompatImageView)this.findViewById(R.id.play);
        this.videoView = (VideoView)this.findViewById(R.id.videoview);
        this.videoView.setVideoPath(this.intent.getStringExtra("path"));
        this.videoView.requestFocus();
        this.videoView.seekTo(0);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoView);
        this.videoView.setMediaController(mediaController);
        this.videoView.setOnCompletionListener(mediaPlayer -> {
            // Both callbacks capture the player, so the preset buttons have something to adjust
            // once loading has finished.
            this.mediaPlayer = mediaPlayer;
            this.videoView.seekTo(0);
            this.videoView.start();
        });
        this.videoView.setOnPreparedListener(mediaPlayer -> {
            this.mediaPlayer = mediaPlayer;
            this.videoView.start();
        });
        // The returned duration is not stored or used in this class.
        MediaUtils.getDurationMillis(this.intent.getStringExtra("path"));
    }

    public void play(View view) {
        // Toggles on the view's live state rather than on a stored flag, so the icon follows
        // whatever the MediaController or a preset last did.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_play));
            return;
        } else {
            this.videoView.start();
            this.playButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_pause));
        }
    }

    public void slow3(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Preset pair: the preview plays at 0.2 and factor "2.6" is stored. The two statements
            // are independent, so their order here does not matter.
            playbackParams.setSpeed(0.2f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.speed = "2.6";
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void slow5(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Preset pair: factor "2" is stored and the preview plays at 0.5.
            this.speed = "2";
            playbackParams.setSpeed(0.5f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void slow7(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.videoView.pause();
            PlaybackParams playbackParams = new PlaybackParams();
            // Preset pair: factor "1.4" is stored and the preview plays at 0.7.
            this.speed = "1.4";
            playbackParams.setSpeed(0.7f);
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(playbackParams);
            this.videoView.start();
            return;
        } else {
            MediaUtils.showMessage(this, "Preview is not available for your device.");
            MediaUtils.showMessage(this, "Preview is not available for your device.");
        }
    }

    public void trimvideo(View view) {
        // String comparison against the initial value. Example: after normal() sets "1", this
        // shows the message and nothing is launched.
        if (this.speed.equals("1")) {
            MediaUtils.showMessage(this, "Speed is the same as the original video.");
            return;
        }
        this.videoView.pause();
        this.startActivity(new Intent(this, Processing.class).putExtra("style", "CHANGESPEED").putExtra("SPEED", this.speed).putExtra("path", this.intent.getStringExtra("path")));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    public void videotouch(View view) {
    }
}
