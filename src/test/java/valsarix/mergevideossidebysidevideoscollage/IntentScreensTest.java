/*
 * Exercises three screens, each opened straight from a hand-built intent, with Phone supplying the
 * device's part. Phone makes the media with ffmpeg, starts activities under Robolectric and moves
 * the main looper clock. Each test writes its own inputs under the emulated external storage. The
 * SamplesTest case writes to a relative sdcard folder instead, which removeSamples deletes after
 * every test. Grid cells are read through thumbnail, checkBox and shown. Native graphics mode
 * gives the decoded thumbnails real pixels for shown to sample.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import valsarix.mergevideossidebysidevideoscollage.imagevideo.PlayVideo;
import valsarix.mergevideossidebysidevideoscollage.utils.CustomImageGalleryActivity;

/** Screens that only an intent starts: PlayVideo, the multi-select gallery and SamplesTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntentScreensTest {
    /** SamplesTest names its files relative to the process's folder. */
    private static final File SDCARD = new File("sdcard");

    /**
     * Runs after every test so files left in the relative sdcard tree cannot feed the next run's
     * SamplesTest.
     */
    @After
    public void removeSamples() {
        delete(SDCARD);
    }

    @Test
    public void playVideoPlaysThePathWithControls() {
        // A 2-second 160x120 test pattern at 10 fps; its length is what getDuration is held to
        // below, within 200 ms either way.
        File clip = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "clip.mp4"),
                "-f", "lavfi", "-i", "testsrc=s=160x120:r=10:d=2", "-pix_fmt", "yuv420p");
        PlayVideo play = Phone.open(PlayVideo.class, new Intent().putExtra("path", clip.getAbsolutePath()));
        // The player is expected to run full screen with the action bar hidden.
        assertFalse(play.getSupportActionBar().isShowing());
        VideoView video = play.findViewById(R.id.videoview);
        // 100 ms of looper time lets the VideoView prepare and start before isPlaying is read.
        Phone.pass(100);
        assertTrue(video.isPlaying());
        assertEquals(2000, video.getDuration(), 200);
        // mMediaController is VideoView's private field, read by reflection; non-null means a
        // controller was attached to the player.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }

    @Test
    public void galleryReturnsTheChosenPicturesInGridOrder() {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // Maps each colour name to its file path, so a colour read back from a cell can be turned
        // into the path shown there.
        Map<String, String> byColour = new HashMap<>();
        for (String colour : new String[]{"red", "lime", "blue"}) {
            File png = Phone.ffmpeg(new File(pictures, colour + ".png"), "-f", "lavfi", "-i", "color=c=" + colour + ":s=64x48", "-frames:v", "1");
            byColour.put(colour, png.getAbsolutePath());
        }
        CustomImageGalleryActivity gallery = Phone.open(CustomImageGalleryActivity.class, new Intent());
        GridView grid = gallery.findViewById(R.id.grdImages);
        // Exactly three cells, one for each picture written above.
        assertEquals(3, grid.getChildCount());
        // Thumbnails arrive after the screen opens, so the test polls for up to 10 s until every
        // cell shows a recognisable colour.
        Phone.waitFor(() -> shown(grid, 0) != null && shown(grid, 1) != null && shown(grid, 2) != null, 10000);
        // Each cell shows its own picture; the colours tell which file is in which cell.
        String[] inGrid = {byColour.get(shown(grid, 0)), byColour.get(shown(grid, 1)), byColour.get(shown(grid, 2))};
        // Comparing as sets checks that each file appears once without fixing the grid order; the
        // order found is kept in inGrid for the result check.
        assertEquals(new HashSet<>(byColour.values()), new HashSet<>(Arrays.asList(inGrid)));

        // Submitting with nothing ticked must only warn and leave the screen open.
        gallery.findViewById(R.id.btnSelect).performClick();
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        // Cell 2 is ticked by its box, cell 0 by tapping its picture, and cell 1 by its picture
        // and then its box, which clears it again; so a picture tap toggles the same state as the
        // box, leaving cells 0 and 2.
        checkBox(grid, 2).performClick();
        thumbnail(grid, 0).performClick();
        thumbnail(grid, 1).performClick();
        checkBox(grid, 1).performClick();
        assertTrue(checkBox(grid, 0).isChecked() && !checkBox(grid, 1).isChecked() && checkBox(grid, 2).isChecked());
        gallery.findViewById(R.id.btnSelect).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result lists the chosen paths in grid order, each followed by a bar, so cells 0 and
        // 2 give inGrid[0]|inGrid[2]| with a trailing bar.
        assertEquals(inGrid[0] + "|" + inGrid[2] + "|", shadowOf(gallery).getResultIntent().getStringExtra("data"));

        // A fresh gallery left with Back must report a cancelled result, not an empty selection.
        CustomImageGalleryActivity back = Phone.open(CustomImageGalleryActivity.class, new Intent());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void samplesTestWritesTheGridOnceStorageIsAllowed() {
        // Inputs go to sdcard/VCutter under the working directory, where SamplesTest looks, not to
        // the emulated storage.
        File folder = new File(SDCARD, "VCutter");
        Phone.ffmpeg(new File(folder, "ohho9.mp4"), "-f", "lavfi", "-i", "testsrc=s=80x60:r=10:d=1", "-pix_fmt", "yuv420p");
        Phone.ffmpeg(new File(folder, "ohho6.mp4"), "-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1", "-pix_fmt", "yuv420p");
        Phone.ffmpeg(new File(folder, "temp2.mp4"), "-f", "lavfi", "-i", "color=c=red:s=40x60:r=10:d=1", "-pix_fmt", "yuv420p");
        File hey = new File(folder, "hey.mp4");

        SamplesTest samples = Phone.open(SamplesTest.class, null);
        // Before storage is allowed, letting time pass must not produce the output.
        Phone.pass(100);
        assertFalse(hey.exists());
        String[] storage = StartApp.STORAGE;
        // Granting in the shadow application first keeps later permission checks in line with the
        // answer passed in the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Request code 1 with both storage permissions granted stands for the user allowing the
        // prompt.
        samples.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The work ends by logging under the tag onSuccess or onFailure; the test waits up to 30 s
        // for either and then requires that no failure was logged.
        Phone.waitFor(() -> !ShadowLog.getLogsForTag("onSuccess").isEmpty() || !ShadowLog.getLogsForTag("onFailure").isEmpty(), 30000);
        assertTrue(ShadowLog.getLogsForTag("onFailure").isEmpty());
        // Two rows of 80x60 beside 40x60.
        assertEquals("120\n120", Phone.probe(hey, "stream=width,height", "v:0"));
    }

    private static ImageView thumbnail(GridView grid, int position) {
        // Relies on the cell layout: child 0 of each cell is the thumbnail ImageView.
        return (ImageView) ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
    }

    private static CheckBox checkBox(GridView grid, int position) {
        // Child 1 of each cell is its CheckBox.
        return (CheckBox) ((ViewGroup) grid.getChildAt(position)).getChildAt(1);
    }

    /** The colour (red, lime or blue) at the middle of a cell's thumbnail; null while it has none. */
    private static String shown(GridView grid, int position) {
        Drawable drawable = thumbnail(grid, position).getDrawable();
        // A placeholder or missing drawable counts as not shown yet, which keeps waitFor polling.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples the centre pixel, which lies inside the picture whatever the thumbnail's size.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Tests red, then green, then blue against 200; a pure red pixel (255, 0, 0) gives red,
        // (0, 255, 0) gives lime, and a dark or mixed pixel gives null.
        return Color.red(pixel) > 200 ? "red" : Color.green(pixel) > 200 ? "lime" : Color.blue(pixel) > 200 ? "blue" : null;
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty folder; listFiles is null for
     * plain files and missing paths, so those go straight to delete, and a failed delete is
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
