/*
 * Stand-in for the phone's media framework under Robolectric: MediaMetadataRetriever on a real
 * file, read by ffprobe, its frames taken by ffmpeg. ThumbnailUtils.createVideoThumbnail uses it.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class ShadowFfmpegMediaMetadataRetriever {
    private String path;
    private Map<Integer, String> metadata;

    /**
     * A file ffprobe cannot read throws, as on a phone. setDataSource(Context, Uri) comes here for
     * file and scheme-less Uris.
     */
    @Implementation
    protected void setDataSource(String path) {
        metadata = Ffmpeg.probe(path);
        if (metadata == null) {
            throw new IllegalArgumentException("setDataSource failed: " + path);
        }
        this.path = path;
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return metadata == null ? null : metadata.get(keyCode);
    }

    /**
     * Every getFrameAtTime and getScaledFrameAtTime ends here; dstWidth and dstHeight are -1 when
     * the frame is not scaled.
     */
    @Implementation
    protected Bitmap _getFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight, MediaMetadataRetriever.BitmapParams params) {
        // option and params are ignored: ffmpeg returns the exact frame at timeUs, where a phone's
        // default OPTION_CLOSEST_SYNC gives the nearest sync frame.
        return path == null ? null : Ffmpeg.frame(path, timeUs, dstWidth, dstHeight);
    }
}
