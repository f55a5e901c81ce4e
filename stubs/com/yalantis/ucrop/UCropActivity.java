/*
 * Stand-in for the uCrop image-cropping library: its crop screen, built in code. It shows the
 * picture and, on "Crop", saves it to the destination file as PNG.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Result: RESULT_OK with the destination Uri as the intent's data, or RESULT_CANCELED on back or
 * when the picture cannot be read or written.
 */
public class UCropActivity extends Activity {

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_DESTINATION);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> save(destination));
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void save(Uri destination) {
        if (picture != null) {
            try (OutputStream out = new FileOutputStream(destination.getPath())) {
                // The whole picture is saved uncropped, as lossless PNG. uCrop saves only the area
                // the user framed, and by default as JPEG.
                if (picture.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    // The Uri comes back as the intent's data; uCrop puts it in an extra that
                    // UCrop.getOutput reads.
                    setResult(RESULT_OK, new Intent().setData(destination));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
