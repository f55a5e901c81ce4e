/*
 * Stand-in for the phone's media framework under Robolectric: MediaMuxer writing the frames of
 * ShadowFfmpegMediaCodec as a real H.264 MP4. ffmpeg starts with the muxer, takes each sample's
 * raw ARGB frame on its input, at the track's width, height and frame rate, and finishes the file
 * when the muxer stops.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMuxer.class)
public class ShadowFfmpegMediaMuxer {
    private String path;
    private MediaFormat format;
    private Process ffmpeg;

    @Implementation
    protected void __constructor__(String path, int format) {
        // The format argument is ignored; the file is always an H.264 MP4.
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        // Each call replaces the one track and returns 0, so a second track, such as audio, is
        // dropped, unlike a phone's muxer.
        this.format = format;
        return 0;
    }

    @Implementation
    protected void start() {
        String size = format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(MediaFormat.KEY_HEIGHT);
        try {
            ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "rawvideo", "-pix_fmt", "argb",
                    "-s", size, "-r", String.valueOf(format.getInteger(MediaFormat.KEY_FRAME_RATE)), "-i", "-",
                    "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", path)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to start the muxer", e);
        }
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        byte[] sample = new byte[bufferInfo.size];
        // Presentation times are ignored; timing comes from the frame rate alone.
        byteBuf.duplicate().position(bufferInfo.offset).get(sample);
        try {
            ffmpeg.getOutputStream().write(sample);
        } catch (IOException e) {
            throw new IllegalStateException("writeSampleData failed", e);
        }
    }

    /**
     * Closes ffmpeg's input and waits until the MP4 is written.
     */
    @Implementation
    protected void stop() {
        if (ffmpeg == null) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        }
        try {
            ffmpeg.getOutputStream().close();
            if (ffmpeg.waitFor() != 0) {
                throw new IllegalStateException("Failed to stop the muxer");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to stop the muxer", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Failed to stop the muxer", e);
        }
    }

    @Implementation
    protected void release() {
    }
}
