/*
 * Builds a four-video side-by-side collage as a chain of FFmpeg-style argument arrays, each passed
 * to ffmpeg.a together with a callback object from this package; each shown callback's override of
 * a starts the next method here. startCollage seeds four static path lists, one per input slot,
 * and empties the temp folder. The scale methods write temp1 to temp3.mp4 at a given height,
 * pickMinWidthAndStart picks the narrowest video, and three crop steps write temp4 to temp6.mp4 at
 * that width. hstackVideos then uses the path lists to restore input order. Because the lists are
 * static, only one run may be in flight.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;

public class VideoCollageProcessor implements GalleryMarker {


    // Each list tracks one input video followed by the intermediate files derived from it.
    private static List<String> firstPaths = new ArrayList<>();
    /**
     * After startCollage, each list holds only its own input. Each step then appends its output to
     * the list whose last entry equals its input, so list membership ties every temp file back to
     * an input slot.
     */
    private static List<String> secondPaths = new ArrayList<>();
    private static List<String> thirdPaths = new ArrayList<>();
    private static List<String> fourthPaths = new ArrayList<>();


    /**
     * Rescales the fourth slot, not the third, to newheight as temp3.mp4, and hands the other
     * three paths on unchanged.
     */
    static void scaleToHeightThird(Context context, int newheight, String firstPath, String secondPath, String thirdPath, String fourthPath) {

        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";

        // startCollage must have seeded all four lists, since get(size() - 1) on an empty list
        // throws. Lists are tried first to fourth: if two end with the same path, only the first
        // gains the output, and if none matches, no list is extended.
        if (fourthPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(outputPath);
        } else if (fourthPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(outputPath);

        } else if (fourthPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(outputPath);

        } else if (fourthPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(outputPath);

        }
        // Output height is newheight; width is oh times the input aspect ratio, rounded down to an
        // even number. Example: a 1000x562 input scaled to 720 gives about 1281.1, halved 640.5,
        // truncated 640, doubled 1280.
        String[] complexCommand = {"-i", fourthPath, "-vf", "scale=trunc(oh*a/2)*2:" + newheight, outputPath};
        j ffmpeg = j.a( context);
        try {
            ffmpeg.a(complexCommand, new PickMinWidthStepCallback(context, firstPath, secondPath, thirdPath, outputPath));
        } catch (Exception e) {

            // Exceptions from ffmpeg.a are only logged here, never rethrown to the caller.
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Crops secondPath to minWidth into temp4.mp4; firstPath, the narrowest video, is only passed
     * along.
     */
    private static void cropToWidth(Context context, String firstPath, String secondPath, String thirdPath, int minWidth, String fourthPath) {
        //crop=w:h:x:y:

        int[] size = VideoMerger.getVideoSize(secondPath);
        // Left edge that centres the crop, using integer division: a 1280-wide source cropped to
        // 720 gives 640 - 360 = 280, keeping columns 280 to 999.
        int x = (size[0] / 2) - (minWidth / 2);
        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp4.mp4";

        if (secondPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(outputPath);
        } else if (secondPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(outputPath);

        } else if (secondPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(outputPath);

        } else if (secondPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(outputPath);

        }

        // crop takes width:height:x:y. Here the height is the full source height and y is 0, so
        // only columns are removed, and -c:a copy passes the audio stream through without
        // re-encoding.
        String[] complexCommand = {"-i", secondPath, "-filter:v", "crop=" + minWidth + ":" + size[1] + ":" +
                x + ":0", "-c:a", "copy", outputPath};
        j ffmpeg = j.a( context);
        try {
            // CropSecondCallback takes (firstVideo, outputPath, secondVideo, minWidth,
            // thirdVideo), so thirdPath becomes the next crop target and fourthPath waits for the
            // crop after that.
            ffmpeg.a( complexCommand, new CropSecondCallback(context, firstPath, outputPath, thirdPath, minWidth, fourthPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Entry point that resets all shared state, so calling it while an earlier run's steps are
     * pending clears the lists those steps look up.
     */
    public static void startCollage(final Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        firstPaths.clear();
        secondPaths.clear();
        thirdPaths.clear();
        fourthPaths.clear();
        firstPaths.add(firstPath);
        secondPaths.add(secondPath);
        thirdPaths.add(thirdPath);
        fourthPaths.add(fourthPath);
        int[] sizeFirst = VideoMerger.getVideoSize(firstPath);
        int[] sizeSecond = VideoMerger.getVideoSize(secondPath);
        int[] sizeThird = VideoMerger.getVideoSize(thirdPath);
        int[] sizeFourth = VideoMerger.getVideoSize(fourthPath);
        int maxHeight = 0;
        String firstV = "";
        String secondV = "";
        String thirdV = "";
        String fourthV = "";
        // Strict comparisons pick the tallest video, and on a tie the earlier input wins; the
        // winner moves to firstV while the rest keep their order. With heights 720, 1080, 480 and
        // 1080, the second input wins at 1080. If no height is above 0, the names stay empty
        // strings and maxHeight stays 0.
        if (sizeFirst[1] > 0) {
            maxHeight = sizeFirst[1];
            firstV = firstPath;
            secondV = secondPath;
            thirdV = thirdPath;
            fourthV = fourthPath;

        }
        if (sizeSecond[1] > maxHeight) {
            maxHeight = sizeSecond[1];
            firstV = secondPath;
            secondV = firstPath;
            thirdV = thirdPath;
            fourthV = fourthPath;
        }
        if (sizeThird[1] > maxHeight) {
            maxHeight = sizeThird[1];
            firstV = thirdPath;
            secondV = firstPath;
            thirdV = secondPath;
            fourthV = fourthPath;
        }
        if (sizeFourth[1] > maxHeight) {
            maxHeight = sizeFourth[1];
            firstV = fourthPath;
            secondV = firstPath;
            thirdV = secondPath;
            fourthV = thirdPath;
        }
        Log.e("max height", "" + maxHeight);
        // The temp folder is deleted and recreated so that no tempN.mp4 left from an earlier run
        // stays under the reused names. Failures are only printed, and the run goes on.
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folderPath = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (folderPath.exists()) {
                MediaUtils.deleteRecursively(folderPath);
            }
            folderPath.mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the example above, scaleToHeight then scales the first input, as secondV, to 1080,
        // while the tallest input travels as thirdPath.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 21));
        // the tallest video (firstV) goes in third place
       scaleToHeight(context, maxHeight, secondV, thirdV, firstV, fourthV);

    }

    /**
     * Crops secondPath, the third video in narrowest-first order, to minWidth as temp5.mp4.
     */
    static void cropToWidthFromSecond(Context context, String firstPath, String outputPath, String secondPath, int minWidth, String thirdPath) {
        int[] size = VideoMerger.getVideoSize(secondPath);
        int x = (size[0] / 2) - (minWidth / 2);
        String croppedPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp5.mp4";

        if (secondPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(croppedPath);
        } else if (secondPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(croppedPath);

        } else if (secondPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(croppedPath);

        } else if (secondPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(croppedPath);

        }

        String[] complexCommand = {"-i", secondPath, "-filter:v", "crop=" + minWidth + ":" + size[1] + ":" +
                x + ":0", "-c:a", "copy", croppedPath};
        j ffmpeg = j.a(context);
        try {
            // Because the new crop is passed as CropThirdCallback's secondVideo, cropToWidthThird
            // later sees temp4 as secondPath, temp5 as thirdPath and the last uncropped video as
            // fourthPath.
            ffmpeg.a(complexCommand, new CropThirdCallback(context, firstPath, outputPath, croppedPath, minWidth, thirdPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Reads the widths of the four current paths, moves the narrowest to the front and starts the
     * crop chain at that width.
     */
    static void pickMinWidthAndStart(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        int[] sizeFirst = VideoMerger.getVideoSize(firstPath);
        int[] sizeSecond = VideoMerger.getVideoSize(secondPath);
        int[] sizeFourth = VideoMerger.getVideoSize(fourthPath);
        int[] sizeThird = VideoMerger.getVideoSize(thirdPath);
        List<Integer> widthList = new ArrayList<>();
        widthList.add(sizeFirst[0]);
        widthList.add(sizeSecond[0]);
        widthList.add(sizeFourth[0]);
        widthList.add(sizeThird[0]);
        int minimumWidth = Collections.min(widthList);
        widthList.clear();
        String firstV = "";
        String secondV = "";
        String thirdV = "";
        String fourthV = "";
        // minimumWidth equals one of the four widths, and branches are tested first, second,
        // fourth, third, so the earliest matching branch wins. Example: widths 1280, 720, 960 and
        // 720 (first to fourth) match the second branch, giving the order second, first, third,
        // fourth.
        if (minimumWidth == sizeFirst[0]) {
            firstV = firstPath;
            secondV = secondPath;
            thirdV = thirdPath;
            fourthV = fourthPath;

        } else if (minimumWidth == sizeSecond[0]) {
            firstV = secondPath;
            secondV = firstPath;
            thirdV = thirdPath;
            fourthV = fourthPath;
        } else if (minimumWidth == sizeFourth[0]) {
            firstV = fourthPath;
            secondV = firstPath;
            thirdV = secondPath;
            fourthV = thirdPath;
        } else if (minimumWidth == sizeThird[0]) {
            firstV = thirdPath;
            secondV = firstPath;
            thirdV = secondPath;
            fourthV = fourthPath;
        }
        // Only firstV, the narrowest, is never cropped; the three crop steps bring the other
        // videos to its width.
        cropToWidth(context, firstV, secondV, thirdV, minimumWidth, fourthV);

    }

    /**
     * Rescales secondPath to newheight as temp2.mp4 with the same even-width filter, leaving the
     * other paths unchanged.
     */
    static void scaleToHeightFromSecond(Context context, int newheight, String firstPath, String secondPath, String thirdPath, String fourthPath) {

        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";

        if (secondPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(outputPath);
        } else if (secondPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(outputPath);

        } else if (secondPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(outputPath);

        } else if (secondPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(outputPath);

        }
        String[] complexCommand = {"-i", secondPath, "-vf", "scale=trunc(oh*a/2)*2:" + newheight, outputPath};
        j ffmpeg = j.a( context);
        try {
            ffmpeg.a(complexCommand, new PipelineStepCallback(context, newheight, firstPath, outputPath, thirdPath, fourthPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * First scaling step, called by startCollage: rescales firstPath to newheight as temp1.mp4,
     * and the new file takes firstPath's place in the callback.
     */
    private static void scaleToHeight(Context context, int newheight, String firstPath, String secondPath, String thirdPath, String fourthPath) {

        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";
        if (firstPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(outputPath);
        } else if (firstPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(outputPath);

        } else if (firstPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(outputPath);

        } else if (firstPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(outputPath);

        }
        String[] complexCommand = {"-i", firstPath, "-vf", "scale=trunc(oh*a/2)*2:" + newheight, outputPath};
        j ffmpeg = j.a( context);
        try {
            ffmpeg.a( complexCommand, new PipelineStartCallback(context, newheight, outputPath, secondPath, thirdPath, fourthPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Last crop step: crops fourthPath to minWidth as temp6.mp4.
     */
    static void cropToWidthThird(Context context, String firstPath, String secondPath, String thirdPath, int minWidth, String fourthPath) {
        int[] size = VideoMerger.getVideoSize(fourthPath);
        int x = (size[0] / 2) - (minWidth / 2);
        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp6.mp4";

        if (fourthPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(outputPath);
        } else if (fourthPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(outputPath);

        } else if (fourthPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(outputPath);

        } else if (fourthPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
            fourthPaths.add(outputPath);

        }
        String[] complexCommand = {"-i", fourthPath, "-filter:v", "crop=" + minWidth + ":" + size[1] + ":" +
                x + ":0", "-c:a", "copy", outputPath};
        j ffmpeg = j.a( context);
        try {
            // ScaleFourthCallback takes thirdVideo before secondVideo, so secondPath lands in its
            // thirdVideo field and thirdPath in secondVideo.
            ffmpeg.a(complexCommand, new ScaleFourthCallback(context, firstPath, secondPath, thirdPath, outputPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }
    }

    static void hstackVideos(Context context, String firstVideo, String secondVideo, String thirdVideo, String fourthVideo) {

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int videoIndex = MediaUtils.nextFileNumber(folder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/output" + videoIndex + ".mp4";

        // put the processed videos back into their original input order
        String firstIsVideo = "";
        String secondIsVideo = "";
        String thirdIsVideo = "";
        String fourthIsVideo = "";
        // Each slot is filled from whichever argument appears anywhere in that slot's list,
        // checked in argument order; if no argument is found, the slot stays an empty string.
        // Example: if firstPaths is [A, temp1] and the arguments are (temp1, temp4, temp5, temp6),
        // temp1 goes first.
        if (firstPaths.contains(firstVideo)) {
            firstIsVideo = firstVideo;
        } else if (firstPaths.contains(secondVideo)) {
            firstIsVideo = secondVideo;
        } else if (firstPaths.contains(thirdVideo)) {
            firstIsVideo = thirdVideo;
        } else if (firstPaths.contains(fourthVideo)) {
            firstIsVideo = fourthVideo;
        }

        if (secondPaths.contains(firstVideo)) {
            secondIsVideo = firstVideo;
        } else if (secondPaths.contains(secondVideo)) {
            secondIsVideo = secondVideo;
        } else if (secondPaths.contains(thirdVideo)) {
            secondIsVideo = thirdVideo;
        } else if (secondPaths.contains(fourthVideo)) {
            secondIsVideo = fourthVideo;
        }
        if (thirdPaths.contains(firstVideo)) {
            thirdIsVideo = firstVideo;
        } else if (thirdPaths.contains(secondVideo)) {
            thirdIsVideo = secondVideo;
        } else if (thirdPaths.contains(thirdVideo)) {
            thirdIsVideo = thirdVideo;
        } else if (thirdPaths.contains(fourthVideo)) {
            thirdIsVideo = fourthVideo;
        }
        if (fourthPaths.contains(firstVideo)) {
            fourthIsVideo = firstVideo;
        } else if (fourthPaths.contains(secondVideo)) {
            fourthIsVideo = secondVideo;
        } else if (fourthPaths.contains(thirdVideo)) {
            fourthIsVideo = thirdVideo;
        } else if (fourthPaths.contains(fourthVideo)) {
            fourthIsVideo = fourthVideo;
        }
        // hstack places the four inputs left to right and needs equal heights. Only the stacked
        // [v] stream is mapped, so the output has no audio track.
        String[] complexCommand = {"-i", firstIsVideo, "-i", secondIsVideo, "-i", thirdIsVideo, "-i",
                fourthIsVideo, "-filter_complex", "[0:v][1:v][2:v][3:v]hstack=inputs=4[v]", "-map", "[v]", outputPath};
        j ffmpeg = j.a( context);
        try {
            ffmpeg.a(complexCommand, new VideoReadyCallback(context, outputPath));
        } catch (Exception e) {

            Log.e("Exception", " " + e.toString());
        }

    }

}
