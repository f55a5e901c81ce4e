/*
 * Builds a three-clip side-by-side video as a chain of steps. Each step hands an FFmpeg-style
 * argument list and a handler to the object from j.a, and that handler's a override calls the next
 * step. createCollage finds the tallest clip, two scale steps bring the other clips to its height,
 * alignToSmallestWidth puts the narrowest first, two crop steps cut the wider files to that width,
 * and stackHorizontally joins them. The three static lists are shared by every step and let the
 * final inputs keep their left, center and right order.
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
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class SideBySideCollage implements GalleryMarker {

    /**
     * Each list starts with one original path and gains every file derived from it. A step finds
     * the list whose last entry equals its input and appends its own output there.
     */
    private static List<String> leftClips = new ArrayList<>();
    private static List<String> centerClips = new ArrayList<>();
    private static List<String> rightClips = new ArrayList<>();

    public static void createCollage(Context context, String firstPath, String secondPath, String thirdPath) {

        // Clearing first drops paths left over from an earlier collage, which could otherwise
        // match the lookups below.
        leftClips.clear();
        centerClips.clear();
        rightClips.clear();

        // Seeding fixes the slots: the first path is left, the second center and the third right,
        // whatever order later steps pass them in.
        leftClips.add(firstPath);
        centerClips.add(secondPath);
        rightClips.add(thirdPath);

        // Index 1 of each size array is compared as the height and becomes the scale height. Index
        // 0 is used as the width later on.
        int[] firstVidRes = VideoMerger.getVideoSize(firstPath);
        int[] secondVidRes = VideoMerger.getVideoSize(secondPath);
        int[] thirdVidRes = VideoMerger.getVideoSize(thirdPath);

        int maxHeight;
        String smallestSizedPath = "", mediumSizedPath = "", largestSizedPath = "";

        // With heights 720, 1080 and 480: the first clip sets max 720, the second is taller so max
        // becomes 1080 with largest second, medium first and smallest third, and the third is not
        // taller. Medium and smallest just mean the two other clips, not a sorted order. Because
        // the comparisons use strictly greater, a tie keeps the earlier clip as tallest.
        if(firstVidRes[1]>0){
            maxHeight = firstVidRes[1];
            largestSizedPath = firstPath;
            mediumSizedPath = secondPath;
            smallestSizedPath = thirdPath;
        }else {
            maxHeight = 0;
        }
        if(secondVidRes[1]>maxHeight){
            maxHeight = secondVidRes[1];
            largestSizedPath = secondPath;
            mediumSizedPath = firstPath;
            smallestSizedPath =thirdPath;
        }
        if(thirdVidRes[1]>maxHeight){
            maxHeight = thirdVidRes[1];
            largestSizedPath = thirdPath;
            mediumSizedPath = firstPath;
            smallestSizedPath = secondPath;
        }
        Log.e("max height", "" + maxHeight);

        // The temp folder is emptied because every step writes the fixed names temp1.mp4 to
        // temp4.mp4 there. Errors are only printed.
        File file = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folder = new File(Environment.getExternalStorageDirectory()+"/VideoCollageEditor", "temp");

        try {
            if (!file.exists()) file.mkdirs();

            if (folder.exists()) {
                MediaUtils.deleteRecursively(folder);
            }

            folder.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 18));

        // the two shorter clips are scaled to the tallest height, the tallest one is passed last
        scaleFirstToHeight(context, maxHeight, mediumSizedPath, smallestSizedPath, largestSizedPath);
    }

    /**
     * Scales one of the shorter clips to targetHeight into temp1.mp4. ScaleHeightHandler then
     * carries the other two paths on to scaleSecondToHeight.
     */
    private static void scaleFirstToHeight(Context context, int targetHeight, String firstPath, String secondPath, String thirdPath) {

        String scaledPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"temp/" + "temp"+"1.mp4";

        // Only each list's last entry is compared. If two slots hold the same path, the first list
        // in left, center, right order takes the entry.
        if(firstPath.equals(leftClips.get(leftClips.size()-1))){
            leftClips.add(scaledPath);
        }else if(firstPath.equals(centerClips.get(centerClips.size()-1))){
            centerClips.add(scaledPath);
        }else if(firstPath.equals(rightClips.get(rightClips.size()-1))){
            rightClips.add(scaledPath);
        }


        // The width expression keeps the aspect ratio and rounds down to an even number. A 640x480
        // clip at height 1080 gives 1080*4/3 = 1440, halved to 720, truncated to 720, doubled to
        // 1440.
        String[] cmd = new String[]{"-i", firstPath, "-vf", "scale=trunc(oh*a/2)*2:" + targetHeight, scaledPath};
        j ffmpeg = j.a(context);
        try {
            ffmpeg.a(cmd, new ScaleHeightHandler(context, targetHeight, scaledPath, secondPath, thirdPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

    /**
     * Scales the other shorter clip into temp2.mp4. firstPath here is already temp1.mp4, and the
     * tallest clip is passed along untouched.
     */
    static void scaleSecondToHeight(Context context, int targetHeight, String firstPath, String secondPath, String thirdPath) {

        String scaledPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"temp/" + "temp"+"2.mp4";

        if(secondPath.equals(leftClips.get(leftClips.size()-1))){
            leftClips.add(scaledPath);
        }else if(secondPath.equals(centerClips.get(centerClips.size()-1))){
            centerClips.add(scaledPath);
        }else if(secondPath.equals(rightClips.get(rightClips.size()-1))){
            rightClips.add(scaledPath);
        }

        String[] cmd = new String[]{"-i", secondPath, "-vf", "scale=trunc(oh*a/2)*2:" + targetHeight, scaledPath};
        j ffmpeg = j.a(context);
        try {
            ffmpeg.a(cmd, new ScaleWidthHandler2(context, firstPath, scaledPath, thirdPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

    /**
     * Reads index 0 as the width of all three files, moves the narrowest to the first position and
     * passes its width on for cropping.
     */
    static void alignToSmallestWidth(Context context, String firstPath, String secondPath, String thirdPath) {

        int[] firstVidRes = VideoMerger.getVideoSize(firstPath);
        int[] secondVidRes = VideoMerger.getVideoSize(secondPath);
        int[] thirdVidRes = VideoMerger.getVideoSize(thirdPath);

        List<Integer> widths = new ArrayList<>();
        widths.add(firstVidRes[0]);
        widths.add(secondVidRes[0]);
        widths.add(thirdVidRes[0]);

        // A tie with the first width leaves the order unchanged, because only a smallest width
        // different from the first causes a swap.
        int smallestWidth = Collections.min(widths);
        widths.clear();

        // the narrowest clip goes first, the other two are cropped to its width
        if(smallestWidth != firstVidRes[0]){
            // With widths 1440, 960 and 1920 the smallest, 960, belongs to the second file, so the
            // first two swap.
            if(smallestWidth == secondVidRes[0]){
                String temp = firstPath;
                firstPath = secondPath;
                secondPath = temp;
            } else if(smallestWidth == thirdVidRes[0]){
                // If the third file is narrowest the paths rotate: with widths 1440, 1920 and 960
                // the order becomes third, first, second.
                String temp = secondPath;
                secondPath = firstPath;
                firstPath = thirdPath;
                thirdPath = temp;
            } else {
                firstPath = "";
                secondPath = "";
                thirdPath = "";
            }
        }

        cropCenterToWidth(context, firstPath, secondPath, thirdPath, smallestWidth);
    }

    /**
     * Crops the second file to the given width, centred horizontally and at full height, into
     * temp3.mp4.
     */
    private static void cropCenterToWidth(Context context, String firstPath, String secondPath, String thirdPath, int width) {

        int[] resolution = VideoMerger.getVideoSize(secondPath);

        // A 1920-wide file cropped to 1440 gives cropUnits 720 and startPixel 960 - 720 = 240, so
        // columns 240 to 1679 are kept. Integer division drops odd halves.
        int cropUnits = width/2;
        int startPixel = ((resolution[0]/2) - (cropUnits));

        String cropPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"temp/" + "temp"+"3.mp4";

        if(secondPath.equals(leftClips.get(leftClips.size()-1))){
            leftClips.add(cropPath);
        }else if(secondPath.equals(centerClips.get(centerClips.size()-1))){
            centerClips.add(cropPath);
        }else if(secondPath.equals(rightClips.get(rightClips.size()-1))){
            rightClips.add(cropPath);
        }

        // The crop values are width:height:x:y. The height is the file's own and y is 0, so no
        // rows are lost, and -c:a copy keeps the audio without re-encoding it.
        String[] cmd = new String[]{"-i", secondPath, "-filter:v", "crop=" + width + ":" + resolution[1] + ":" + startPixel + ":" + 0,
                "-c:a", "copy", cropPath};

        j ffmpeg = j.a(context);
        try {
            ffmpeg.a(cmd, new CropCenterHandler(context, firstPath, cropPath, thirdPath, width));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Applies the same centred crop to the third file into temp4.mp4. StackAfterCropHandler then
     * receives the narrowest file, temp3 and temp4.
     */
    static void cropRightToWidth(Context context, String firstPath, String secondPath, String thirdPath, int width) {

        int[] resolution = VideoMerger.getVideoSize(thirdPath);

        int cropUnits = width/2;
        int startPixel = ((resolution[0]/2) - (cropUnits));

        String cropPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"temp/" + "temp"+"4.mp4";

        // This uses the same last-entry lookup, so temp4 is recorded under the slot it was derived
        // from.
        if(thirdPath.equals(leftClips.get(leftClips.size()-1))){
            leftClips.add(cropPath);
        }else if(thirdPath.equals(centerClips.get(centerClips.size()-1))){
            centerClips.add(cropPath);
        }else{
            if(thirdPath.equals(rightClips.get(rightClips.size()-1))){
                rightClips.add(cropPath);
            }
        }

        String[] cmd = new String[]{"-i", thirdPath, "-filter:v", "crop=" + width + ":" + resolution[1] + ":" + startPixel + ":" + 0,
                "-c:a", "copy", cropPath};

        j ffmpeg = j.a(context);
        try {
            ffmpeg.a(cmd, new StackAfterCropHandler(context, firstPath, secondPath, cropPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Names the numbered final output and puts the three final files back into left, center and
     * right order before stacking them.
     */
    static void stackHorizontally(Context context, String firstPath, String secondPath, String thirdPath) {

        File file = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");

        try {
            if (!file.exists()) file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int number = MediaUtils.nextFileNumber(file, "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"output"+number+".mp4";

        String leftPath = "";
        String centerPath = "";
        String rightPath = "";

        // Here membership is checked with contains rather than last-entry equality. For example,
        // with originals A, B and C where B is tallest and C's scaled file is narrowest, the lists
        // end up as [A, temp1, temp3], [B, temp4] and [C, temp2]. The inputs temp2, temp3 and
        // temp4 then map to left temp3, center temp4 and right temp2.
        if(leftClips.contains(firstPath)){
            leftPath = firstPath;
        }else if(leftClips.contains(secondPath)){
            leftPath = secondPath;
        } else if (leftClips.contains(thirdPath)){
            leftPath = thirdPath;
        }

        if(centerClips.contains(firstPath)){
            centerPath = firstPath;
        }else if(centerClips.contains(secondPath)){
            centerPath = secondPath;
        } else if (centerClips.contains(thirdPath)){
            centerPath = thirdPath;
        }

        if(rightClips.contains(firstPath)){
            rightPath = firstPath;
        }else if(rightClips.contains(secondPath)){
            rightPath = secondPath;
        } else if (rightClips.contains(thirdPath)){
            rightPath = thirdPath;
        }

        // hstack needs inputs of equal height, which is what the scale steps aim for. -map [v]
        // selects only the stacked video, so no audio stream is included.
        String[] cmd = new String[]{"-i", leftPath, "-i", centerPath, "-i",
                rightPath, "-filter_complex",
                "[0:v][1:v][2:v]hstack=inputs=3[v]",
                "-map", "[v]", outputPath};

        j ffmpeg = j.a(context);
        try {
            ffmpeg.a(cmd, new StackOutputHandler(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
