/*
 * Builds a four-video vertical collage by chaining command arrays given to fFmpeg.a, each step
 * started from the previous step's callback. Four static lists act as slots, one per original
 * input. Each slot starts with that input's path, and every scale or crop step appends its temp
 * file to the slot whose latest entry was its source. mergeVideos must run first to reset the
 * slots and temp folder. cropSecondVideo leads through CropThenStackCallback to cropThirdVideo,
 * then through StackVideosCallback to stackFourVideos, which uses the slots to put each final file
 * back in its input position.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.j;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoCollageMerger2 implements GalleryMarker {
    /**
     * Slot histories in input order. Index 0 is the path given to mergeVideos, and later entries
     * are temp files made from it. They are static, so every step and every mergeVideos call share
     * the same four lists.
     */
    private static List<String> firstPaths = new ArrayList<>();
    private static List<String> secondPaths = new ArrayList<>();
    private static List<String> thirdPaths = new ArrayList<>();
    private static List<String> fourthPaths = new ArrayList<>();

    /**
     * Scales secondPath to the given width into temp0.mp4. For example, 1280x720 at width 640 gives
     * 640x360, and -2 keeps the height even. Needs mergeVideos to have filled the lists first,
     * because get(size() - 1) on an empty list throws.
     */
    private static void scaleFirstVideo(Context context, int width, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        // temp0.mp4 is this step's fixed output, and the other steps use temp1 to temp5, so their
        // files stay apart.
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";
        // Record the new file under the slot whose latest entry is the source video.
        if (secondPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (secondPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (secondPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (secondPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
        }
        // A file left from an earlier run is deleted before the command writes to the same path.
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            // The scaled file takes secondPath's place in the next arguments, and the other three
            // paths go to HeightStepCallback unchanged.
            fFmpeg.a(new String[]{"-i", secondPath, "-vf", "scale=" + width + ":-2", ourVideoPath}, new HeightStepCallback(context, width, firstPath, ourVideoPath, thirdPath, fourthPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Same pattern as scaleFirstVideo, applied to thirdPath: scale to width into temp1.mp4, record
     * it in thirdPath's slot, and pass it in the third position to WidthStepCallback.
     */
    static void scaleSecondVideo(Context context, int width, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";
        // Slots are tried in order, so if two slots end with the same path the earlier slot gets
        // the entry.
        if (thirdPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (thirdPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (thirdPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (thirdPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
            }
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            fFmpeg.a(new String[]{"-i", thirdPath, "-vf", "scale=" + width + ":-2", ourVideoPath}, new WidthStepCallback(context, width, firstPath, secondPath, ourVideoPath, fourthPath));
        } catch (Exception e2) {
            Log.e("Exception", " " + e2.toString());
        }
    }


    /**
     * Scales fourthPath into temp2.mp4. Once the earlier scales have run, all four videos share
     * that width.
     */
    static void scaleThirdVideo(Context context, int width, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";
        if (fourthPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (fourthPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (fourthPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (fourthPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
        }
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            // CropStepCallback2 gets the scaled file as fourthPath and the other three unchanged.
            fFmpeg.a(new String[]{"-i", fourthPath, "-vf", "scale=" + width + ":-2", ourVideoPath}, new CropStepCallback2(context, firstPath, secondPath, thirdPath, ourVideoPath));
        } catch (Exception exception) {
            Log.e("Exception", " " + exception.toString());
        }
    }

    /**
     * Entry point. Take widths 640, 480, 720 and 1280: the second input wins with min 480 and
     * moves to the front. The first becomes sourceSecond and is the next to be scaled, and the
     * third and fourth stay in place.
     */
    public static void mergeVideos(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        firstPaths.clear();
        secondPaths.clear();
        thirdPaths.clear();
        fourthPaths.clear();
        firstPaths.add(firstPath);
        secondPaths.add(secondPath);
        thirdPaths.add(thirdPath);
        fourthPaths.add(fourthPath);
        // Recreating the temp folder removes temp files from an earlier merge. Folder errors are
        // only printed, and the merge continues.
        File projectDirectory = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File tempDirectory = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");
        try {
            if (!projectDirectory.exists()) {
                projectDirectory.mkdirs();
            }
            if (tempDirectory.exists()) {
                MediaUtils.deleteRecursively(tempDirectory);
            }
            tempDirectory.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] firstSize = VideoMerger.getVideoSize(firstPath);
        int[] secondSize = VideoMerger.getVideoSize(secondPath);
        int[] thirdSize = VideoMerger.getVideoSize(thirdPath);
        int[] fourthSize = VideoMerger.getVideoSize(fourthPath);

        // The narrowest video goes first; the others keep their order.
        String sourceFirst = firstPath;
        String sourceSecond = secondPath;
        String sourceThird = thirdPath;
        int min = firstSize[0];

        // Only this test is <=, so a tie between the first two widths puts the second input first.
        // The third or fourth input must be strictly narrower to take over.
        if (secondSize[0] <= min) {
            min = secondSize[0];
            sourceFirst = secondPath;
            sourceSecond = firstPath;
        }

        // A new leader pushes the inputs before it back one place and keeps their relative order.
        if (thirdSize[0] < min) {
            min = thirdSize[0];
            sourceFirst = thirdPath;
            sourceSecond = firstPath;
            sourceThird = secondPath;
        }

        if (fourthSize[0] < min) {
            min = fourthSize[0];
            sourceFirst = fourthPath;
            sourceSecond = firstPath;
            sourceThird = secondPath;
            // fourthPath is reused for the fourth argument, so it now holds thirdPath while the
            // fourth input becomes sourceFirst.
            fourthPath = thirdPath;
        }

        // sourceFirst already has width min and is not scaled here; scaleFirstVideo scales the
        // second-position video.
        scaleFirstVideo(context, min, sourceFirst, sourceSecond, sourceThird, fourthPath);
    }


    /**
     * Chooses the lowest video (index 1) to lead, then crops the second-position video to its
     * size. Take heights 720, 480, 600 and 360: the second takes min 480, and the third does not
     * beat it. The fourth is lower, so the call is cropToHeight(fourth, first, second, third).
     */
    static void arrangeVideos(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        int[] firstSize = VideoMerger.getVideoSize(firstPath);
        int[] secondSize = VideoMerger.getVideoSize(secondPath);
        int[] thirdSize = VideoMerger.getVideoSize(thirdPath);
        int[] fourthSize = VideoMerger.getVideoSize(fourthPath);
        // The lowest video goes first; the others keep their order.
        String minSource = firstPath;
        String minSecond = secondPath;
        String minThird = thirdPath;
        int minHeight = firstSize[1];

        if (secondSize[1] <= minHeight) {
            minHeight = secondSize[1];
            minSource = secondPath;
            minSecond = firstPath;
        }

        if (thirdSize[1] < minHeight) {
            minHeight = thirdSize[1];
            minSource = thirdPath;
            minSecond = firstPath;
            minThird = secondPath;
        }

        // On a tie the current leader stays, because this test is >=.
        if (fourthSize[1] >= minHeight) {
            cropToHeight(context, minSource, minSecond, minThird, fourthPath);
        } else {
            cropToHeight(context, fourthPath, firstPath, secondPath, thirdPath);
        }
    }

    /**
     * Crops secondPath to path1's width and height, centred vertically, into temp3.mp4. It passes
     * the result in the second position to StackStepCallback2.
     */
    private static void cropToHeight(Context context, String path1, String secondPath, String thirdPath, String fourthPath) {
        int[] secondSize = VideoMerger.getVideoSize(secondPath);
        int[] firstSize = VideoMerger.getVideoSize(path1);
        // Halved heights give the top offset of a centred crop: 720 and 480 give 360 - 240 = 120,
        // keeping rows 120 to 599.
        int verticalDifference = secondSize[1] / 2 - firstSize[1] / 2;
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";
        if (secondPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (secondPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (secondPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (secondPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
        }
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            // -c:a copy passes the audio through while only the video is filtered.
            fFmpeg.a(new String[]{"-i", secondPath, "-filter:v", "crop=" + firstSize[0] + ":" + firstSize[1] + ":0:" + verticalDifference, "-c:a", "copy", ourVideoPath}, new StackStepCallback2(context, path1, ourVideoPath, thirdPath, fourthPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Crops thirdPath the same way against firstPath's size into temp4.mp4, and passes it as
     * thirdPath to CropThenStackCallback.
     */
    static void cropSecondVideo(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        int[] sizeThird = VideoMerger.getVideoSize(thirdPath);
        int[] firstSize = VideoMerger.getVideoSize(firstPath);
        // Integer division rounds each half down, so 721 and 480 give 360 - 240 = 120.
        int verticalDifference = (sizeThird[1] / 2) - (firstSize[1] / 2);
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp4.mp4";
        if (thirdPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (thirdPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (thirdPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (thirdPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
        }
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            fFmpeg.a(new String[]{"-i", thirdPath, "-filter:v", "crop=" + firstSize[0] + ":" + firstSize[1] + ":0:" + verticalDifference, "-c:a", "copy", ourVideoPath}, new CropThenStackCallback(context, firstPath, secondPath, ourVideoPath, fourthPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Crops fourthPath to firstPath's size the same way, into temp5.mp4, recording it in the slot
     * that fourthPath belonged to.
     */
    static void cropThirdVideo(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        int[] sizeFourth = VideoMerger.getVideoSize(fourthPath);
        int[] firstSize = VideoMerger.getVideoSize(firstPath);
        int verticalDifference = (sizeFourth[1] / 2) - (firstSize[1] / 2);
        String ourVideoPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp5.mp4";
        if (fourthPath.equals(firstPaths.get(firstPaths.size() - 1))) {
            firstPaths.add(ourVideoPath);
        } else if (fourthPath.equals(secondPaths.get(secondPaths.size() - 1))) {
            secondPaths.add(ourVideoPath);
        } else if (fourthPath.equals(thirdPaths.get(thirdPaths.size() - 1))) {
            thirdPaths.add(ourVideoPath);
        } else if (fourthPath.equals(fourthPaths.get(fourthPaths.size() - 1))) {
                fourthPaths.add(ourVideoPath);
        }
        File file = new File(ourVideoPath);
        if (file.exists()) {
            file.delete();
        }
        j fFmpeg = j.a(context);
        try {
            // StackVideosCallback gets temp5.mp4 as fourthPath and, on success, calls
            // stackFourVideos.
            fFmpeg.a(new String[]{"-i", fourthPath, "-filter:v", "crop=" + firstSize[0] + ":" + firstSize[1] + ":0:" + verticalDifference, "-c:a", "copy", ourVideoPath}, new StackVideosCallback(context, firstPath, secondPath, thirdPath, ourVideoPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Final step: stacks four videos top to bottom into a new numbered output and lets
     * ProgressReadyCallback announce it. The arguments may come in any order, since the slot
     * lookups restore the order given to mergeVideos.
     */
    static void stackFourVideos(Context context, String sourceOne, String sourceTwo, String sourceThree, String sourceFour) {
        File projectDirectory = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!projectDirectory.exists()) {
                projectDirectory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The output number comes from MediaUtils.nextFileNumber over the project folder, with the
        // output prefix and the .mp4 suffix.
        int outputIndex = MediaUtils.nextFileNumber(projectDirectory, "output", ".mp4");
        String ourVideoPath = Environment.getExternalStorageDirectory()
                + "/VideoCollageEditor/output"
                + outputIndex
                + ".mp4";

        // For each slot, take whichever given path belongs to it, so the videos keep their original order.
        String firstVideo = firstPaths.contains(sourceOne) ? sourceOne :
                (firstPaths.contains(sourceTwo) ? sourceTwo :
                        (firstPaths.contains(sourceThree) ? sourceThree :
                                (firstPaths.contains(sourceFour) ? sourceFour : "")));

        // contains searches a slot's whole history, so an original path or any temp file made from
        // it maps back to that slot.
        String secondVideo = secondPaths.contains(sourceOne) ? sourceOne :
                (secondPaths.contains(sourceTwo) ? sourceTwo :
                        (secondPaths.contains(sourceThree) ? sourceThree :
                                (secondPaths.contains(sourceFour) ? sourceFour : "")));

        String thirdVideo = thirdPaths.contains(sourceOne) ? sourceOne :
                (thirdPaths.contains(sourceTwo) ? sourceTwo :
                        (thirdPaths.contains(sourceThree) ? sourceThree :
                                (thirdPaths.contains(sourceFour) ? sourceFour : "")));

        // Same lookup, written as an if chain: arguments are tried from sourceOne to sourceFour,
        // and the first match wins.
        String fourthVideo = "";
        if (fourthPaths.contains(sourceOne)) {
            fourthVideo = sourceOne;
        } else if (fourthPaths.contains(sourceTwo)) {
            fourthVideo = sourceTwo;
        } else if (fourthPaths.contains(sourceThree)) {
            fourthVideo = sourceThree;
        } else if (fourthPaths.contains(sourceFour)) {
            fourthVideo = sourceFour;
        }
        j fFmpeg = j.a(context);
        try {
            // vstack puts input 0 at the top and input 3 at the bottom, and it needs equal widths.
            // -map [v] keeps only the stacked video, so the output carries no audio.
            fFmpeg.a(new String[]{
                    "-i", firstVideo,
                    "-i", secondVideo,
                    "-i", thirdVideo,
                    "-i", fourthVideo,
                    "-filter_complex", "[0:v][1:v][2:v][3:v]vstack=inputs=4[v]",
                    "-map", "[v]",
                    ourVideoPath
            }, new ProgressReadyCallback(context, ourVideoPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
}
