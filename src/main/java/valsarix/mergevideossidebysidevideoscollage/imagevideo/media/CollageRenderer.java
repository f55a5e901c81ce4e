/*
 * Draws one frame of a transition from the previous image to the next on an 800×800 canvas.
 * Progress lives in static fields that each drawCollage call advances by one step, so without
 * reset a new transition resumes where the last one stopped. Each call positions the images, fades
 * out the previous one if present, then draws the next with the mode chosen by
 * AppConfig.transitionMode.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/*
Renders collages according to Transition mode
 */
public class CollageRenderer
{
    /**
     * offsetX/Y place the next image and secondOffsetX/Y the previous one; slideX starts at 800,
     * the right edge of the frame.
     */
    private static int offsetX = 0, offsetY = 0, secondOffsetX = 0, secondOffsetY = 0, slideX = 800, slideStep = 1;
    private static float fadeInAlpha = 0, fadeOutAlpha = 255, spinAngle = 0;

    public static void reset()
    {
        fadeInAlpha = 0;
        fadeOutAlpha = 255;
        spinAngle = 0;
        slideX = 800;
        slideStep = 1;
        offsetX = 0;
        offsetY = 0;
        secondOffsetX = 0;
        secondOffsetY = 0;
    }

    /**
     * Centres each image along its shorter side, taking the longer side to fill 800. An 800×600
     * image gets offsets 0 and (800−600)/2 = 100. A null image leaves its offsets unchanged.
     */
    private static void computeOffsets(Bitmap currentBitmap, Bitmap nextBitmap)
    {
        if (nextBitmap != null)
        {
            int w = nextBitmap.getWidth();
            int h = nextBitmap.getHeight();
            if (w > h)
            {
                offsetX = 0;
                offsetY = (800 - h) / 2;
            } else if (h > w)
            {
                offsetX = (800 - w) / 2;
                offsetY = 0;
            } else
            {
                offsetX = 0;
                offsetY = 0;
            }
        }

        if (currentBitmap != null)
        {
            int w = currentBitmap.getWidth();
            int h = currentBitmap.getHeight();
            if (w > h)
            {
                secondOffsetX = 0;
                secondOffsetY = (800 - h) / 2;
            } else if (h > w)
            {
                secondOffsetX = (800 - w) / 2;
                secondOffsetY = 0;
            } else
            {
                secondOffsetX = 0;
                secondOffsetY = 0;
            }
        }
    }

    public static void drawCollage(Canvas canvas, Bitmap currentBitmap, Bitmap nextBitmap)
    {
        if (canvas == null || nextBitmap == null)
            return;

        computeOffsets(currentBitmap, nextBitmap);

        // Only fadeOut covers the whole canvas, and the surface keeps earlier frames, so with no
        // previous image the canvas is cleared first in every mode.
        if (currentBitmap == null)
        {
            canvas.drawColor(Color.BLACK);
        }

        if (currentBitmap != null)
        {
            fadeOut(canvas, currentBitmap);
        }

        switch (AppConfig.transitionMode)
        {
            case 0:
                drawStatic(canvas, nextBitmap);
                break;
            case 1:
                fadeIn(canvas, nextBitmap);
                break;
            case 2:
                spin(canvas, nextBitmap);
                break;
            case 3:
                slide(canvas, nextBitmap);
                break;
            default:
                throw new IllegalStateException("unexpected state");
        }
    }

    private static void fadeOut(Canvas canvas, Bitmap currentBitmap)
    {
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        // 255 / frameRate is integer division, so at 25 fps alpha drops by 10 per frame and
        // reaches 0 on the 26th call; frameRate must not be zero.
        int n = (int) Math.ceil(255 / AppConfig.frameRate);
        fadeOutAlpha -= n;
        if (fadeOutAlpha < 0)
            fadeOutAlpha = 0;
        paint.setAlpha((int) fadeOutAlpha);
        canvas.drawBitmap(currentBitmap, secondOffsetX, secondOffsetY, paint);
    }

    private static void drawStatic(Canvas canvas, Bitmap bitmap)
    {
        canvas.drawBitmap(bitmap, offsetX, offsetY, null);
    }

    private static void fadeIn(Canvas canvas, Bitmap bitmap)
    {
        Paint paint = new Paint();
        int n = (int) Math.ceil(255 / AppConfig.frameRate);
        // Mirrors fadeOut: at 25 fps alpha goes 10, 20 … 250, then is held at 255.
        fadeInAlpha += n;

        if (fadeInAlpha > 255)
            fadeInAlpha = 255;

        paint.setAlpha((int) fadeInAlpha);
        canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
    }

    private static void spin(Canvas canvas, Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        matrix.preTranslate(offsetX, offsetY);
        // At 25 fps the angle grows by 14 per frame and is held at 360, upright again, after 26
        // frames. The rotation is about 400,400, the frame's centre, and is applied after the
        // offset translation.
        spinAngle += (int) Math.ceil(360 / AppConfig.frameRate);
        if (spinAngle > 360)
            spinAngle = 360;
        matrix.postRotate(spinAngle, 400, 400);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private static void slide(Canvas canvas, Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        int n = 1;
        if (slideStep < 30)
        {
            // Eases in: step k moves (int) k^1.4 pixels, so step 2 moves 2 and step 10 moves 25.
            // From step 30 on, it moves 1 per frame.
            n = (int) Math.pow(slideStep++, 1.4);
        }

        slideX -= n;
        // Clamped so the slide stops at the centred position.
        if (slideX < offsetX)
            slideX = offsetX;
        matrix.setTranslate(slideX, offsetY);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
