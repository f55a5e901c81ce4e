/*
 * Plays the phone's part around the app under Robolectric. It opens activities from intents,
 * follows the intents they start, runs the main looper clock, returns picker and crop results, and
 * reads screens by their words or by drawing them. Media is made and measured by running the
 * ffmpeg and ffprobe programs through run, so they must be on the PATH and every file checked is a
 * real encode. Screens are chained by pairing nextIntent or next with open; answer is used after a
 * screen has started a request for a result. waitFor mixes looper time with real sleeps so work on
 * other threads can finish.
 */
package valsarix.mergevideossidebysidevideoscollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's part in a run: starts what the app asks for, lets time pass, answers pickers. */
public final class Phone {
    private Phone() {
    }

    /** Creates, starts and resumes an activity from an intent, as the phone does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives create, start, resume and makes the window visible, so views are laid out
        // before the caller reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next app screen that {@code from} started (system prompts passed over); null when none. */
    public static Intent nextIntent(Activity from) {
        // Each getNextStartedActivity call takes the intent off the shadow's queue, so skipped
        // intents are gone for good; implicit intents, which have no component, are passed over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Opens the next app screen that {@code from} started (system prompts passed over); null when none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null) {
            return null;
        }
        try {
            // The component's class is loaded by name so open builds that exact activity; a name
            // not on the test classpath fails the test.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run for the given time. */
    public static void pass(long millis) {
        // idleFor moves the looper's fake clock forward and runs every task due by then, so
        // delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock and the ffmpeg worker run until the condition holds; fails after the time out. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        // The limit uses the wall clock, not the looper's, because other threads need real time;
        // the condition is checked first, and each round then runs 100 ms of looper time and
        // sleeps 20 ms.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the last request that {@code activity} started for a result. */
    public static void answer(Activity activity, int resultCode, Intent data) {
        // There must be a pending request for a result; peek leaves it queued. receiveResult
        // matches its intent to the original request code, and idle then runs whatever
        // onActivityResult posted.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store's Uri of a file, as a picker returns it. */
    public static Uri mediaUri(File file) {
        // Scans every row of the external Files table for the one whose _data equals the absolute
        // path, then builds a typed Uri from its _id; an _id of 7 for red.png ends in
        // images/media/7. Any extension other than the picture and audio ones listed is taken for
        // video.
        Uri table = MediaStore.Files.getContentUri("external");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{"_id", "_data"}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                if (file.getAbsolutePath().equals(c.getString(1))) {
                    String path = file.getName().matches(".*\\.(png|jpg|jpeg)") ? "images" : file.getName().matches(".*\\.(mp3|wav)") ? "audio" : "video";
                    return Uri.parse("content://media/external/" + path + "/media/" + c.getLong(0));
                }
            }
        }
        throw new AssertionError("not in the media store: " + file);
    }

    /** Runs ffmpeg with the arguments (after -y) and fails when it fails. */
    public static File ffmpeg(File out, String... args) {
        // -y overwrites an existing output and -loglevel error keeps the captured text short; the
        // output path goes last, where ffmpeg expects it, and its folders are made before the run.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        cmd.add(out.getAbsolutePath());
        out.getParentFile().mkdirs();
        run(cmd);
        return out;
    }

    /** ffprobe's value of one entry, e.g. ("stream=width", "v:0"). */
    public static String probe(File file, String entry, String streams) {
        // nw=1:nk=1 drops section wrappers and key names, leaving one value per line, so two
        // entries give "160\n120"; no matching stream gives an empty string.
        return run(List.of("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry,
                "-of", "default=nw=1:nk=1", file.getAbsolutePath())).trim();
    }

    private static String run(List<String> cmd) {
        try {
            // stderr is merged into stdout so a single read drains both pipes and any error text
            // reaches the failure message; stdin comes from /dev/null so the tools never wait for
            // keyboard input.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            // Reading all output before waitFor keeps the child from blocking on a full pipe.
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) {
                throw new AssertionError(cmd + ": " + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the activity with this id name. */
    public static View view(Activity activity, String id) {
        // The id is looked up by name at run time; an unknown name gives id 0.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The button or text with these words on the activity's screen; fails when there is none. */
    public static TextView find(Activity activity, String words) {
        // Searches the whole window from the decor view, which includes the action bar as well as
        // the content.
        TextView found = find(activity.getWindow().getDecorView(), words);
        if (found == null) {
            throw new AssertionError("no " + words);
        }
        return found;
    }

    private static TextView find(View view, String words) {
        // Depth-first search where the first TextView whose text equals the words exactly wins;
        // buttons count because Button extends TextView, and visibility is not checked.
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** One frame of a video after the filter, as 0-255 red, green, blue values; seek options go before the input. */
    public static int[] rgb(File video, String filter, String... seek) {
        // Seek options come first so ffmpeg applies them to the input. The one filtered frame is
        // written as raw rgb24, three bytes per pixel with no header. It goes to frame.rgb beside
        // the video, which every call overwrites; scale=3:3 gives 27 bytes.
        List<String> args = new ArrayList<>(List.of(seek));
        args.addAll(List.of("-i", video.getPath(), "-frames:v", "1", "-vf", filter, "-f", "rawvideo", "-pix_fmt", "rgb24"));
        File raw = ffmpeg(new File(video.getParent(), "frame.rgb"), args.toArray(new String[0]));
        try {
            byte[] bytes = Files.readAllBytes(raw.toPath());
            int[] rgb = new int[bytes.length];
            for (int i = 0; i < rgb.length; i++) {
                // Java bytes are signed, so masking with 255 turns, for example, -56 back into
                // 200.
                rgb[i] = bytes[i] & 255;
            }
            return rgb;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The words of the visible buttons and texts on the activity's screen. */
    public static List<String> words(Activity activity) {
        List<String> words = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), words);
        return words;
    }

    private static void collect(View view, List<String> words) {
        // A hidden or gone view drops its whole subtree, so only words a user could see are
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /** Draws the activity's screen at a phone's size into a PNG file. */
    public static void picture(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 720x1280 gives a fixed size that does not depend on
        // the test display configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
