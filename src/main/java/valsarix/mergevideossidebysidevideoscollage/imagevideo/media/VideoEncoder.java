/*
 * Encodes 800×800 H.264 video from bitmaps drawn onto the encoder's input surface and writes it to
 * an MP4 file. prepare must run first, as it builds the encoder, surface and muxer. drawFrame
 * renders one frame onto the surface via CollageRenderer, drainEncoder copies finished output into
 * the muxer, and release frees all three. The muxer starts lazily in drainEncoder once the encoder
 * reports its output format.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/*
Encodes video from frames
 */
public class VideoEncoder
{
    private Surface inputSurface;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * trackIndex stays −1 and muxerStarted stays false until the first output-format change;
     * presentationTimeUs is the timestamp given to the next written sample.
     */
    private int trackIndex;
    private boolean muxerStarted;
    private long presentationTimeUs;

    public void release()
    {
        if (encoder != null)
        {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (inputSurface != null)
        {
            inputSurface.release();
            inputSurface = null;
        }

        if (muxer != null)
        {
            // A muxer that never started (no output format yet) cannot be stopped, only released.
            if (muxerStarted)
                muxer.stop();
            muxer.release();
            muxer = null;
        }
    }

    public void drawFrame(Bitmap currentBitmap, Bitmap nextBitmap)
    {
        Canvas canvas = inputSurface.lockCanvas(null);

        try
        {
            CollageRenderer.drawCollage(canvas, currentBitmap, nextBitmap);
        } finally
        {
            // Posting in finally submits the frame and releases the canvas lock even if
            // drawCollage throws, such as on an unknown transition mode.
            inputSurface.unlockCanvasAndPost(canvas);
        }
    }

    public void prepare(File output) throws IOException
    {
        bufferInfo = new MediaCodec.BufferInfo();

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 800, 800);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, AppConfig.bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, AppConfig.frameRate);
        // Bitrate defaults to 2,048,000 bits per second; a key frame is requested every 3 seconds.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();

        muxer = new MediaMuxer(output.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        trackIndex = -1;
        muxerStarted = false;
    }

    public void drainEncoder(boolean endOfStream)
    {
        // With endOfStream the loop keeps polling until the encoder emits its end-of-stream
        // buffer; otherwise it returns as soon as no output is ready.
        if (endOfStream)
            encoder.signalEndOfInputStream();

        while (true)
        {
            ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
            while (true)
            {
                // Waits up to 10 ms for an output buffer.
                int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
                {
                    if (endOfStream)
                        continue;
                    else
                        return;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
                {
                    // fetch the output buffers again
                    break;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                {
                    // The muxer's track is fixed once it starts, so a second format change aborts.
                    if (muxerStarted)
                        throw new RuntimeException("format changed twice");
                    MediaFormat newFormat = encoder.getOutputFormat();

                    trackIndex = muxer.addTrack(newFormat);
                    muxer.start();
                    muxerStarted = true;

                } else if (outputBufferIndex >= 0)
                {
                    ByteBuffer outputBuffer = encoderOutputBuffers[outputBufferIndex];
                    if (outputBuffer == null)
                        throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null");

                    // Codec-config buffers get size 0, so they are released without being written
                    // as samples.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                        bufferInfo.size = 0;
                    if (bufferInfo.size != 0)
                    {
                        if (!muxerStarted)
                            throw new RuntimeException("muxer hasn't started");

                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        // Encoder timestamps are replaced by a steady counter. The sample takes
                        // the current value, which then grows by 1,000,000 / frameRate, so at 25
                        // fps samples get 0, 40,000 and 80,000 µs.
                        presentationTimeUs = (bufferInfo.presentationTimeUs = presentationTimeUs) + 1000000L / AppConfig.frameRate;
                        muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                    }

                    // Each dequeued buffer is handed back to the encoder, whether or not it was
                    // written.
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        return;     // out of while
                }
            }
        }
    }
}
