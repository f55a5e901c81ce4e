/*
 * Checks the soundtrack of finished collages end to end through the app's screens. Each case makes
 * short test videos with ffmpeg: grey frames, plus a sine tone when audio is wanted, with a
 * different pitch per video. It puts each video into its frame, mutes some, then runs the collage
 * and waits for Processing to finish. Then it reads the saved file's audio stream. The expected
 * length is the longest tone among the videos that stay unmuted.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sound of a collage: the unmuted videos' tracks are extracted, mixed for as long as the
 * longest one and put under the collage, by the chain for one, two, three or four tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageSoundTest {

    @Test
    public void oneTrackGoesUnderTheCollage() {
        // Frame 1 has a 1.6 s tone and frame 2 is a 1 s video muted, so only one track is left and
        // it gives 1.6 s.
        assertMix("TWOHORI", 1, 1.6, 1.6, -1);
    }

    @Test
    public void twoTracksAreMixedForTheLongerOne() {
        // Frames 3 and 4 last 1.0 s and 2.0 s; the mix lasts 2.0 s.
        assertMix("TWOVERT", 3, 2.0, 1.0, 2.0);
    }

    @Test
    public void threeTracksAreMixedForTheLongestOne() {
        // Frames 8 to 10 last 1.0, 2.0 and 1.5 s, so the result is 2.0 s.
        assertMix("THREEVERT", 8, 2.0, 1.0, 2.0, 1.5);
    }

    @Test
    public void fourTracksAreMixedForTheLongestOne() {
        // Frames 19 to 22 last 1.0, 1.5, 2.5 and 2.0 s, so the result is 2.5 s.
        assertMix("FOURQUAD", 19, 2.5, 1.0, 1.5, 2.5, 2.0);
    }

    @Test
    public void aVideoWithoutSoundGivesSilenceToTheMix() {
        // Frame 3 is a 1 s video with no audio stream, left unmuted, and frame 4 has a 1.6 s tone;
        // the result is still 1.6 s of audio.
        assertMix("TWOVERT", 3, 1.6, 0, 1.6);
    }

    /**
     * Fills frames first.. of the style with 96x96 videos, one per entry of seconds: a tone that
     * long, muted when negative, none (a 1 s video) when 0. Makes the collage and checks that the
     * saved result has one audio stream lasting longest seconds.
     */
    private static void assertMix(String style, int first, double longest, double... seconds) {
        AddVideos add = Phone.open(AddVideos.class, new Intent().putExtra("style", style));
        for (int i = 0; i < seconds.length; i++) {
            // Every video gets the same grey 96x96 picture; only the sound differs.
            List<String> args = new ArrayList<>(List.of("-f", "lavfi", "-i", "color=c=gray:size=96x96:rate=10"));
            if (seconds[i] != 0) {
                // The pitch rises 100 Hz per video: 300, 400, 500 and 600 Hz.
                args.addAll(List.of("-f", "lavfi", "-i", "sine=f=" + (300 + 100 * i)));
            }
            // Both branches of the choice are doubles, so -1 gives "1.0", 0 gives "1.0" and 1.6
            // gives "1.6".
            args.addAll(List.of("-t", String.valueOf(seconds[i] != 0 ? Math.abs(seconds[i]) : 1), "-pix_fmt", "yuv420p"));
            File video = Phone.ffmpeg(new File(Environment.getExternalStorageDirectory(), "Movies/s" + i + ".mp4"), args.toArray(new String[0]));
            // Frame numbers count up from first, e.g. 19, 20, 21, 22 for FOURQUAD.
            int n = first + i;
            Phone.view(add, "frame" + n).performClick();
            Phone.view(add, "add" + n).performClick();
            Phone.answer(add, Activity.RESULT_OK, new Intent().setData(Phone.mediaUri(video)));
            if (seconds[i] < 0) {
                // Muting happens after the pick, once the sound button for that frame is in place.
                Phone.view(add, "sound" + n).performClick();
            }
        }
        add.createcollage(null);
        Processing processing = (Processing) Phone.next(add);
        // Waits up to 90 seconds for processing to end.
        Phone.waitFor(processing::isFinishing, 90000);
        assertEquals(View.VISIBLE, processing.findViewById(R.id.rotate).getVisibility());
        Phone.next(processing);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VideoCollages").listFiles();
        // Exactly one file is saved, so the checks below read the collage itself.
        assertEquals(1, saved.length);
        String duration = Phone.probe(saved[0], "stream=duration", "a");
        // A tolerance of 0.15 s allows for audio frame rounding in the encoder.
        assertEquals(longest, Double.parseDouble(duration), 0.15);
        // The collage also keeps its video stream next to the audio.
        assertEquals("video", Phone.probe(saved[0], "stream=codec_type", "v"));
    }
}
