/*
 * Runs each single-video tool on Home from its button to the finished file. pick taps a tool and
 * answers the picker with a media-store Uri, and tap clicks by the words shown. finish follows
 * Processing to FinalVideoShow and returns the file it shows. Inputs are made with ffmpeg, mostly
 * by video as a 1 s 160x120 test pattern at 10 fps. Results are checked with ffprobe values or
 * with 3x3 averaged frames from rgb, judged by shows. Every test begins with StartApp.start with
 * storage allowed, so Home is the first screen.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home's single-video tools, each from its button through its screens, Processing and ffmpeg to FinalVideoShow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    private static final int OK = Activity.RESULT_OK;

    @Test
    public void cropRefusesOtherFormatsAndCropsTheMp4() {
        Activity home = StartApp.start(true);
        // A Matroska file is refused with a toast and opens no screen, so pick returns null here.
        pick(home, "Crop video", video("clip.mkv", false));
        assertEquals("Sorry this format is not allowed", ShadowToast.getTextOfLatestToast());
        // An earlier crop, the only file left in VideoCollages after videocollage1.mp4 was deleted.
        File earlier = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "VideoCollages/videocollage2.mp4"),
                "-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1", "-pix_fmt", "yuv420p");
        Activity crop = pick(home, "Crop video", video("clip.mp4", false));
        tap(crop, "Crop");
        Phone.waitFor(crop::isFinishing, 30000);
        // Passes the crop screen's result code back to Home with no data intent.
        Phone.answer(home, shadowOf(crop).getResultCode(), null);
        File out = finish(home);
        // The crop must come out 120x120 from the 160x120 clip, a square as tall as the clip.
        assertEquals("120", Phone.probe(out, "stream=width", "v:0"));
        assertEquals("120", Phone.probe(out, "stream=height", "v:0"));
        // The earlier file keeps its 64-pixel width, so the new crop did not write over
        // videocollage2.mp4.
        assertEquals("64", Phone.probe(earlier, "stream=width", "v:0"));
    }

    @Test
    public void trimKeepsTheRangeChosenOnTheBar() {
        Activity trimmer = pick(StartApp.start(true), "Trim video", video("clip.mp4", true));
        // The trimmer plays the clip at once, and its right label shows the 1 s length as 00:01.
        assertTrue(((VideoView) trimmer.findViewById(R.id.videoview)).isPlaying());
        assertEquals("00:01", ((TextView) trimmer.findViewById(R.id.righttv)).getText().toString());
        View bar = trimmer.findViewById(R.id.rangeSeekbar1);
        // The left thumb is dragged from the start to a third of the width and the right thumb
        // from the end to two thirds, so the range is near 0.33 s to 0.67 s; only 0.2 to 0.8 is
        // required.
        drag(bar, 0, bar.getWidth() / 3f);
        drag(bar, bar.getWidth(), bar.getWidth() * 2 / 3f);
        tap(trimmer, "Trim");
        // peek leaves the intent queued so finish can still open Processing from it.
        Intent sent = shadowOf(trimmer).peekNextStartedActivity();
        double start = seconds(sent.getStringExtra("STARTTIME")), end = seconds(sent.getStringExtra("ENDTIME"));
        assertTrue(start > 0.2 && end < 0.8);
        // The output's length must match the chosen span within 0.15 s, about a frame and a half
        // at 10 fps.
        assertEquals(end - start, duration(finish(trimmer), "format=duration", "v:0"), 0.15);
    }

    @Test
    public void effectsPreviewAndApplyEachFilter() {
        Activity home = StartApp.start(true);
        // A one-colour clip gives the same value in every 3x3 cell, so shows can compare against
        // the original's centre alone.
        File clip = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "orange.mp4"),
                "-f", "lavfi", "-i", "color=c=0xC86432:s=160x120:r=10:d=1", "-pix_fmt", "yuv420p");
        int[] orig = rgb(clip);
        String[][] effects = {{"Black and white", "BLACKWHITE"}, {"Vignette", "VIGNETTE"}, {"Invert", "INVERTCOLORS"},
                {"Dehaze", "DEHAZE"}, {"Sepia", "SEPIA"}, {"Brighten", "BRIGHTNESS"}};
        for (String[] effect : effects) {
            Activity screen = pick(home, "Effects", clip);
            tap(screen, effect[0]);
            Drawable shown = ((ImageView) screen.findViewById(R.id.image)).getDrawable();
            // The preview drawable is drawn at 160x120 and nine pixels are read: i % 3 picks x of
            // 1, 80 or 159 and i / 3 picks y of 1, 60 or 119. This gives rgb's 27-value layout,
            // with the centre at p[12..14].
            Bitmap preview = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            shown.setBounds(0, 0, 160, 120);
            shown.draw(new Canvas(preview));
            int[] p = new int[27];
            for (int i = 0; i < 9; i++) {
                int c = preview.getPixel(i % 3 * 79 + 1, i / 3 * 59 + 1);
                // Unpacks the ARGB colour: bits 16 to 23 are red, 8 to 15 green and 0 to 7 blue.
                p[3 * i] = c >> 16 & 255;
                p[3 * i + 1] = c >> 8 & 255;
                p[3 * i + 2] = c & 255;
            }
            assertTrue(effect[1] + " preview", shows(effect[1], orig, p));
            tap(screen, "Apply");
            // The same check runs on the encoded file, so the preview and the output must agree on
            // the effect.
            assertTrue(effect[1], shows(effect[1], orig, rgb(finish(screen))));
        }
    }

    @Test
    public void removeAudioLeavesNoSoundEvenWhenLeftAndKeepsEarlierOutputs() throws Exception {
        Activity home = StartApp.start(true);
        // Earlier results output6.mp4 to output40.mp4 are still in the work folder; 1 to 5 were deleted.
        File work = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        work.mkdirs();
        for (int i = 6; i <= 40; i++) {
            // Placeholder text stands in for each earlier output so any overwrite would show.
            Files.writeString(new File(work, "output" + i + ".mp4").toPath(), "earlier");
        }
        // Tapped by hand instead of through pick, because the Processing screen below is built by
        // hand.
        tap(home, "Remove audio");
        Phone.answer(home, OK, new Intent().setData(Phone.mediaUri(video("clip.mp4", true))));
        // The user switches to another app while it runs.
        Processing processing = Robolectric.buildActivity(Processing.class, Phone.nextIntent(home)).setup().pause().stop().get();
        // Processing must still finish after being stopped.
        Phone.waitFor(processing::isFinishing, 60000);
        File out = new File(Phone.next(processing).getIntent().getStringExtra("path"));
        // An empty probe of the audio streams means the output has none.
        assertEquals("", Phone.probe(out, "stream=codec_type", "a"));
        for (int i = 6; i <= 40; i++) {
            // Each earlier file keeps its text, so none of output6 to output40 was overwritten.
            assertEquals("earlier", Files.readString(new File(work, "output" + i + ".mp4").toPath()));
        }
    }

    @Test
    public void changeSpeedRefusesTheSameSpeedAndSlowsDown() throws Exception {
        Activity home = StartApp.start(true);
        // A video that does not load gives no player; a speed tapped then is still the one saved.
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.mp4");
        Files.writeString(broken.toPath(), "not a video");
        Activity unloaded = pick(home, "Change speed", broken);
        tap(unloaded, "Slower");
        tap(unloaded, "Save");
        // The next started intent is read directly, so the SPEED extra is checked without opening
        // Processing.
        assertEquals("2", shadowOf(unloaded).getNextStartedActivity().getStringExtra("SPEED"));
        Activity screen = pick(home, "Change speed", video("clip.mp4", true));
        tap(screen, "Save");
        // Saving at the starting speed only warns.
        assertEquals("Speed is the same as the original video.", ShadowToast.getTextOfLatestToast());
        tap(screen, "Slower");
        // Slower sets the screen's player to half speed, so the 1 s clip must come out 2 s long.
        assertEquals(0.5f, ((ChangeSpeed) screen).mediaPlayer.getPlaybackParams().getSpeed(), 0.01f);
        tap(screen, "Save");
        File out = finish(screen);
        assertEquals(2.0, duration(out, "stream=duration", "v:0"), 0.15);
        // The sound slows down with the picture.
        assertEquals(2.0, duration(out, "stream=duration", "a:0"), 0.15);
    }

    @Test
    public void reversePlaysTheFramesBackwards() {
        Activity home = StartApp.start(true);
        File clip = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "fade.mp4"),
                "-f", "lavfi", "-i", "color=c=white:s=160x120:r=10:d=1,fade=in:0:10", "-pix_fmt", "yuv420p");
        tap(home, "Reverse");
        Phone.answer(home, OK, new Intent().setData(Phone.mediaUri(clip)));
        File out = finish(home);
        // Index 12 is the centre's red value; -sseof -0.15 seeks to 0.15 s before the end.
        // Reversed, the opening frame must be over 100 levels brighter than the closing one.
        assertTrue(rgb(out)[12] > rgb(out, "-sseof", "-0.15")[12] + 100);
    }

    @Test
    public void rotateRefusesNoTurnAndTurnsRight() {
        Activity screen = pick(StartApp.start(true), "Rotate", video("clip.mp4", false));
        tap(screen, "Save");
        assertEquals("Rotation is same as original video", ShadowToast.getTextOfLatestToast());
        tap(screen, "Right");
        Phone.pass(1000);
        // After a second for the turn, the preview frame must stand at 90 degrees.
        assertEquals(90f, screen.findViewById(R.id.frame).getRotation(), 0.1f);
        tap(screen, "Save");
        File out = finish(screen);
        // Turning right swaps the sides, so the 160x120 clip comes out 120 wide and 160 high.
        assertEquals("120", Phone.probe(out, "stream=width", "v:0"));
        assertEquals("160", Phone.probe(out, "stream=height", "v:0"));
    }

    @Test
    public void addMusicAsksForMusicAndPutsItUnderTheVideo() {
        Activity home = StartApp.start(true);
        Activity screen = pick(home, "Add music", video("clip.mp4", false));
        assertTrue(((VideoView) screen.findViewById(R.id.vv)).isPlaying());
        tap(screen, "Save");
        // Save without music only warns.
        assertEquals("Add music first", ShadowToast.getTextOfLatestToast());
        // A 2 s tone saved as MP3, longer than the 1 s clip.
        File music = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "song.mp3"),
                "-f", "lavfi", "-i", "sine=f=880:d=2");
        tap(screen, "Pick music");
        Phone.answer(screen, OK, new Intent().setData(Phone.mediaUri(music)));
        tap(screen, "Save");
        File out = finish(screen);
        assertEquals("audio", Phone.probe(out, "stream=codec_type", "a"));
        // The result has an audio stream yet stays 1 s long, so the 2 s music is cut to the
        // video's length.
        assertEquals(1.0, duration(out, "format=duration", "v:0"), 0.15);

        // A short WAV track cannot be copied into the MP4: the waiting screen says so and closes.
        File wav = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "short.wav"), "-f", "lavfi", "-i", "sine=f=880:d=0.5");
        Activity again = pick(home, "Add music", video("clip.mp4", false));
        tap(again, "Pick music");
        Phone.answer(again, OK, new Intent().setData(Phone.mediaUri(wav)));
        tap(again, "Save");
        Activity processing = Phone.next(again);
        Phone.waitFor(processing::isFinishing, 30000);
        // The failure is reported with this toast.
        assertEquals("Something bad happened", ShadowToast.getTextOfLatestToast());
        // No screen follows Processing after the failure.
        assertNull(Phone.next(processing));
    }

    /** A 1 s 160x120 test picture at 10 fps, with a tone when asked. */
    private static File video(String name, boolean sound) {
        List<String> args = new ArrayList<>(List.of("-f", "lavfi", "-i", "testsrc=s=160x120:r=10:d=1"));
        if (sound) {
            // A second lavfi input adds a 1 s 440 Hz tone as the audio stream.
            args.addAll(List.of("-f", "lavfi", "-i", "sine=f=440:d=1"));
        }
        // -g 1 makes every frame a keyframe, so cuts can start on any frame.
        args.addAll(List.of("-g", "1", "-pix_fmt", "yuv420p"));
        return Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), name), args.toArray(new String[0]));
    }

    /** Taps a Home tool, picks the file and opens the screen the tool starts. */
    private static Activity pick(Activity home, String button, File file) {
        tap(home, button);
        Phone.answer(home, OK, new Intent().setData(Phone.mediaUri(file)));
        // Returns null when the tool opens no screen, as with a refused format.
        return Phone.next(home);
    }

    /** Follows the screen into Processing and on to FinalVideoShow; gives the finished video. */
    private static File finish(Activity from) {
        // Processing must follow the screen at once; the test waits up to 60 s for it to finish
        // and then needs a FinalVideoShow that stays open, whose path extra is the output.
        Activity processing = Phone.next(from);
        assertEquals(Processing.class, processing.getClass());
        Phone.waitFor(processing::isFinishing, 60000);
        Activity done = Phone.next(processing);
        assertEquals(FinalVideoShow.class, done.getClass());
        assertFalse(done.isFinishing());
        return new File(done.getIntent().getStringExtra("path"));
    }

    /** Clicks the button or text with these words. */
    private static void tap(Activity activity, String words) {
        // performClick returns false when no click listener ran, which fails with the words as the
        // message; 100 ms then pass so posted work can run.
        assertTrue(words, Phone.find(activity, words).performClick());
        Phone.pass(100);
    }

    /** Drags a finger along the view's middle from one x to another. */
    private static void drag(View view, float from, float to) {
        // Down, move and up share one down time and are 50 ms apart, all at the view's vertical
        // middle; the final 0 is the meta state.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** "HH:mm:ss.SSS" in seconds. */
    private static double seconds(String time) {
        String[] hms = time.split(":");
        // For example, 00:00:00.333 gives 0 + 0 + 0.333 = 0.333 s.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Double.parseDouble(hms[2]);
    }

    private static double duration(File file, String entry, String streams) {
        return Double.parseDouble(Phone.probe(file, entry, streams));
    }

    /** A frame shrunk to 3x3, as 27 values of red, green, blue; seek options go before the input. */
    private static int[] rgb(File video, String... seek) {
        // Area scaling averages each region, so a one-colour frame gives that colour in all nine
        // cells.
        return Phone.rgb(video, "scale=3:3:flags=area", seek);
    }

    /** Whether the 3x3 picture p shows the effect on a picture of one colour whose 3x3 is o. */
    private static boolean shows(String effect, int[] o, int[] p) {
        // The centre cell of the 3x3: values 12, 13 and 14 are its red, green and blue.
        int r = p[12], g = p[13], b = p[14];
        switch (effect) {
            case "BLACKWHITE":
                // Black and white shows as grey, with the channels within 12 of each other.
                return Math.abs(r - g) < 12 && Math.abs(g - b) < 12;
            case "VIGNETTE":
                // The corner (p[0..2]) must be over 60 darker in total than the centre, while the
                // centre red stays within 20 of the original.
                return p[0] + p[1] + p[2] < r + g + b - 60 && Math.abs(r - o[12]) < 20;
            case "INVERTCOLORS":
                // Each checked channel must sit near 255 minus the original; an original red of
                // 200 needs about 55.
                return Math.abs(r - (255 - o[12])) < 15 && Math.abs(b - (255 - o[14])) < 15;
            case "DEHAZE":
                // More red and less blue than the original, each by over 10.
                return r > o[12] + 10 && b < o[14] - 10;
            case "SEPIA":
                // Blue must rise by over 30 while red drops below the original.
                return b > o[14] + 30 && r < o[12];
            default:
                // Brighten: the centre's channel total must rise by over 60.
                return r + g + b > o[12] + o[13] + o[14] + 60;
        }
    }
}
