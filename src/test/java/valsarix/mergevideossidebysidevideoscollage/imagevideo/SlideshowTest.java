/*
 * Drives the photo slideshow end to end under Robolectric with native graphics. Real one-colour
 * PNGs are made with ffmpeg, picked into AddImages, edited and reordered in the editor, and
 * rendered by ProcessingVideo into a video whose length, size, audio and pixels are probed. Phone
 * helpers hand back the screen an activity started and feed activity results back to it.
 * MediaUtils.pendingPaths is the static list of picture paths that each screen reads and rewrites.
 * Static state outlives a test, which is why the renderer is reset before use and the broadcast
 * manager is cleared after each test.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import valsarix.mergevideossidebysidevideoscollage.FinalVideoShow;
import valsarix.mergevideossidebysidevideoscollage.Home;
import valsarix.mergevideossidebysidevideoscollage.Phone;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.StartApp;
import valsarix.mergevideossidebysidevideoscollage.imageditor.EditImageActivity;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.AppConfig;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.CollageRenderer;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/** Photo slideshow: AddImages, the editor, ReOrderImages, EditImageActivity, ProcessingVideo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {

    /** The broadcast manager outlives a test; screens left open by one must not hear the next. */
    @After
    public void forgetReceivers() throws Exception {
        // Clears the private static singleton so the next getInstance() builds a new manager with
        // no receivers; this throws NoSuchFieldException if the library's field is not named
        // mInstance.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void threePicturesBecomeASlideshowWithTransitionMusicAndBorder() throws Exception {
        // The order red, lime, blue is what the pixel checks at 1.5, 3.5 and 5.5 s expect.
        File[] pictures = {picture("red"), picture("lime"), picture("blue")};
        Home home = (Home) StartApp.start(true);
        home.videoimage(null);
        AddImages add = (AddImages) Phone.next(home);
        for (File picture : pictures) {
            pick(add, picture);
        }
        // Each pick() added exactly one picture, so no pick was lost or doubled.
        assertEquals(3, add.recyclerView.getAdapter().getItemCount());
        // A double tap on Next.
        add.next(null);
        add.next(null);

        EditVideoBeforeProcessing editor = (EditVideoBeforeProcessing) Phone.next(add);
        assertEquals(3, editor.viewPager.getAdapter().getCount());
        editor.slidein(null);
        assertEquals(3, AppConfig.transitionMode);
        editor.music(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.musicll).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.transll).getVisibility());
        editor.musicfile2(null);
        editor.borders(null);
        editor.b2(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.borderframe).getVisibility());
        editor.timesetting(null);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(1);
        // Progress 1 shows 2 s per picture, and 3 pictures x 2 s gives 6 s in total, the length
        // the video must have below.
        assertEquals("2 sec/pic. 6 total secs", editor.timeText.getText().toString());
        // Players refuse calls in a wrong state as on a phone (stop() after release() throws).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        editor.preview(null);
        Phone.pass(2100);
        // 2100 ms at 2 s per picture is inside the second slot, so page 1.
        assertEquals(1, editor.viewPager.getCurrentItem());
        Phone.pass(4000);
        // 6100 ms in all is past the 6 s of three slots, so the pager is back on page 0 whether it
        // wraps or stops at the end.
        assertEquals(0, editor.viewPager.getCurrentItem());
        // preview() toggles, so this call ends the first run, as the stop-and-start pair below
        // also shows.
        editor.preview(null);
        // Played again without music and stopped: the pictures stop changing too.
        editor.nomusic(null);
        editor.preview(null);
        editor.preview(null);
        Phone.pass(4100);
        assertEquals(0, editor.viewPager.getCurrentItem());
        // A track is picked again so that done() hands on music and the looping check below
        // applies.
        editor.musicfile2(null);
        editor.done(null);

        ProcessingVideo processing = (ProcessingVideo) Phone.next(editor);
        // Rendering runs for real, so up to 120 s is allowed before the screen must have finished.
        Phone.waitFor(processing::isFinishing, 120000);
        Activity result = Phone.next(processing);
        assertEquals(FinalVideoShow.class, result.getClass());
        File video = new File(result.getIntent().getStringExtra("path"));
        // 3 pictures x 2 s: longer than the 5 s track, so the music is looped, not cut short.
        assertEquals(6.0, Double.parseDouble(Phone.probe(video, "format=duration", "v:0")), 0.15);
        // ffprobe prints width and height on separate lines; a \r is stripped so Windows line
        // endings also match.
        assertEquals("800\n800", Phone.probe(video, "stream=width,height", "v:0").replace("\r", ""));
        assertEquals("aac", Phone.probe(video, "stream=codec_name", "a:0"));
        // More than 5.8 s of audio from a 5 s track shows the track was repeated to fill the 6 s.
        assertTrue(Double.parseDouble(Phone.probe(video, "stream=duration", "a:0")) > 5.8);
        // The pictures in order, centred, and the box border over the corners.
        assertColour(0xFF0000, pixel(video, 1.5, 400, 400));
        assertColour(0x00FF00, pixel(video, 3.5, 400, 400));
        assertColour(0x0000FF, pixel(video, 5.5, 400, 400));
        Bitmap border = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_box.png");
        // The border PNG's own pixel near its corner, without alpha, must show at the video's
        // corner.
        assertColour(border.getPixel(4, 4) & 0xFFFFFF, pixel(video, 5.5, 10, 10));
    }

    @Test
    public void swapPanelReordersThePictures() {
        List<String> paths = editorOn(picture("red"), picture("lime"), picture("blue"));
        EditVideoBeforeProcessing editor = Phone.open(EditVideoBeforeProcessing.class, null);
        tap(cell(editor.findViewById(R.id.imagesrv), 2).findViewById(R.id.imageView));
        // Tapping the third thumbnail moves the pager to it.
        assertEquals(2, editor.viewPager.getCurrentItem());

        editor.swapheadertop(null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.swapll).getVisibility());
        editor.swap(null);
        ReOrderImages reorder = (ReOrderImages) Phone.next(editor);
        RecyclerView grid = reorder.findViewById(R.id.rv);
        // The first tap chooses the picture to move, and the title changes to say so.
        tap(cell(grid, 0));
        assertEquals("Replace with", ((TextView) reorder.findViewById(R.id.title)).getText().toString());
        tap(cell(grid, 2));
        assertEquals("Select", ((TextView) reorder.findViewById(R.id.title)).getText().toString());
        // The second tap swaps the first and third pictures, so red, lime, blue becomes blue,
        // lime, red.
        assertEquals(List.of(paths.get(2), paths.get(1), paths.get(0)), MediaUtils.pendingPaths);
        reorder.next(null);
        // The reorder screen's result goes back to the editor, which starts again at page 0.
        Phone.answer(editor, shadowOf(reorder).getResultCode(), shadowOf(reorder).getResultIntent());
        assertEquals(0, editor.viewPager.getCurrentItem());

        // Back asks first; "Yes" goes Home.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Home.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorEditsMakesAndImportsPicturesAndPicksOwnMusic() throws Exception {
        List<String> paths = editorOn(picture("red"), picture("lime"));
        EditVideoBeforeProcessing editor = Phone.open(EditVideoBeforeProcessing.class, null);

        // Edit this image: a stroke across the red picture replaces it in the list.
        editor.editheadertop(null);
        editor.editthisimage(null);
        EditImageActivity edit = (EditImageActivity) Phone.next(editor);
        View canvas = edit.findViewById(R.id.editimage_image);
        // obtain(downTime, eventTime, action, x, y, metaState): a press at the left edge, halfway
        // down.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, canvas.getHeight() / 2f, 0));
        // A move to the right edge draws one horizontal stroke across the whole picture.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, canvas.getWidth(), canvas.getHeight() / 2f, 0));
        edit.done(null);
        Phone.answer(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        String edited = MediaUtils.pendingPaths.get(0);
        // The edited copy takes index 0 under a new path; the list still holds 2 pictures.
        assertTrue(!edited.equals(paths.get(0)) && MediaUtils.pendingPaths.size() == 2);
        // The edited file is decoded at 160x120, the size the picture was made at.
        int[] pixels = new int[160 * 120];
        BitmapFactory.decodeFile(edited).getPixels(pixels, 0, 160, 0, 0, 160, 120);
        // Every pixel of the red picture has red 255, so more than 100 of the 19200 pixels with
        // red under 128 can only come from the stroke.
        assertTrue(Arrays.stream(pixels).filter(pixel -> Color.red(pixel) < 128).count() > 100);

        // "Make a pic" adds a blank picture from the editor.
        dialogButton(editor, DialogInterface.BUTTON_POSITIVE);
        EditImageActivity make = (EditImageActivity) Phone.next(editor);
        make.done(null);
        Phone.answer(editor, shadowOf(make).getResultCode(), shadowOf(make).getResultIntent());
        assertEquals(3, MediaUtils.pendingPaths.size());
        // The blank picture is 720 wide, not the 160 of the others.
        assertEquals(720, BitmapFactory.decodeFile(MediaUtils.pendingPaths.get(2)).getWidth());

        // "Import from gallery" adds the picked picture.
        File imported = picture("yellow");
        dialogButton(editor, DialogInterface.BUTTON_NEGATIVE);
        Phone.answer(editor, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(imported)));
        assertEquals(imported.getAbsolutePath(), MediaUtils.pendingPaths.get(3));
        assertEquals(4, editor.viewPager.getAdapter().getCount());
        // A pick whose path is not found adds nothing.
        dialogButton(editor, DialogInterface.BUTTON_NEGATIVE);
        // A media id that no file was registered under stands for a pick whose path cannot be
        // found.
        Phone.answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/999999")));
        assertEquals("Please pick image from different gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(4, MediaUtils.pendingPaths.size());

        // Own music: the picked file is what done() hands on.
        File song = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"), "-f", "lavfi", "-i", "sine=f=440:d=1");
        editor.addownmusic(null);
        Phone.answer(editor, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(song)));
        assertEquals("Music selected", ShadowToast.getTextOfLatestToast());
        editor.done(null);
        // done() passes the chosen music to the next screen in the MUSICPATH extra.
        assertEquals(song.getAbsolutePath(), shadowOf(editor).getNextStartedActivity().getStringExtra("MUSICPATH"));
    }

    @Test
    public void tappedPictureIsRemovedAndOneIsNotEnough() {
        File red = picture("red");
        File blue = picture("blue");
        AddImages add = Phone.open(AddImages.class, null);
        pick(add, red);
        pick(add, blue);
        tap(cell(add.recyclerView, 0));
        // Tapping a picked cell removes that picture, leaving only blue.
        assertEquals(List.of(blue.getAbsolutePath()), add.selectedImages);
        add.next(null);
        assertEquals("Minimum 2 photos are required", ShadowToast.getTextOfLatestToast());
        // With one picture Next starts no screen, so there is none to take.
        assertNull(Phone.next(add));
    }

    @Test
    public void firstPictureFadesInFromBlack() {
        // AppConfig and the renderer are static, so the renderer is reset to start again from the
        // first frame.
        AppConfig.transitionMode = 1;
        CollageRenderer.reset();
        Bitmap frame = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Bitmap red = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Canvas canvas = new Canvas(frame);
        // Drawn twice because the fade advances per call; the second frame is the one checked.
        CollageRenderer.drawCollage(canvas, null, red);
        CollageRenderer.drawCollage(canvas, null, red);
        // The second frame is red at 20 of 255 over black.
        assertColour(0x140000, frame.getPixel(400, 400) & 0xFFFFFF);
        // Left at 2 because AppConfig is static and other tests in the same run see it.
        AppConfig.transitionMode = 2;
    }

    /** A 160x120 PNG of one colour under external storage. */
    private static File picture(String colour) {
        File png = new File(Environment.getExternalStorageDirectory(), "Pictures/" + colour + ".png");
        // ffmpeg's lavfi colour source renders one 160x120 frame in the named colour, so names
        // must be ffmpeg colour names such as lime.
        return Phone.ffmpeg(png, "-f", "lavfi", "-i", "color=c=" + colour + ":s=160x120", "-frames:v", "1");
    }

    /** Sets the pictures as AddImages hands them on; gives their paths. */
    private static List<String> editorOn(File... pictures) {
        // A fresh list, so no paths left by an earlier test remain.
        MediaUtils.pendingPaths = new ArrayList<>();
        Arrays.stream(pictures).forEach(picture -> MediaUtils.pendingPaths.add(picture.getAbsolutePath()));
        // A copy, so the paths given back keep the starting order while the screens rewrite
        // pendingPaths.
        return List.copyOf(MediaUtils.pendingPaths);
    }

    private static void pick(AddImages add, File picture) {
        add.pickimages(null);
        // Answers the pick with RESULT_OK and the picture's media Uri, as a gallery would.
        Phone.answer(add, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(picture)));
    }

    /** The laid-out cell at a position of a list. */
    private static View cell(RecyclerView list, int position) {
        Phone.pass(50);
        // The 50 ms lets the list lay out its cells; findViewHolderForAdapterPosition() returns
        // null for a cell not laid out, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, and the broadcasts it sends delivered. */
    private static void tap(View view) {
        view.performClick();
        // The 10 ms delivers what the click posted before the test checks its effects.
        Phone.pass(10);
    }

    /** Presses one button of the editor's "How to add image?" dialog. */
    private static void dialogButton(EditVideoBeforeProcessing editor, int which) {
        editor.addnewimage(null);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** The RGB colour of one pixel of a video's frame at a time. */
    private static int pixel(File video, double seconds, int x, int y) {
        // Seeks to the time and crops a 2x2 block whose top-left is (x, y); the first pixel's
        // channels are returned.
        int[] rgb = Phone.rgb(video, "crop=2:2:" + x + ":" + y, "-ss", String.valueOf(seconds));
        // Packs the channels as 0xRRGGBB, e.g. 255, 0, 0 gives 0xFF0000.
        return rgb[0] << 16 | rgb[1] << 8 | rgb[2];
    }

    private static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red in turn.
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = Math.abs((expected >> shift & 255) - (actual >> shift & 255));
            // Each channel may differ by up to 47: 0xE01010 passes for 0xFF0000 (31, 16, 16),
            // 0xC00000 does not (63).
            assertTrue(String.format("expected %06x, got %06x", expected, actual), difference < 48);
        }
    }
}
