/*
 * Previews a rotation for the video named by the path extra and forwards the choice to Processing.
 * Each button handler turns the frame view to the chosen angle and stores the matching ffmpeg
 * transpose filter. trimvideo starts Processing with style ROTATION and that filter, unless no
 * rotation is chosen.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class Rotate extends AppCompatActivity {

    Intent intent;
    /**
     * "0" marks no rotation; trimvideo refuses to continue while the field holds this value.
     */
    private String transposeFilter="0";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotate);
        intent=getIntent();
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(intent.getStringExtra("path"), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        ((ImageView)findViewById(R.id.iv)).setImageBitmap(thumbnail);
    }

    public void neg90(View view) {
        // transpose=2 turns the video 90 degrees counterclockwise, which the preview shows as a
        // 270-degree view rotation.
        transposeFilter="transpose=2";
        findViewById(R.id.frame).animate().rotation(270).start();
    }

    public void normal(View view) {
        transposeFilter="0";
        findViewById(R.id.frame).animate().rotation(0).start();
    }

    public void rot180(View view) {
        // Two chained counterclockwise quarter turns give 180 degrees.
        transposeFilter="transpose=2,transpose=2";
        findViewById(R.id.frame).animate().rotation(180).start();
    }

    public void rot90(View view) {
        // transpose=1 turns the video 90 degrees clockwise.
        transposeFilter="transpose=1";
        findViewById(R.id.frame).animate().rotation(90).start();
    }

    public void trimvideo(View view) {
        if (transposeFilter.equals("0")){
            MediaUtils.showMessage(this,"Rotation is same as original video");
            return;
        }
        startActivity(new Intent(this, Processing.class).putExtra("style", "ROTATION").putExtra("ROTATION",transposeFilter).putExtra("path",intent.getStringExtra("path")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
