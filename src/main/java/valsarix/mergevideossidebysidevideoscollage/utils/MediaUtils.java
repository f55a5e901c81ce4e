/*
 * Keeps the app-wide state in static fields that every screen reads and changes: the two path
 * lists and the ad gate. The helpers share a few folder roots under external storage. VideoCollage
 * holds the copied music and borders, and VideoCollageEditor holds the temporary inputs and the
 * looped music. createAppFolders and ensureAssetFolders prepare these folders, while copyUriToFile
 * and createLoopedAudio name new files by counting what the folder already holds. All media
 * durations come from one MediaMetadataRetriever reader and are then turned into the unit each
 * caller needs. The bitmap helpers always return a new bitmap and leave the source untouched.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import f.a.a.d_2;
import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.R;

/**
 * Static state and helpers shared by the screens: the two path lists, the ad cooldown, messages,
 * files, media durations, the bundled assets and the effect previews.
 */
public class MediaUtils {

    /**
     * The chosen inputs: video paths for the collage templates, picture paths for the slideshow.
     */
    public static ArrayList<String> pendingPaths = new ArrayList<>();

    /**
     * Paths whose sound is mixed into the collage; their count (1 to 4) picks the mixer's chain.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * True while an interstitial may be shown. startCooldown() closes it for COOLDOWN_MS.
     */
    public static boolean throttleOpen = true;

    /**
     * 30000 ms, that is 30 seconds.
     */
    private static final long COOLDOWN_MS = 30000;

    /**
     * Bundled tracks, copied to VideoCollage/.music/music1.mp3 to music5.mp3 in this order.
     */
    private static final int[] MUSIC = {R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5};

    /**
     * Border drawables; each is copied to VideoCollage/.borders/<its name>.png, e.g.
     * frame_balloon.png, the paths EditVideoBeforeProcessing hands on as BORDERPATH.
     */
    private static final int[] BORDERS = {R.drawable.frame_balloon, R.drawable.frame_paper, R.drawable.frame_pink,
            R.drawable.frame_ribbon, R.drawable.frame_stamp, R.drawable.frame_wood, R.drawable.frame_box,
            R.drawable.frame_camera, R.drawable.frame_classical, R.drawable.frame_deer, R.drawable.frame_flower,
            R.drawable.frame_garland, R.drawable.frame_graffiti, R.drawable.frame_ice_cream};

    /**
     * Closes the ad gate and opens it again on the main looper after COOLDOWN_MS.
     */
    public static void startCooldown() {
        throttleOpen = false;
        // The reopening runs on the main thread whichever thread calls this, so the flag is
        // written back on the thread the screens run on.
        new Handler(Looper.getMainLooper()).postDelayed(() -> throttleOpen = true, COOLDOWN_MS);
    }

    /**
     * Short toast; any context works, the Application included.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Short haptic feedback for a button press; nothing happens without a vibrator.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // 40 ms, a short tap.
            vibrator.vibrate(40);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or a folder that cannot be read, and that ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a folder is only removed once it is empty. Whether the delete
        // worked is not checked.
        file.delete();
    }

    /**
     * Copies src to dst; true on success.
     */
    public static boolean copyFile(Context context, File src, File dst) {
        // Both streams are closed in reverse order whether or not the copy throws. Opening dst
        // empties any file already there.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Six random lower-case letters, e.g. "qhwzta".
     */
    public static String randomLetters() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // nextInt(26) gives 0 to 25, so each character is one of 'a' to 'z', which makes 26^6
            // = 308,915,776 strings possible.
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }

    /**
     * Copies picked content into VideoCollageEditor/.tempinput as inputN plus the original
     * extension (from the display name or last path segment, else from the MIME type), so
     * callers can test endsWith(".mp4"). Returns the copy's absolute path, or null on failure.
     */
    public static String copyUriToFile(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String name = null;
            // Only the display name column is asked for; the cursor closes even when the query
            // throws.
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                // File Uris and some providers have no display name; the path segment serves.
            }
            if (name == null) {
                // For a file Uri this is the file name, such as "Clip.MP4".
                name = uri.getLastPathSegment();
            }
            String extension = "";
            if (name != null && name.lastIndexOf('.') >= 0) {
                // Everything from the last dot is taken and lower-cased, so "Clip.MP4" gives
                // ".mp4". A name with no dot falls to the MIME type, where "video/mp4" gives
                // ".mp4".
                extension = name.substring(name.lastIndexOf('.')).toLowerCase(Locale.US);
            } else {
                String fromType = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                if (fromType != null) {
                    extension = "." + fromType;
                }
            }
            File folder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempinput");
            folder.mkdirs();
            // The number is the folder's entry count plus one. For example, two earlier copies
            // give input3 plus the extension.
            File file = new File(folder, "input" + (folder.listFiles().length + 1) + extension);
            // Opening a Uri that no longer exists throws here, and the outer catch turns that into
            // null.
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                copyStream(in, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Number for a new file prefix + number + suffix in folder: the folder's entry count plus one
     * (1 when the folder cannot be listed), raised while that name is taken. After an earlier file
     * was deleted the count can point at one that is still there, which is never overwritten.
     */
    public static int nextFileNumber(File folder, String prefix, String suffix) {
        File[] entries = folder.listFiles();
        // Worked case: with only a1.mp4 and a3.mp4 in the folder, the count is 2, so 3 is tried
        // first; it is taken, so 4 is returned.
        int number = (entries == null ? 0 : entries.length) + 1;
        while (new File(folder, prefix + number + suffix).exists()) {
            number++;
        }
        return number;
    }

    /**
     * Duration of a media file in milliseconds, 0 when it cannot be read.
     */
    public static int getDurationMillis(String path) {
        // Narrowed to int, which holds durations up to about 24.8 days.
        return (int) readDurationMillis(path);
    }

    /**
     * Duration of a video in milliseconds.
     */
    public static long getVideoDurationMillis(Context context, String path) {
        return readDurationMillis(path);
    }

    /**
     * Duration of an audio track in microseconds.
     */
    public static long getTrackDurationUs(Context context, String path) {
        // Milliseconds times 1000, so 2500 ms gives 2,500,000 µs; an unreadable file still gives
        // 0.
        return readDurationMillis(path) * 1000;
    }

    /**
     * Display label for a millisecond value, e.g. 75000 gives "01:15".
     */
    public static String formatTime(int ms) {
        // Minutes are not wrapped at 60, so 3,700,000 ms gives "61:40".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, (ms / 1000) % 60);
    }

    /**
     * A millisecond value as ffmpeg's -ss/-to take it, e.g. 75250 gives "00:01:15.250".
     */
    public static String formatTimeHours(int ms) {
        // Worked case: 3,723,004 ms gives 1 hour, 62 % 60 = 2 minutes, 3723 % 60 = 3 seconds and 4
        // ms, that is "01:02:03.004".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }

    /**
     * Copies a raw resource (or a drawable's file) to destPath.
     */
    public static void copyRawResource(Context context, int resId, String destPath) throws IOException {
        // Both streams close even on failure. An existing file at destPath is overwritten.
        try (InputStream in = context.getResources().openRawResource(resId); OutputStream out = new FileOutputStream(destPath)) {
            copyStream(in, out);
        }
    }

    /**
     * Copies the bundled tracks to VideoCollage/.music and the borders to VideoCollage/.borders.
     * On a failure both folders are removed, so the next ensureAssetFolders() tries again.
     */
    public static synchronized void copyBundledAssets(Context context) {
        // Synchronized on the class, so two copy threads run one after the other rather than
        // writing the same files at once.
        File root = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
        File music = new File(root, ".music");
        File borders = new File(root, ".borders");
        try {
            music.mkdirs();
            for (int i = 0; i < MUSIC.length; i++) {
                // Index i gives file i + 1, so MUSIC[0] becomes music1.mp3.
                copyRawResource(context, MUSIC[i], new File(music, "music" + (i + 1) + ".mp3").getAbsolutePath());
            }
            borders.mkdirs();
            for (int border : BORDERS) {
                // The file is named after the resource entry, for example frame_wood.png for
                // R.drawable.frame_wood.
                copyRawResource(context, border, new File(borders, context.getResources().getResourceEntryName(border) + ".png").getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only the folders made so far are removed, so ensureAssetFolders sees them missing
            // again.
            deleteRecursively(music);
            deleteRecursively(borders);
        }
    }

    /**
     * Starts the asset copy on its own thread when VideoCollage/.music or .borders is missing:
     * WarmupThread when neither is there yet, WarmupRetryThread when an earlier copy left one.
     */
    public static void ensureAssetFolders(Context context) {
        File root = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
        boolean music = new File(root, ".music").exists();
        boolean borders = new File(root, ".borders").exists();
        // The application context is passed so that a thread still running does not hold on to an
        // activity.
        if (!music && !borders) {
            new WarmupThread(context.getApplicationContext()).start();
        } else if (!music || !borders) {
            new WarmupRetryThread(context.getApplicationContext()).start();
        }
    }

    /**
     * Creates the app's folders: VideoCollage with its results, the VideoCollageEditor work folder
     * and VideoCollages for finished videos.
     */
    public static void createAppFolders(Context context) {
        File storage = Environment.getExternalStorageDirectory();
        // mkdirs also creates VideoCollage itself as the parent of results.
        new File(storage, "VideoCollage/results").mkdirs();
        new File(storage, "VideoCollageEditor").mkdirs();
        new File(storage, "VideoCollages").mkdirs();
    }

    /**
     * Called before setContentView: hides the support action bar.
     */
    public static void prepareActivity(Activity activity) {
        // A plain Activity, or one without a support action bar, is left as it is.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
    }

    /**
     * File path of a picked audio Uri: the provider's _data column when it has one, else a local
     * copy made by copyUriToFile.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            // getColumnIndex gives -1 when the provider has no _data column, and that case skips
            // to the copy.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no column, no path or the query threw; the result is then null if
        // the copy fails too.
        return copyUriToFile(context, uri);
    }

    /**
     * Queues an ffmpeg command that loops musicPath for the length of videoPath into a new file
     * under VideoCollageEditor/.temploopedmusic, and returns that file's path at once. The runner
     * runs commands in order, so the caller's next command finds the file written.
     */
    public static String createLoopedAudio(Context context, String musicPath, String videoPath) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".temploopedmusic");
        folder.mkdirs();
        // Named by entry count like the temporary inputs, e.g. loopedmusic3.m4a when two files are
        // already there.
        File output = new File(folder, "loopedmusic" + (folder.listFiles().length + 1) + ".m4a");
        // Seconds as a decimal string: a 12,345 ms video gives "12.345", and a video that cannot
        // be read gives "0.0".
        String seconds = String.valueOf(getVideoDurationMillis(context, videoPath) / 1000.0);
        try {
            // -stream_loop -1 repeats the music input without end, -t cuts the output to the
            // video's length, -vn drops any video or cover art stream, and -c:a aac encodes to
            // suit the .m4a name.
            j.a(context).a(new String[]{"-y", "-stream_loop", "-1", "-i", musicPath, "-t", seconds, "-vn", "-c:a", "aac", output.getAbsolutePath()}, new d_2() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when the call above threw.
        return output.getAbsolutePath();
    }

    /**
     * Grayscale copy.
     */
    public static Bitmap toGrayscale(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel into a weighted grey of its red, green and blue while
        // keeping alpha.
        matrix.setSaturation(0);
        return applyColorMatrix(src, matrix);
    }

    /**
     * Copy with each colour channel stretched by contrast around mid-grey (1 keeps it) and raised
     * by brightness (on the 0-255 scale).
     */
    public static Bitmap adjustBrightnessContrast(Bitmap src, float contrast, float brightness) {
        // Derived so that each channel becomes (v - 128) * contrast + 128 + brightness. With
        // contrast 1.5 and brightness 0, the offset is -64; 200 becomes 236 and 128 stays 128.
        // Results outside 0 to 255 are clamped.
        float offset = brightness + (1 - contrast) * 128;
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * The usual sepia tone matrix as a view filter.
     */
    public static ColorMatrixColorFilter createSepiaFilter() {
        // Each row builds one output channel from the input red, green and blue, and the last row
        // keeps alpha.
        return new ColorMatrixColorFilter(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Copy darkened towards the edges by a radial gradient; a higher strength gives darker edges
     * (2 gives about 80% black in the corners).
     */
    public static Bitmap applyVignette(Bitmap src, int strength) {
        // A mutable ARGB_8888 copy, so the canvas below can draw on it while src stays as it was.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        float cx = result.getWidth() / 2f;
        float cy = result.getHeight() / 2f;
        // The alpha is 100 times strength, capped at 255: 1 gives 100, 2 gives 200 (about 78%),
        // and 3 or more gives fully black corners.
        int edge = Color.argb(Math.min(255, 100 * strength), 0, 0, 0);
        Paint paint = new Paint();
        // The radius is half the diagonal, so the last stop falls exactly on the corners. On a
        // 720x720 picture that is about 509 px, and the inner 45%, about 229 px, stays clear.
        paint.setShader(new RadialGradient(cx, cy, (float) Math.hypot(cx, cy),
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge}, new float[]{0f, 0.45f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    private static Bitmap applyColorMatrix(Bitmap src, ColorMatrix matrix) {
        // A fresh bitmap of the same size, so src keeps its pixels and its config.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * All duration helpers come through here, so any read failure gives 0 for them all.
     */
    private static long readDurationMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata gives null when there is no duration, and parseLong then throws into
            // the catch.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Released in finally so the retriever is let go after a failure too.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // 8 KB per read. The streams are neither flushed nor closed here; callers close them with
        // try-with-resources.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
