/*
 * Runs each collage template through the real screens, from the template choice to the result
 * screen, using videos made on the spot with ffmpeg. collage() fills the frames, mutes every video
 * and waits for Processing to finish. It then checks the saved file's frame size, its length, that
 * it has no audio and that a thumbnail is shown. Frame numbers start at a different value per
 * template. The size tests check only dimensions, while the one-by-two and two-by-one tests also
 * sample colours at points to show which input landed where.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Collage templates as a user runs them: ChooseTemplate, AddVideos (tap a frame, pick a video,
 * mute it), Processing, FinalVideoShow. The inputs are red 160x120, green 120x160, blue 96x96
 * and white 192x96, in frame order; each expected frame follows the template's ffmpeg steps (side
 * by side: heights made equal, widths added; stacked: widths made equal, heights added).
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Indexed together with COLOURS by the input's place in the loop.
     */
    private static final String[] SIZES = {"160x120", "120x160", "96x96", "192x96"};
    private static final String[] COLOURS = {"0xFF0000", "0x00FF00", "0x0000FF", "0xFFFFFF"};

    @Test
    public void twoHoriScalesToTheLowerHeightAndCropsToTheNarrowerWidth() {
        // 120x160 -> 90x120; 160x120 cropped to 90x120
        FinalVideoShow show = collage(c -> c.twohori(null), 1, 2, "180x120");
        // The remaining checks in this test cover the result screen: media scan, play, share,
        // store page and back.
        File saved = saved();
        // The saved file must have been announced to the media scanner by its exact path.
        assertTrue(shadowOf(show.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                i.getAction().equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE") && i.getData().getPath().equals(saved.getPath())));
        show.Play(null);
        Intent play = shadowOf(show).getNextStartedActivity();
        // The three parts are compared as one string, so a failure shows all of them at once.
        assertEquals(Intent.ACTION_VIEW + " video/* " + Uri.fromFile(saved), play.getAction() + " " + play.getType() + " " + play.getData());
        show.Share(null);
        Intent share = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " " + Uri.fromFile(saved), share.getAction() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));
        show.review(null);
        // Review opens the store page for this app's package.
        assertEquals("market://details?id=" + show.getPackageName(), shadowOf(show).getNextStartedActivity().getDataString());
        show.onBackPressed();
        // Back leads to Home rather than to the previous screen.
        assertEquals(Home.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoVertScalesToTheNarrowerWidthAndCropsToTheLowerHeight() {
        // 160x120 -> 120x90; 120x160 cropped to 120x90
        collage(c -> c.two_vert(null), 3, 2, "120x180");
    }

    @Test
    public void threeHoriScalesToTheTallestAndCropsToTheNarrowest() {
        // height 160: 212x160, 120x160, 160x160; cropped to 120
        collage(c -> c.three_hori(null), 5, 3, "360x160");
    }

    @Test
    public void threeVertScalesToTheNarrowestAndCropsToTheLowest() {
        // width 96: 96x72, 96x128, 96x96; cropped to 72
        collage(c -> c.three_vert(null), 8, 3, "96x216");
    }

    @Test
    public void fourHoriScalesToTheTallestAndCropsToTheNarrowest() {
        // height 160: 212, 120, 160, 320 wide; cropped to 120
        collage(c -> c.four_hori(null), 11, 4, "480x160");
    }

    @Test
    public void fourVertScalesToTheNarrowestAndCropsToTheLowest() {
        // width 96: 96x72, 96x128, 96x96, 96x48; cropped to 48
        collage(c -> c.four_vert(null), 15, 4, "96x192");
    }

    @Test
    public void fourQuadMakesATwoByTwoGrid() {
        // height 160, cropped to 120 wide: two rows of two
        collage(c -> c.four_quad(null), 19, 4, "240x320");
    }

    @Test
    public void oneByTwoPutsTheFirstVideoOverTheOtherTwo() {
        // bottom: 120x160 -> 72x96 beside 96x96 cropped to 72x96 = 144x96;
        // top: 160x120 -> 144x108, cropped to 144x96
        collage(c -> c.onebytwo(null), 23, 3, "144x192");
        File saved = saved();
        // Index 0 is red, so the top half shows the first input.
        assertEquals(0, colour(saved, 72, 10));
        // The bottom left shows the second input (green) and the bottom right the third (blue).
        assertEquals(1, colour(saved, 10, 180));
        assertEquals(2, colour(saved, 134, 180));
    }

    @Test
    public void twoByOnePutsTheThirdVideoUnderTheOtherTwo() {
        // top: 120x160 -> 90x120 beside 160x120 cropped to 90x120 = 180x120, scaled to 96x64;
        // bottom: 96x96 cropped to 96x64
        collage(c -> c.twobyone(null), 23, 3, "96x128");
        File saved = saved();
        // In this layout the first two inputs share the top row, red on the left and green on the
        // right, and blue fills the bottom.
        assertEquals(0, colour(saved, 10, 10));
        assertEquals(1, colour(saved, 86, 10));
        assertEquals(2, colour(saved, 48, 118));
    }

    @Test
    public void onlyMp4IsTakenAndEveryFrameMustBeFilled() {
        AddVideos add = template(c -> c.two_vert(null));
        // The picked clip is an .mkv, which the frame must refuse.
        File mkv = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mkv"),
                "-f", "lavfi", "-i", "testsrc=size=96x96:rate=10", "-t", "1");
        Phone.view(add, "frame4").performClick();
        Phone.view(add, "add4").performClick();
        Phone.answer(add, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(mkv)));
        assertEquals("Sorry only mp4 format is allowed", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the add button showing.
        assertEquals(View.VISIBLE, Phone.view(add, "add4").getVisibility());
        // A video that cannot be copied (gone since it was picked) is refused the same way.
        Phone.view(add, "add4").performClick();
        // A file Uri that points nowhere, so the copy fails.
        Phone.answer(add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Movies/gone.mp4"))));
        // Two toasts so far: one for the .mkv and one for the failed copy.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, Phone.view(add, "add4").getVisibility());
        add.createcollage(null);
        // Only frame 4 was ever tried, so the two-video template will not start.
        assertEquals("Need two videos for this template", ShadowToast.getTextOfLatestToast());
        // No next activity is opened, and the screen stays open.
        assertNull(Phone.next(add));
        assertFalse(add.isFinishing());
    }

    /** Taps a template on ChooseTemplate; gives the AddVideos it opens. */
    private static AddVideos template(Consumer<ChooseTemplate> button) {
        ChooseTemplate choose = Phone.open(ChooseTemplate.class, new Intent());
        button.accept(choose);
        // The template button must open AddVideos as the next activity.
        return (AddVideos) Phone.next(choose);
    }

    /**
     * Fills frames first.. with muted videos of SIZES, makes the collage and checks the saved
     * result: frame size, no sound, a thumbnail. Gives the result screen.
     */
    private static FinalVideoShow collage(Consumer<ChooseTemplate> button, int first, int count, String frame) {
        AddVideos add = template(button);
        // A tapped frame is expected to take the accent colour as its background.
        int accent = add.getColor(R.color.colorAccent);
        for (int i = 0; i < count; i++) {
            File video = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "Movies/v" + i + ".mp4"),
                    "-f", "lavfi", "-i", "color=c=" + COLOURS[i] + ":size=" + SIZES[i] + ":rate=10", "-f", "lavfi", "-i", "sine=f=440",
                    "-t", "1", "-pix_fmt", "yuv420p");
            int n = first + i;
            Phone.view(add, "frame" + n).performClick();
            assertEquals(accent, ((ColorDrawable) Phone.view(add, "frame" + n).getBackground()).getColor());
            Phone.view(add, "add" + n).performClick();
            Phone.answer(add, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(video)));
            // After a good pick the add button hides and the sound button appears.
            assertEquals(View.GONE, Phone.view(add, "add" + n).getVisibility());
            assertEquals(View.VISIBLE, Phone.view(add, "sound" + n).getVisibility());
            // The frame's first child shows a preview of the picked video.
            assertNotNull(((ImageView) ((ViewGroup) Phone.view(add, "frame" + n)).getChildAt(0)).getDrawable());
            // Every input is muted, which is why the result must have no audio stream.
            Phone.view(add, "sound" + n).performClick();
        }
        add.createcollage(null);
        Processing processing = (Processing) Phone.next(add);
        Phone.waitFor(processing::isFinishing, 60000);
        // The progress hint ends at 100%.
        assertEquals("100%", processing.hintView.getText().toString());
        FinalVideoShow show = (FinalVideoShow) Phone.next(processing);
        File saved = saved();
        // The probe prints width and height on two lines; joining them gives e.g. "180x120".
        assertEquals(frame, Phone.probe(saved, "stream=width,height", "v:0").replace("\n", "x"));
        // All inputs last 1 s, so the collage must run at least 0.9 s.
        assertTrue(Double.parseDouble(Phone.probe(saved, "format=duration", "v:0")) > 0.9);
        // An empty answer means no audio stream was found.
        assertEquals("", Phone.probe(saved, "stream=codec_type", "a"));
        assertNotNull(((ImageView) show.findViewById(R.id.iv)).getDrawable());
        return show;
    }

    /** The one video FinalVideoShow saved in VideoCollages. */
    private static File saved() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VideoCollages").listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        // The name must be videocollage_ followed only by lower-case letters.
        assertTrue(saved[0].getName().matches("videocollage_[a-z]+\\.mp4"));
        return saved[0];
    }

    /** The strongest of red (0), green (1) and blue (2) at (x, y) of the video's first frame. */
    private static int colour(File video, int x, int y) {
        // The first frame is cut to the one pixel at (x, y) and read as three 0 to 255 values.
        int[] rgb = Phone.rgb(video, "format=rgb24,crop=1:1:" + x + ":" + y);
        int best = 0;
        for (int i = 1; i < 3; i++) {
            // Ties go to the lower index, so an equal red and green counts as red.
            best = rgb[i] > rgb[best] ? i : best;
        }
        return best;
    }
}
