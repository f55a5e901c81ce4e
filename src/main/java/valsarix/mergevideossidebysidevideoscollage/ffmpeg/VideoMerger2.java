/*
 * Builds a collage from one clip and two side clips through a chain of FFmpeg-style argument
 * arrays, each passed with a handler whose a override starts the next static step here. The
 * side-by-side stage scales the taller side to the other's height, crops the wider one and hstacks
 * them; the stacked stage scales the wider of that result and the first clip to the other's width,
 * crops the taller and vstacks into a numbered output. The four static lists record which file
 * each temp output came from; addClip must run first, as it resets them and fills index 0.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoMerger2 implements GalleryMarker{

    /**
     * Holds the clip given to addClip at index 0, plus temp files derived while it is the last
     * entry; mergeWithFirst reads index 0, vstackPair and appendToMatchingList the last entry.
     */
    private static List<String> clipPaths = new ArrayList<>();
    /**
     * leftPaths and rightPaths start with addClip's two sides and grow with temp files made from
     * them; hstackPair reads the last left entry to order its inputs, and HstackHandler clears
     * both.
     */
    static List<String> leftPaths = new ArrayList<>();
    static List<String> rightPaths = new ArrayList<>();
    /**
     * Reset by HstackHandler to hold temp2.mp4, then grows with any file scaled from it.
     */
    static List<String> outputPaths = new ArrayList<>();

    // Appends newPath to the first list whose last entry is videoPath.
    private static void appendToMatchingList(String videoPath, String newPath) {
        // Lists are checked in the order clipPaths, outputPaths, leftPaths, rightPaths, so if two
        // end in the same path only the first gets newPath, and if none matches nothing is
        // recorded. Example: after addClip(c, L, R) with R taller, scaling R into temp0.mp4 makes
        // rightPaths [R, temp0].
        if (!clipPaths.isEmpty() && videoPath.equals(clipPaths.get(clipPaths.size() - 1))) {
            clipPaths.add(newPath);
        } else if (!outputPaths.isEmpty() && videoPath.equals(outputPaths.get(outputPaths.size() - 1))) {
            outputPaths.add(newPath);
        } else if (!leftPaths.isEmpty() && videoPath.equals(leftPaths.get(leftPaths.size() - 1))) {
            leftPaths.add(newPath);
        } else if (!rightPaths.isEmpty() && videoPath.equals(rightPaths.get(rightPaths.size() - 1))) {
            rightPaths.add(newPath);
        }
    }

    /**
     * Of the hstack result and the first clip, the one with the larger element 0 from
     * VideoMerger.getVideoSize (used as the width in scaleToWidth) is scaled to the other's; a tie
     * picks clipPaths.get(0). Throws IndexOutOfBoundsException if clipPaths is empty.
     */
    public static void mergeWithFirst(final Context context, String path) {
        int[] firstSize = VideoMerger.getVideoSize(clipPaths.get(0));
        int[] secondSize = VideoMerger.getVideoSize(path);
        String videoPath = secondSize[0] > firstSize[0] ?
                path : clipPaths.get(0);

        // Example: a clip 1080 wide and an hstack result 2160 wide give videoPath = path and
        // otherPath = the clip, so the hstack result is scaled down to 1080.
        String otherPath = videoPath.equals(clipPaths.get(0)) ?
                path : clipPaths.get(0);

        scaleToWidth(context, videoPath, otherPath);

    }
    /**
     * Resets the lists, so nothing of an earlier collage is tracked, records the clip and its two
     * sides, then scales the taller side to the shorter side's height. Equal heights scale
     * rightPath.
     */
    public static void addClip(Context context, String videoPath, String leftPath, String rightPath) {
        clipPaths.clear();
        leftPaths.clear();
        rightPaths.clear();
        outputPaths.clear();
        clipPaths.add(videoPath);
        leftPaths.add(leftPath);
        rightPaths.add(rightPath);

        String tallerPath;
        String otherPath;
        int[] leftSize = getVideoSize(leftPath);
        int[] rightSize = getVideoSize(rightPath);

        // Example: left 1280x720 and right 1920x1080 give tallerPath = right, scaled to height
        // 720; equal heights also pick right.
        if (rightSize[1] >= leftSize[1]) {
            tallerPath = rightPath;
            otherPath = leftPath;
        } else {
            tallerPath = leftPath;
            otherPath = rightPath;
        }

        File appdirectory = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File tempDir = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");
        try {
            if (!appdirectory.exists()) {
                appdirectory.mkdirs();
            }
            // tempDir is passed to MediaUtils.deleteRecursively when present and made again with
            // mkdirs; any exception is only printed and scaleToHeight still runs.
            if (tempDir.exists()) {
                MediaUtils.deleteRecursively(tempDir);
            }
            tempDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        scaleToHeight(context, tallerPath, otherPath);
    }

    /**
     * Returns {width, height} read through MediaMetadataRetriever. Integer.valueOf throws
     * NumberFormatException when extractMetadata returns null for either key, and setDataSource
     * throws IllegalArgumentException for a path it cannot open; neither is caught here.
     */
    public static int[] getVideoSize(String uri) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(uri);

        int[] sizes = new int[2];
        sizes[0] = Integer.valueOf(retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        sizes[1] = Integer.valueOf(retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        // An IOException from release is only printed; the sizes are returned regardless.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        Log.e("1234321 sizes", Arrays.toString(sizes));
        return sizes;
    }

    //SIDE BY SIDE FLOW
    static void mergeSideBySide(final Context context, String videoPath, String otherPath) {

        // Sizes are read again from the files, since temp0.mp4 was only just written. Strict >
        // means equal widths make otherPath the wider one, which then gets cropped at x 0.
        int[] firstSize = VideoMerger2.getVideoSize(videoPath);
        int[] secondSize = VideoMerger2.getVideoSize(otherPath);
        String widerPath = firstSize[0] > secondSize[0] ?
                videoPath : otherPath;

        String narrowerPath = widerPath.equals(otherPath) ?
                videoPath : otherPath;

        cropCenterHorizontal(context, widerPath, narrowerPath);
    }
    //STACK FLOW
    static void mergeStacked(final Context context, String videoPath, String otherPath) {

        // rightPath gets the file whose element 1 is larger, with ties going to otherPath;
        // leftPath gets the other. Example: temp3 1080x1920 against a 1080x1080 clip gives
        // rightPath = temp3.
        int[] rightSize = VideoMerger.getVideoSize(videoPath);
        int[] leftSize = VideoMerger.getVideoSize(otherPath);
        String rightPath = rightSize[1] > leftSize[1] ?
                videoPath : otherPath;

        String leftPath = rightPath.equals(otherPath) ?
                videoPath : otherPath;

        cropCenterVertical(context, rightPath, leftPath);
    }
    //SIDE BY SIDE FLOW
    private static void cropCenterHorizontal(final Context context, String videoPath, String otherPath) {
        int[] secondSize = VideoMerger2.getVideoSize(videoPath);
        int[] firstSize = VideoMerger2.getVideoSize(otherPath);
        // Centers the window: wider 1920 and narrower 1080 give 960 - 540 = 420, keeping columns
        // 420 to 1499. Each half is rounded down by integer division, so odd widths can move the
        // window by one pixel.
        int cropPos = secondSize[0] / 2 - firstSize[0] / 2;
        String tempPath1 = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";

        // Recorded before the command, so hstackPair can tell from leftPaths which side temp1.mp4
        // came from.
        appendToMatchingList(videoPath, tempPath1);

        // The arguments carry no -y, so an existing temp1.mp4 is removed first to let FFmpeg write
        // the file.
        File file = new File(tempPath1);
        if (file.exists())
            file.delete();

        // The crop takes the narrower file's width and height starting at row 0, so the wider
        // file, already at that height, ends up the same size; audio is copied unchanged.
        String[] cmd1 = new String[]{"-i", videoPath, "-filter:v", "crop=" + firstSize[0] + ":" + firstSize[1] + ":" + cropPos + ":" + "0", "-c:a", "copy", tempPath1};
        final f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            // CropHandler receives the narrower path first and temp1 second; an exception here is
            // only logged and no later step is started.
            ffmpeg.a(cmd1, new CropHandler(context, otherPath, tempPath1));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
    //STACK FLOW
    private static void cropCenterVertical(final Context context, String rightPath, String leftPath) {
        int[] rightSize = VideoMerger.getVideoSize(rightPath);
        int[] leftSize = VideoMerger.getVideoSize(leftPath);
        // The same centering on rows: heights 1920 and 1080 give 420, keeping rows 420 to 1499 at
        // x 0, with leftPath's width.
        int cropPos = rightSize[1] / 2 - leftSize[1] / 2;
        String tempPath4 = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp4.mp4";

        appendToMatchingList(rightPath, tempPath4);

        File file = new File(tempPath4);
        if (file.exists())
            file.delete();

        String[] cmd4 = new String[]{"-i", rightPath, "-filter:v", "crop=" + leftSize[0] + ":" + leftSize[1] + ":" + 0 + ":" + cropPos, "-c:a", "copy", tempPath4};
        final f.a.a.j ffmpeg4 = f.a.a.j.a(context);
        try {
            // VstackHandler receives the shorter file first and temp4 second, the order vstackPair
            // expects.
            ffmpeg4.a(cmd4, new VstackHandler(context, leftPath, tempPath4));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
    //STACK FLOW
    private static void scaleToWidth(final Context context, String videoPath, String otherPath) {
        int[] firstSize = VideoMerger.getVideoSize(otherPath);
        //resized video 3
        String tempPath3 = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";

        appendToMatchingList(videoPath, tempPath3);

        File file = new File(tempPath3);
        if (file.exists())
            file.delete();

        // scale=W:-2 sets the width to otherPath's element 0 and lets FFmpeg pick an even height
        // that keeps the aspect ratio; example: 2160x1080 scaled to width 1080 gives 1080x540.
        String scale2 = "scale=" + firstSize[0] + ":-2";
        String[] cmd3 = new String[]{"-i", videoPath, "-vf", scale2, tempPath3};
        final f.a.a.j ffmpeg3 = f.a.a.j.a(context);
        try {
            // ScaleHandler receives temp3 and the unscaled file; temp3 was recorded through
            // appendToMatchingList before the command, as in the other steps.
            ffmpeg3.a(cmd3, new ScaleHandler(context, tempPath3, otherPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
    //SIDE BY SIDE FLOW
    private static void scaleToHeight(final Context context, String videoPath, String otherPath) {
        int[] leftSize = getVideoSize(otherPath);
        String tempPath0 = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";

        appendToMatchingList(videoPath, tempPath0);

        File file = new File(tempPath0);
        if (file.exists())
            file.delete();

        //keep aspect ratio and have a height of the leftSize one. Then change width if is odd number or not divisible by 2
        String scale0 = "scale=" + "trunc(oh*a/2)*2" + ":" + leftSize[1];
        String[] cmd0 = new String[]{"-i", videoPath, "-vf", scale0, tempPath0};
        final f.a.a.j ffmpeg0 = f.a.a.j.a(context);
        try {
            ffmpeg0.a(cmd0, new ScaleWidthHandler(context, tempPath0, otherPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
    //SIDE BY SIDE FLOW
    static void hstackPair(final Context context, String videoPath, String otherPath) {

        String leftPath;
        String rightPath;

        // The file that is the last entry of leftPaths goes first and so lands on the left;
        // otherwise otherPath is taken as left. Throws IndexOutOfBoundsException if leftPaths is
        // empty.
        if (videoPath.equals(leftPaths.get(leftPaths.size() - 1))) {
            leftPath = videoPath;
            rightPath = otherPath;
        } else {
            leftPath = otherPath;
            rightPath = videoPath;
        }

        File appdirectory = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!appdirectory.exists()) {
                appdirectory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tempPath2 = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";

        // hstack needs equal heights, which scaling and the crop have given both inputs; only the
        // stacked video is mapped, so temp2.mp4 has no audio stream.
        String[] cmdHstack = new String[]{"-i", leftPath, "-i", rightPath, "-filter_complex", "[0:v][1:v]hstack=inputs=2[v]", "-map", "[v]", tempPath2};
        final f.a.a.j ffmpegHstack = f.a.a.j.a(context);
        try {
            ffmpegHstack.a(cmdHstack, new HstackHandler(context, tempPath2));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
    //STACK FLOW
    static void vstackPair(final Context context, String leftPath, String rightPath) {

        String videoPath;
        String otherPath;

        File appdirectory = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!appdirectory.exists()) {
                appdirectory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The number from MediaUtils.nextFileNumber forms the final name outputN.mp4, placed
        // directly in the VideoCollageEditor folder rather than in temp.
        int numfiles = MediaUtils.nextFileNumber(appdirectory, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/output" + numfiles + ".mp4";

        // Whichever input equals the last entry of clipPaths goes first and so sits on top;
        // otherwise rightPath goes first. Throws IndexOutOfBoundsException if clipPaths is empty.
        if (leftPath.equals(clipPaths.get(clipPaths.size() - 1))) {
            videoPath = leftPath;
            otherPath = rightPath;
        } else {
            videoPath = rightPath;
            otherPath = leftPath;
        }
        // vstack needs equal widths, set by scaleToWidth and the crop; FinishHandler keeps
        // outputPath for its "videoready" broadcast.
        String[] cmdVstack = new String[]{"-i", videoPath, "-i", otherPath, "-filter_complex", "[0:v][1:v]vstack=inputs=2[v]", "-map", "[v]", outputPath};
        final f.a.a.j ffmpegVstack = f.a.a.j.a(context);
        try {
            ffmpegVstack.a(cmdVstack, new FinishHandler(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
