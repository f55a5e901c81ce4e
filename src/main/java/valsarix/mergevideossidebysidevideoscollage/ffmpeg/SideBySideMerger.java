/*
 * Builds a three-video collage with FFmpeg filters. The first two inputs are brought to one height
 * and width and put side by side; alignWidths matches a combined file's width with the third
 * input, and vstackVideos stacks two files vertically. Each method ends by passing an argument
 * array and a callback object to the instance from f.a.a.j.a(context), and no method here calls
 * the next one directly. The static lists record, per input, the newest derived file, so
 * prepareAndMerge must run first to reset and seed them.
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

public class SideBySideMerger implements GalleryMarker {

    /**
     * Seeded with the first input. scaleToHeight and cropToWidth append their output when the file
     * they process is this list's last entry, so that entry is the first input's newest derived
     * file, which hstackVideos keeps on the left.
     */
    static List<String> stageOneFiles = new ArrayList<>();
    /**
     * Seeded with the second input; those same methods append here whenever the processed file is
     * not the last entry of stageOneFiles.
     */
    static List<String> stageTwoFiles = new ArrayList<>();
    /**
     * Cleared by prepareAndMerge; scaleToWidth and cropToHeight append their output when their
     * source equals its last entry.
     */
    static List<String> stageThreeFiles = new ArrayList<>();
    /**
     * Seeded with the third input. scaleToWidth and cropToHeight append here in the other case,
     * and vstackVideos puts any path found here at the bottom.
     */
    private static List<String> allFiles = new ArrayList<>();


    /**
     * The wider of the third input and combinedPath is scaled down to the narrower width, because
     * vstack needs equal widths. On equal widths the third input is the one rescaled.
     */
    public static void alignWidths(Context context, String combinedPath) {
        int[] thirdSize = VideoMerger.getVideoSize(allFiles.get(0));
        int[] combinedSize = VideoMerger.getVideoSize(combinedPath);
        String wider, narrower;
        if (combinedSize[0] > thirdSize[0]) {
            wider = combinedPath;
            narrower = allFiles.get(0);
        } else {
            wider = allFiles.get(0);
            narrower = combinedPath;
        }


        scaleToWidth(context, wider, narrower);
    }

    public static void prepareAndMerge(Context context, String firstPath, String secondPath, String thirdPath) {
        // The lists are shared static state, so each run clears them before seeding them with its
        // own three inputs.
        stageOneFiles.clear();
        stageTwoFiles.clear();
        stageThreeFiles.clear();
        allFiles.clear();

        stageOneFiles.add(firstPath);
        stageTwoFiles.add(secondPath);
        allFiles.add(thirdPath);

        //compare first and second height & get video which height is max and min
        String maxFile, minFile;
        int[] firstSize = getVideoSize(firstPath);
        int[] secondSize = getVideoSize(secondPath);
        // On equal heights the second input counts as taller and is the one rescaled. For example,
        // heights 1080 and 720 make the first input maxFile.
        if (secondSize[1] >= firstSize[1]) {
            maxFile = secondPath;
            minFile = firstPath;
        } else {
            maxFile = firstPath;
            minFile = secondPath;
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File tempfolder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");
        try {
            if (!folder.exists()) {
                folder.mkdirs();

            }
            // Emptying temp leaves no file from an earlier run in it. Folder errors are only
            // printed, and the run goes on.
            if (tempfolder.exists()) {
                MediaUtils.deleteRecursively(tempfolder);
                tempfolder.mkdirs();
            } else {
                tempfolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The taller file is scaled to the shorter one's height, and the shorter file stays as is.
        scaleToHeight(context, maxFile, minFile);

    }

    /**
     * Reads the width and height from container metadata and returns {width, height}, so callers
     * index [0] for width and [1] for height.
     */
    public static int[] getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int VWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int VHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        int[] sizes = {VWidth, VHeight};
        Log.e("1234321 sizes", Arrays.toString(sizes));
        return sizes;
    }

    static void orderByWidth(Context context, String firstPath, String secondPath) {

        int[] firstSize = getVideoSize(firstPath);
        int[] secondSize = getVideoSize(secondPath);
        String maxFile, minFile;
        // The strict comparison makes the second path the wider one when widths are equal.
        if (firstSize[0] > secondSize[0]) {
            maxFile = firstPath;
            minFile = secondPath;
        } else {
            maxFile = secondPath;
            minFile = firstPath;
        }

        cropToWidth(context, maxFile, minFile);
    }

    static void orderByHeight(Context context, String firstPath, String secondPath) {

        int[] firstSize = VideoMerger.getVideoSize(firstPath);
        int[] secondSize = VideoMerger.getVideoSize(secondPath);
        String maxFile, minFile;
        if (firstSize[1] > secondSize[1]) {
            maxFile = firstPath;
            minFile = secondPath;
        } else {
            maxFile = secondPath;
            minFile = firstPath;
        }
        cropToHeight(context, maxFile, minFile);
    }

    private static void cropToWidth(Context context, String maxFile, final String minFile) {
        int[] maxSize = getVideoSize(maxFile);
        int[] minSize = getVideoSize(minFile);
        // Centres the crop horizontally: widths 1280 and 720 give 640 - 360 = 280, keeping columns
        // 280 to 999. Each half is rounded down before subtracting.
        final int crop_x = (maxSize[0] / 2) - (minSize[0] / 2);
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";
        // The output is credited to the first input when the cropped file is that input's newest
        // version, and otherwise to the second input.
        if (maxFile.equals(stageOneFiles.get(stageOneFiles.size() - 1))) {
            stageOneFiles.add(outputPath);
        } else {
            stageTwoFiles.add(outputPath);
        }
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        // Crops to minFile's width and height at y = 0, so the crop is top-aligned, and -c:a copy
        // keeps the audio as is. There is no -y flag, hence the delete above.
        String[] cmd = new String[]{"-i", maxFile, "-filter:v", "crop=" + minSize[0] + ":" + minSize[1] + ":" + crop_x + ":0", "-c:a", "copy", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new CheckStepCallback(context, minFile, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    // Scales sourceFile to the width of referenceFile, keeping the aspect ratio.
    private static void scaleToWidth(Context context, final String sourceFile, final String referenceFile) {
        // Only referenceSize[0] is used, and -2 makes the computed height divisible by 2:
        // 1920x1080 scaled to width 1280 gives 1280x720.
        final int[] referenceSize = VideoMerger.getVideoSize(referenceFile);
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";
        // The output is credited to stageThreeFiles when sourceFile is its newest entry, and
        // otherwise to allFiles.
        if (sourceFile.equals(stageThreeFiles.get(stageThreeFiles.size() - 1))) {
            stageThreeFiles.add(outputPath);
        } else {
            allFiles.add(outputPath);
        }
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        String[] cmd = new String[]{"-i", sourceFile, "-vf", "scale=" + referenceSize[0] + ":-2", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new ConcatStepCallback(context, outputPath, referenceFile));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    private static void scaleToHeight(Context context, String firstPath, final String secondpath) {
        // maxSize is read from secondpath, the shorter file passed by prepareAndMerge, and only
        // its height is used.
        int[] maxSize = getVideoSize(secondpath);

        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";
        if (firstPath.equals(stageOneFiles.get(stageOneFiles.size() - 1))) {
            stageOneFiles.add(outputPath);
        } else {
            stageTwoFiles.add(outputPath);
        }
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        // trunc(oh*a/2)*2 derives the width from the new height and the input aspect ratio,
        // rounded down to an even number. For example, 1920x1080 scaled to height 720 gives 720 *
        // 1.777... = 1280.
        String[] cmd = new String[]{"-i", firstPath, "-vf", "scale=trunc(oh*a/2)*2:" + maxSize[1], outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new ProbeStepCallback(context, outputPath, secondpath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    private static void cropToHeight(Context context, String maxFile, final String minFile) {
        int[] maxSize = VideoMerger.getVideoSize(maxFile);
        int[] minSize = VideoMerger.getVideoSize(minFile);
        // Centres the crop vertically: heights 1080 and 720 give 540 - 360 = 180, keeping rows 180
        // to 899.
        final int crop_y = (maxSize[1] / 2) - (minSize[1] / 2);
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp4.mp4";
        if (maxFile.equals(stageThreeFiles.get(stageThreeFiles.size() - 1))) {
            stageThreeFiles.add(outputPath);
        } else {
            allFiles.add(outputPath);
        }
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        // Keeps minFile's width and height at x = 0, so the crop is left-aligned, and writes to
        // temp4.mp4, which is deleted beforehand if present.
        String[] cmd = new String[]{"-i", maxFile, "-filter:v", "crop=" + minSize[0] + ":" + minSize[1] + ":0:" + crop_y, "-c:a", "copy", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {

            ffmpeg.a(cmd, new UploadStepCallback(context, minFile, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    static void hstackVideos(Context context, String firstPath, String secondPath) {
        // Swaps the arguments unless firstPath is the first input's newest derived file, so that
        // file is always input 0, which hstack places on the left.
        if (!firstPath.equals(stageOneFiles.get(stageOneFiles.size() - 1))) {
            String temp = secondPath;
            secondPath = firstPath;
            firstPath = temp;
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";
        // hstack needs both inputs at one height. -map [v] maps only the stacked video, so
        // temp2.mp4 has no audio stream.
        String[] cmd = new String[]{"-i", firstPath, "-i", secondPath, "-filter_complex", "[0:v][1:v]hstack=inputs=2[v]", "-map", "[v]", outputPath};

        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new FinishStepCallback(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

    static void vstackVideos(Context context, String path1, String path2) {

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result goes to the main folder, not temp, named output plus the number
        // MediaUtils.nextFileNumber returns for that folder.
        int videoIndex = MediaUtils.nextFileNumber(folder, "output", ".mp4");
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/output" + videoIndex + ".mp4";

        String topVid, bottomVid;

        // A path found in allFiles, meaning the third input or a file derived from it, goes to the
        // bottom and the other path goes on top.
        if (allFiles.contains(path1)) {
            topVid = path2;
            bottomVid = path1;
        } else if ("".contains(path1)) {
            topVid = "";
            bottomVid = "";
        } else {
            topVid = path1;
            bottomVid = path2;
        }


        // vstack needs equal widths, and only [v] is mapped, so no audio is kept.
        // VideoReadyNotifier receives the output path.
        String[] cmd = new String[]{"-i", topVid, "-i", bottomVid, "-filter_complex", "[0:v][1:v]vstack=inputs=2[v]", "-map", "[v]", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new VideoReadyNotifier(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
}
