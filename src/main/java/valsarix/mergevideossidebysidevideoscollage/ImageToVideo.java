/*
 * Shows the image passed in the "path" extra and lets the user pick a clip length on a 0 to 50
 * seek bar, which DurationSeekListener copies into duration. process then hands the image path and
 * a shortened length to Processing with style IMAGETOVIDEO and closes this screen.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ImageToVideo extends AppCompatActivity implements GalleryMarker {
    /**
     * Seconds chosen on the seek bar; it stays 0 until the bar moves, and process rejects anything
     * below 3.
     */
    int duration = 0;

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
        setContentView(R.layout.imagetovideo);
        SeekBar seekBar = (SeekBar) findViewById(R.id.sb);
        // With a max of 50, duration ranges from 0 to 50.
        seekBar.setMax(50);
        TextView textView = (TextView) findViewById(R.id.tv);

        seekBar.setOnSeekBarChangeListener(new DurationSeekListener(this, textView));
        ((ImageView) findViewById(R.id.iv)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }

    public void process(View view) {
        // A length below 3 only shows a message and leaves the screen open.
        if (this.duration >= 3) {
            // Two seconds are taken off before sending: choosing 10 passes DURATION "8", and the
            // minimum of 3 passes "1".
            this.duration = this.duration - 2;
            // DURATION travels as a string; the image path is forwarded unchanged from this
            // screen's own intent.
            startActivity(new Intent(this, Processing.class).putExtra("path", getIntent().getStringExtra("path")).putExtra("DURATION", String.valueOf(this.duration)).putExtra("style", "IMAGETOVIDEO"));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing here keeps this screen out of the back stack once processing starts.
            finish();
            return;
        }
        MediaUtils.showMessage(this, "Minimum 3 seconds");
    }
}
