/*
 * Follows one picture through the picture-to-video path. Home's picker gets a red 160x120 PNG,
 * which is then cropped and given a length on the seconds screen, encoded by Processing and shown
 * by FinalVideoShow. Robolectric does not deliver one screen's result to another on its own, so
 * Phone.answer hands each picker and crop result back to Home. The saved copy's length and size
 * are then read with ffprobe.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picture to video: Home's picker, the crop screen, the seconds bar, Processing, FinalVideoShow. */
@RunWith(RobolectricTestRunner.class)
public class PictureToVideoTest {

    @Test
    public void pickedPictureBecomesAVideoOfTheChosenSeconds() {
        Home home = (Home) StartApp.start(true);
        File png = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/red.png"),
                "-f", "lavfi", "-i", "color=c=red:s=160x120", "-frames:v", "1");
        home.imagetovideo(null);
        // Home receives the picture as a media-store Uri, as a real picker would return it.
        Phone.answer(home, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(png)));

        Activity crop = Phone.next(home);
        // Crop must finish after writing videocollage1.png into VideoCollages; its own result code
        // and intent are then passed on to Home.
        Phone.find(crop, "Crop").performClick();
        assertTrue(crop.isFinishing());
        File cropped = new File(Environment.getExternalStorageDirectory(), "VideoCollages/videocollage1.png");
        assertTrue(cropped.exists());
        Phone.answer(home, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ImageToVideo seconds = (ImageToVideo) Phone.next(home);
        // The seconds screen gets the cropped file's path, not the picked one.
        assertEquals(cropped.getAbsolutePath(), seconds.getIntent().getStringExtra("path"));
        assertTrue(((ImageView) seconds.findViewById(R.id.iv)).getDrawable() != null);
        SeekBar bar = seconds.findViewById(R.id.sb);
        // The bar tops out at 50; a value of 2 is under the 3-second minimum, so Make video only
        // warns.
        assertEquals(50, bar.getMax());
        TextView process = Phone.find(seconds, "Make video");

        bar.setProgress(2);
        process.performClick();
        assertEquals("Minimum 3 seconds", ShadowToast.getTextOfLatestToast());
        assertFalse(seconds.isFinishing());

        bar.setProgress(5);
        process.performClick();
        assertTrue(seconds.isFinishing());
        Activity processing = Phone.next(seconds);
        // Processing is told which job to run through the style extra.
        assertEquals("IMAGETOVIDEO", processing.getIntent().getStringExtra("style"));
        // Allows up to a minute for the encode; Processing finishing marks the end, after which
        // the screen it started is opened.
        Phone.waitFor(processing::isFinishing, 60000);
        Activity shown = Phone.next(processing);
        assertEquals(FinalVideoShow.class, shown.getClass());
        assertFalse(shown.isFinishing());
        assertTrue(((ImageView) shown.findViewById(R.id.iv)).getDrawable() != null);

        // FinalVideoShow keeps its copy in VideoCollages as videocollage_<letters>.mp4.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VideoCollages")
                .listFiles((dir, name) -> name.startsWith("videocollage_") && name.endsWith(".mp4"));
        // Exactly one copy, matched by the prefix and suffix filtered above.
        assertEquals(1, saved.length);
        // 5 on the bar sends "-t 3"; at one frame a second ffmpeg's output runs 5 s.
        assertEquals(5.0, Double.parseDouble(Phone.probe(saved[0], "format=duration", "v:0")), 0.5);
        // The video keeps the picture's 160x120 size.
        assertEquals("160\n120", Phone.probe(saved[0], "stream=width,height", "v:0"));
    }
}
