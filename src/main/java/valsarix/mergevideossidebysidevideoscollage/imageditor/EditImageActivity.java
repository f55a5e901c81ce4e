/*
 * Loads one picture into a mutable bitmap, shows it in an ImageView and turns touches on that view
 * into strokes painted straight into the bitmap. onCreate must run first, because it builds the
 * bitmap, the canvas over it, the paint and the touch listener that draw() uses. draw() maps each
 * touch through the inverted image matrix, so strokes land on bitmap pixels however the view
 * scales or centres the picture. It keeps the last point between events. done() writes that same
 * bitmap, so the saved file holds every stroke drawn so far.
 */
package valsarix.mergevideossidebysidevideoscollage.imageditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Lets the user draw with a finger on the picture at POSITION in MediaUtils.pendingPaths, or on a
 * blank white picture for POSITION 5000 ("Make a pic"). Done saves a new PNG under VideoCollage
 * and returns its path as the "path" extra with RESULT_OK; Back leaves with RESULT_CANCELED.
 */
public class EditImageActivity extends AppCompatActivity {
    /**
     * Edited in place: canvas paints into these pixels and imageView shows them, so one invalidate
     * is enough to show a new stroke.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView imageView;
    /**
     * Bitmap coordinates of the previous touch event, where the next line segment starts.
     */
    private float lastX;
    private float lastY;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.edit_image);
        // A missing extra gives 5000, which the range check below turns away unless the list holds
        // more than 5000 paths.
        int position = getIntent().getIntExtra("POSITION", 5000);
        if (position >= 0 && position < MediaUtils.pendingPaths.size()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A Canvas can only be built over a mutable bitmap, so the decoded picture must be
            // mutable for the canvas made below.
            options.inMutable = true;
            bitmap = BitmapFactory.decodeFile(MediaUtils.pendingPaths.get(position), options);
        }
        // 5000, or a picture that cannot be read, gives a blank white 720x720 picture.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }
        // Without a density the drawable keeps the bitmap's size, so the inverted image matrix
        // maps a touch straight onto bitmap pixels.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        canvas = new Canvas(bitmap);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is one hundredth of the longer side, so it looks the same on any picture
        // size: the blank 720x720 picture gives 7.2 px and a 4000x3000 photo gives 40 px.
        paint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100f);
        imageView = findViewById(R.id.editimage_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this::draw);
    }

    /**
     * A touch puts a dot into the bitmap and a move draws a line from the last point.
     */
    private boolean draw(View view, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse takes the touch from
        // view to bitmap. For example, a 720x720 bitmap scaled by 1.5 maps a touch at view (300,
        // 150) to bitmap (200, 100), leaving the view's offset out of this example.
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            canvas.drawPoint(point[0], point[1], paint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // lastX and lastY come from the previous event of the same gesture, which always began
            // with a down event that set them.
            canvas.drawLine(lastX, lastY, point[0], point[1], paint);
        }
        // Every event updates the last point, up and cancel included; only a down or move draws
        // anything.
        lastX = point[0];
        lastY = point[1];
        // The bitmap changed without the view knowing, so it has to be told to redraw.
        imageView.invalidate();
        // Consuming the down event is what makes the view send the move events that follow.
        return true;
    }

    /**
     * Saves the picture as VideoCollage/picture_<time>.png and returns its path.
     */
    public void done(View view) {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
        // The result of mkdirs is not checked; if the folder cannot be made, the stream below
        // throws and the catch handles it.
        folder.mkdirs();
        // Milliseconds keep two saves apart, for example picture_1700000000000.png.
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            MediaUtils.showMessage(this, "Could not save the picture");
            return;
        }
        // This is only reached after the stream has closed without an exception, so the path
        // handed back names a complete file.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
