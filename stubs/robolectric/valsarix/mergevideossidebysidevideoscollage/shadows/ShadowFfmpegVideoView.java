/*
 * Stand-in for the phone's media framework under Robolectric: VideoView playing a real file. It
 * drives a MediaPlayer (see ShadowFfmpegMediaPlayer), which prepares, hands itself to the view's
 * prepared listener and reports completion, as on a phone.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * ShadowVideoView backed by one MediaPlayer per path; it is released on a new path or on
 * stopPlayback.
 */
@Implements(VideoView.class)
public class ShadowFfmpegVideoView extends ShadowVideoView {
    private MediaPlayer player;
    private boolean prepared;

    /**
     * Opens the file at once and prepares it on the main looper. Listeners set later still hear
     * of it; a start or seek asked for before it is prepared is carried out then.
     */
    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        closePlayer();
        // A real VideoView opens the file only once its surface exists; this stub opens it as soon
        // as the path is set.
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
            if (super.getCurrentPosition() != 0) {
                mp.seekTo(super.getCurrentPosition());
            }
            if (getCurrentVideoState() == START && !mp.isPlaying()) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // With no error listener this stub does nothing. A real VideoView shows an error
            // dialog if it is attached to a window.
            if (getOnErrorListener() != null) {
                getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (prepared) {
            player.start();
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        closePlayer();
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : super.getCurrentPosition();
    }

    private void closePlayer() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }
}
