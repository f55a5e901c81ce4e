/*
 * Stand-in for the phone's media framework under Robolectric: the video encoder fed through its
 * input Surface (see EncoderSurface). Each frame drawn and posted comes out as one output buffer
 * holding its raw ARGB pixels, which ShadowFfmpegMediaMuxer hands to ffmpeg.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaCodec.class)
public class ShadowFfmpegMediaCodec {
    private MediaFormat format;
    private final ByteBuffer[] outputBuffers = {ByteBuffer.allocate(0)};
    private final Queue<byte[]> frames = new ArrayDeque<>();
    private boolean formatReported;
    private boolean endOfStream;

    @Implementation
    protected void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        this.format = format;
    }

    /**
     * A Surface of the configured width and height whose canvas draws into a bitmap.
     */
    @Implementation
    protected Surface createInputSurface() {
        return new EncoderSurface(this, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void stop() {
    }

    @Implementation
    protected void release() {
    }

    /**
     * Called by EncoderSurface for each posted frame.
     */
    synchronized void queueFrame(byte[] argb) {
        frames.add(argb);
    }

    @Implementation
    protected synchronized void signalEndOfInputStream() {
        endOfStream = true;
    }

    /**
     * One buffer, index 0, refilled by each dequeueOutputBuffer.
     */
    @Implementation
    protected ByteBuffer[] getOutputBuffers() {
        return outputBuffers;
    }

    /**
     * The output format change first, then one buffer per posted frame, then, once the end of
     * input is signalled and every frame is out, an empty end-of-stream buffer; try-again-later
     * while nothing is pending.
     */
    @Implementation
    protected synchronized int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        // timeoutUs is ignored and this returns at once, where a phone's encoder waits up to that
        // long for output.
        if (!formatReported) {
            formatReported = true;
            return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
        }
        byte[] frame = frames.poll();
        if (frame != null) {
            outputBuffers[0] = ByteBuffer.wrap(frame);
            // Every buffer has presentation time 0, and no codec-config buffer comes first. A
            // phone's H.264 encoder stamps each frame's time and sends its codec config before the
            // first frame.
            info.set(0, frame.length, 0, 0);
            return 0;
        }
        if (endOfStream) {
            info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 0;
        }
        return MediaCodec.INFO_TRY_AGAIN_LATER;
    }

    /**
     * The configured format: mime, width, height and frame rate, which the muxer reads.
     */
    @Implementation
    protected MediaFormat getOutputFormat() {
        return format;
    }

    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
    }
}
