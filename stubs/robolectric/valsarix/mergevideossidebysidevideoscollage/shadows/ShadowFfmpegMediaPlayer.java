/*
 * Stand-in for the phone's media framework under Robolectric: MediaPlayer on a real file. Robolectric's
 * player gets the file's real duration from ffprobe, so it prepares and reports completion after
 * that long; playback parameters are kept.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.io.IOException;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * ShadowMediaPlayer whose durations come from Ffmpeg.probe and are cached per source, and whose
 * playback params sit in a plain field.
 */
@Implements(MediaPlayer.class)
public class ShadowFfmpegMediaPlayer extends ShadowMediaPlayer {
    private PlaybackParams playbackParams = new PlaybackParams();

    /**
     * Every setDataSource ends here. A source with no media info yet gets its duration from
     * ffprobe; one it cannot read throws, as on a phone.
     */
    @Override
    public void setDataSource(DataSource dataSource) throws IOException {
        if (getMediaInfo(dataSource) == null) {
            String source = ReflectionHelpers.getField(dataSource, "dataSource");
            Map<Integer, String> metadata = Ffmpeg.probe(source);
            if (metadata == null || metadata.get(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
                throw new IOException("setDataSource failed: " + source);
            }
            addMediaInfo(dataSource, new MediaInfo(Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_DURATION)), 0));
        }
        super.setDataSource(dataSource);
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // The params are only stored and handed back as the same object. A real MediaPlayer throws
        // IllegalStateException when it is not yet initialized or already released.
        playbackParams = params;
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return playbackParams;
    }
}
