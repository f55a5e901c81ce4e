/*
 * Stand-in for the phone's media framework under Robolectric: the encoder's input Surface. Its
 * canvas draws into a bitmap; each posted frame goes to the encoder as raw ARGB bytes.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import java.nio.ByteBuffer;

class EncoderSurface extends Surface {
    private final ShadowFfmpegMediaCodec encoder;
    private final Bitmap bitmap;

    EncoderSurface(ShadowFfmpegMediaCodec encoder, int width, int height) {
        this.encoder = encoder;
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The bitmap keeps the last frame, as a single-buffered surface would.
     */
    @Override
    public Canvas lockCanvas(Rect inOutDirty) {
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteBuffer argb = ByteBuffer.allocate(pixels.length * 4);
        argb.asIntBuffer().put(pixels);
        encoder.queueFrame(argb.array());
    }
}
