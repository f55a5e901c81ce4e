/*
 * Builds a three-video collage, stacked top to bottom, by passing FFmpeg-style argument arrays to
 * j.a(context).a(...) one step at a time, each with a callback object. compose picks the narrowest
 * input as the width reference and calls scaleFirst. From then on, each step is started from the
 * a() method of the callback handed with the previous command: ScaleStepCallback calls
 * scaleSecond, HorizontalStackCallback calls stackHorizontal, CropStepCallback calls cropSecond
 * and StackStepCallback calls stackVertical. The static chains are the only shared state. Each
 * step appends its temp file to the chain whose newest entry was its input, so stackVertical can
 * put the three results back in the order compose received them.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;
import f.a.a.j;

/**
 * Every member is static, so all steps of a run share these lists, and a new compose call resets
 * them for everyone.
 */
public class CollageComposer implements GalleryMarker {
    // Each list holds one input video followed by its intermediate files.
    private static List<String> chainA;
    /**
     * chainA, chainB and chainC follow compose's firstPath, secondPath and thirdPath in that
     * order. A path is appended to a chain only when that chain's last entry equals the step's
     * input, so the last entry is the newest version of that input.
     */
    private static List<String> chainB;
    private static List<String> chainC;

    static {
        // The lists start empty here and are refilled by compose, which seeds each one with an
        // input before any step reads it.
        chainA = new ArrayList<>();
        chainB = new ArrayList<>();
        chainC = new ArrayList<>();
    }

    /**
     * Scales secondPath to the given width into temp0.mp4, leaving firstPath (the reference)
     * untouched. It then hands firstPath, temp0 and thirdPath to ScaleStepCallback, so the next
     * step sees the scaled file in second place and thirdPath still waiting for scaleSecond.
     */
    private static void scaleFirst(Context context, int width, String firstPath, String secondPath, String thirdPath) {
        // Each step writes a different fixed name, temp0 to temp3, in the temp folder that compose
        // recreated, so no step overwrites another step's input.
        String tempPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";

        // Compares the input with each chain's newest entry. Only the first match in A, B, C order
        // is extended; if none matches, no chain records temp0. get(size() - 1) needs compose to
        // have filled the chains, because on an empty list it throws IndexOutOfBoundsException.
        if (secondPath.equals(chainA.get(chainA.size() - 1))) {
            chainA.add(tempPath);
        }
        else if (secondPath.equals(chainB.get(chainB.size() - 1))) {
            chainB.add(tempPath);
        }
        else if (secondPath.equals(chainC.get(chainC.size() - 1))) {
            chainC.add(tempPath);
        }
        File file = new File(tempPath);
        // Removes a leftover temp0 so the command writes to a free path.
        if (file.exists()) {
            file.delete();
        }

        // scale=W:-2 sets the width to W and lets FFmpeg pick a height that keeps the aspect ratio
        // and is divisible by 2. For example, 1280x720 scaled to width 640 becomes 640x360.
        String commands[] = new String[]{
                "-i",
                secondPath,
                "-vf",
                "scale=" + width + ":-2",
                tempPath
        };
        j runner = j.a(context);
        try {
            // temp0 takes secondPath's place in the triple handed on, and width is passed along so
            // scaleSecond uses the same value.
            runner.a(
                    commands,
                    new ScaleStepCallback(
                            context,
                            width,
                            firstPath,
                            tempPath,
                            thirdPath
                    )
            );
        } catch (Exception e) {
            // The exception is only logged; scaleSecond is called only from the callback, so the
            // later steps are not started from here.
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Called from ScaleStepCallback.a. Scales thirdPath to the same width into temp1 and hands
     * firstPath, the already scaled secondPath and temp1 to HorizontalStackCallback. After this,
     * all three videos share the reference width.
     */
    static void scaleSecond(Context context, int width, String firstPath, String secondPath, String thirdPath) {
        String tempPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";

        // Same chain bookkeeping as in scaleFirst, this time keyed on thirdPath.
        if (thirdPath.equals(chainA.get(chainA.size() - 1))) {
            chainA.add(tempPath);
        }
        else if (thirdPath.equals(chainB.get(chainB.size() - 1))) {
            chainB.add(tempPath);
        }
        else if (thirdPath.equals(chainC.get(chainC.size() - 1))) {
            chainC.add(tempPath);
        }
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }

        String commands[] = new String[]{
                "-i",
                thirdPath,
                "-vf",
                "scale=" + width + ":-2",
                tempPath
        };
        j runner = j.a(context);
        try {
            runner.a(
                    commands,
                    new HorizontalStackCallback(
                            context,
                            firstPath,
                            secondPath,
                            tempPath
                    )
            );
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Entry point of the collage. It seeds each chain with one input, resets the temp folder and
     * picks the narrowest video as the width reference, then starts the steps. Completion is
     * reported only through the "videoready" broadcast sent by StackDoneHandler.
     */
    public static void compose(Context context, String firstPath, String secondPath, String thirdPath) {
        // Clearing comes first because the chains are static. Entries left from an earlier run
        // could otherwise match a later step's input or be found by stackVertical.
        chainA.clear();
        chainB.clear();
        chainC.clear();

        chainA.add(firstPath);
        chainB.add(secondPath);
        chainC.add(thirdPath);

        File newFolder1 = new File(
                Environment.getExternalStorageDirectory(),
                "VideoCollageEditor");

        File newFolder2 = new File(
                Environment.getExternalStorageDirectory() + "/VideoCollageEditor",
                "temp");

        // Creates VideoCollageEditor if it is missing and deletes and recreates its temp folder,
        // so temp0 to temp3 from a previous run are gone. Any exception is only printed, and the
        // run goes on.
        try {
            if (!newFolder1.exists()) {
                newFolder1.mkdirs();
            }
            if (newFolder2.exists()) {
                MediaUtils.deleteRecursively(newFolder2);
            }
            newFolder2.mkdirs();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }


        // Only the widths (index 0) are compared here; heights are handled later, in
        // stackHorizontal.
        int firstWidth = VideoMerger.getVideoSize(firstPath)[0];
        int secondWidth = VideoMerger.getVideoSize(secondPath)[0];
        int thirdWidth = VideoMerger.getVideoSize(thirdPath)[0];

        int min;
        String path1;
        String path2;

        // Ties favour the later argument: equal first and second widths make secondPath the
        // candidate, and a third width equal to min keeps that candidate.
        if (firstWidth < secondWidth) {
            min = firstWidth;
            path1 = firstPath;
            path2 = secondPath;
        }
        else {
            min = secondWidth;
            path1 = secondPath;
            path2 = firstPath;
        }
        // The narrowest video goes first; the other two are scaled to its width.
        if (thirdWidth < min) {
            // The third video is narrowest, so the argument order stays as it is and the call
            // below passes it as the reference, with first and second to be scaled.
            min = thirdWidth;
        }
        else {
            // Makes the narrower of the first two the reference. Example with widths 640, 480 and
            // 720: 640 < 480 fails, so min = 480, path1 = secondPath and path2 = firstPath. Then
            // 720 < 480 fails, so the call becomes scaleFirst(480, second, first, third).
            secondPath = thirdPath;
            thirdPath = path1;
            firstPath = path2;
        }

        // The arguments are the reference, then the two videos to scale. Input order is lost at
        // this point and is recovered from the chains in stackVertical.
        scaleFirst(context, min, thirdPath, firstPath, secondPath);
    }

    /**
     * Runs no command itself. It reads the heights of the three videos, which are now the same
     * width, and calls cropToShortest with the shortest first and the other two to be cropped to
     * it.
     */
    static void stackHorizontal(Context context, String firstPath, String secondPath, String thirdPath) {
        int firstHeight = VideoMerger.getVideoSize(firstPath)[1];
        int secondHeight = VideoMerger.getVideoSize(secondPath)[1];
        int thirdHeight = VideoMerger.getVideoSize(thirdPath)[1];

        int min;
        String path1;
        String path2;
        String path3;

        // Ties favour the later argument, as in compose. Only the first two heights set min; the
        // third is only compared with it.
        if (firstHeight < secondHeight) {
            min = firstHeight;
            path1 = firstPath;
            path2 = secondPath;
        }
        else {
            min = secondHeight;
            path1 = secondPath;
            path2 = firstPath;
        }
        // The shortest video goes first; the other two are cropped to its height.
        if (thirdHeight < min) {
            path3 = thirdPath;
        }
        else {
            // Example with heights 360, 270 and 400: min = 270 and path1 = secondPath. Then 400 <
            // 270 fails, so the call becomes cropToShortest(second, first, third).
            path3 = path1;
            firstPath = path2;
            secondPath = thirdPath;
        }

        cropToShortest(context, path3, firstPath, secondPath);
    }

    /**
     * Crops secondPath to the size of firstPath (the shortest) into temp2, centred vertically,
     * then hands firstPath, temp2 and thirdPath to CropStepCallback. Because the widths already
     * match, an x offset of 0 with the full width trims only the top and bottom.
     */
    private static void cropToShortest(Context context, String firstPath, String secondPath, String thirdPath) {
        int[] secondSize = VideoMerger.getVideoSize(secondPath);
        int[] firstSize = VideoMerger.getVideoSize(firstPath);

        // Vertical offset that centers the crop window
        int initialHeight = secondSize[1] / 2 - firstSize[1] / 2;
        String tempPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";

        // Records temp2 on the chain whose newest entry is the video being cropped.
        if (secondPath.equals(chainA.get(chainA.size() - 1))) {
            chainA.add(tempPath);
        }
        else if (secondPath.equals(chainB.get(chainB.size() - 1))) {
            chainB.add(tempPath);
        }
        else if (secondPath.equals(chainC.get(chainC.size() - 1))) {
            chainC.add(tempPath);
        }
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }

        // Example: a 640x400 clip cropped to a 640x270 reference gets the offset 400/2 - 270/2 =
        // 200 - 135 = 65, so rows 65 to 334 are kept. In this flow firstPath is the shortest, so
        // the offset is never negative. -c:a copy passes the audio through unchanged.
        String commands[] = new String[]{
                "-i",
                secondPath,
                "-filter:v",
                "crop=" + firstSize[0] + ":" + firstSize[1] + ":0:" + initialHeight,
                "-c:a",
                "copy",
                tempPath
        };
        j runner = j.a(context);
        try {
            // CropStepCallback receives the reference, the cropped temp2 and the still uncropped
            // thirdPath, in that order.
            runner.a(
                    commands,
                    new CropStepCallback(
                            context,
                            firstPath,
                            tempPath,
                            thirdPath
                    )
            );
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Called from CropStepCallback.a. Applies the same centred crop to thirdPath into temp3.
     * StackStepCallback then gets the reference, temp2 and temp3, which now share one width and
     * one height.
     */
    static void cropSecond(Context context, String firstPath, String secondPath, String thirdPath) {
        int[] thirdSize = VideoMerger.getVideoSize(thirdPath);
        int[] firstSize = VideoMerger.getVideoSize(firstPath);

        // Vertical offset that centers the crop window
        int initialHeight = thirdSize[1] / 2 - firstSize[1] / 2;
        String tempPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";

        if (thirdPath.equals(chainA.get(chainA.size() - 1))) {
            chainA.add(tempPath);
        }
        else if (thirdPath.equals(chainB.get(chainB.size() - 1))) {
            chainB.add(tempPath);
        }
        else if (thirdPath.equals(chainC.get(chainC.size() - 1))) {
            chainC.add(tempPath);
        }
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }

        // The offset is centred using thirdPath's height, in the same way as in cropToShortest.
        String commands[] = new String[]{
                "-i",
                thirdPath,
                "-filter:v",
                "crop=" + firstSize[0] + ":" + firstSize[1] + ":0:" + initialHeight,
                "-c:a",
                "copy",
                tempPath
        };

        j runner = j.a(context);

        try {
            runner.a(
                    commands,
                    new StackStepCallback(
                            context,
                            firstPath,
                            secondPath,
                            tempPath
                    )
            );
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Final step, called from StackStepCallback.a. It picks the next output number in
     * VideoCollageEditor, maps each of the three current files back to its original slot through
     * the chains, and stacks them into outputN.mp4.
     */
    static void stackVertical(Context context, String firstPath, String secondPath, String thirdPath) {
        File newFolder1 = new File(
                Environment.getExternalStorageDirectory(),
                "VideoCollageEditor");
        try {
            if (!newFolder1.exists()) {
                newFolder1.mkdirs();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The same number-and-path scheme as the effect classes, so collages and effects share one
        // output sequence in this folder.
        int number = MediaUtils.nextFileNumber(newFolder1, "output", ".mp4");

        String finalPath = Environment.getExternalStorageDirectory() +
                "/VideoCollageEditor/output" + number +
                ".mp4";

        // Restore the original input order from the chains
        String path1 = chainA.contains(firstPath) ? firstPath :
                chainA.contains(secondPath) ? secondPath :
                        chainA.contains(thirdPath) ? thirdPath :
                                "";
        // A chain holds only its own input and the temp files made from it. So if, say, temp2 was
        // cropped from compose's secondPath, chainB contains it and it becomes the second input,
        // the middle row.
        String path2 = chainB.contains(firstPath) ? firstPath :
                chainB.contains(secondPath) ? secondPath :
                        chainB.contains(thirdPath) ? thirdPath :
                                "";
        String path3 = chainC.contains(firstPath) ? firstPath :
                chainC.contains(secondPath) ? secondPath :
                        chainC.contains(thirdPath) ? thirdPath :
                                "";

        // vstack needs equal widths, which the scale steps supply, and places the inputs top to
        // bottom in -i order. Only the stacked [v] stream is mapped, so the output has no audio
        // track.
        String commands[] = new String[]{
                "-i",
                path1,
                "-i",
                path2,
                "-i",
                path3,
                "-filter_complex",
                "[0:v][1:v][2:v]vstack=inputs=3[v]",
                "-map",
                "[v]",
                finalPath
        };
        j runner = j.a(context);

        try {
            // finalPath goes to StackDoneHandler so that its "videoready" broadcast names the file
            // written here.
            runner.a(
                    commands,
                    new StackDoneHandler(
                            context,
                            finalPath
                    )
            );
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
}
