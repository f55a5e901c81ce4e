/*
 * Stacks two videos vertically in steps, each handing its output to a listener object.
 * mergeTwoVideos resets the chain, clears the temp folder and calls scaleToWidth, which scales the
 * wider video to the narrower one's width. orderByHeight leads to cropToHeight, which trims the
 * taller video to the shorter one's size. stackVertically writes the result. A static list tracks
 * every copy of the original first input, so stackVertically can keep it on top.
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

public class VideoStacker implements GalleryMarker {

    /**
     * Reset to [first] by mergeTwoVideos and extended with temp0.mp4 or temp1.mp4 when a step's
     * input is its newest copy. The other methods read its last entry, so it must not be empty.
     */
    private static List<String> paths = new ArrayList<>();

    static void orderByHeight(Context context, String first, String second) {

        String bestFirst = "";
        String bestSecond = "";

        int[] firstSize = VideoMerger.getVideoSize(first);
        int[] secondSize = VideoMerger.getVideoSize(second);

        // Strict > means that on equal heights, second becomes bestFirst and is the one cropped.
        if(firstSize[1] > secondSize[1]){
            bestFirst = first;
            bestSecond = second;
        }else{
            bestFirst = second;
            bestSecond = first;
        }

        cropToHeight(context,bestFirst,bestSecond);
    }

    public static void mergeTwoVideos(Context context, String first, String second) {

        paths.clear();
        paths.add(first);

        int[] firstSize = VideoMerger.getVideoSize(first);
        int[] secondSize = VideoMerger.getVideoSize(second);

        String bestFirst = "";
        String bestSecond = "";

        // A tie in width keeps first as bestFirst, the video that gets scaled.
        if(firstSize[0] >= secondSize[0]){
            bestFirst = first;
            bestSecond = second;
        }else{
            bestFirst = second;
            bestSecond = first;
        }

        File extractedFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File tempFolder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");

        try {
            if (!extractedFolder.exists()) extractedFolder.mkdirs();
            if(tempFolder.exists()){
                MediaUtils.deleteRecursively(tempFolder);
            }
            tempFolder.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }


        scaleToWidth(context,bestFirst,bestSecond);

    }

    private static void scaleToWidth(Context context, String bestFirst, String bestSecond) {

        try {

            int[] thisSize = VideoMerger.getVideoSize(bestSecond);

            String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";

            if(bestFirst.equals(paths.get(paths.size()-1))){//tracks the newest copy of the first video
                paths.add(targetPath);
            }

            File fdelete = new File(targetPath);
            if (fdelete.exists()) {
                fdelete.delete();
            }


            // Example: bestFirst 1920x1080 with bestSecond 1280 wide gives scale=1280:-2, so
            // 1280x720. -2 keeps the aspect ratio with an even height.
            String scale = String.format("scale=%s:-2",thisSize[0]);

            String exec[] = new String[]{"-i", bestFirst,"-vf",scale, targetPath};

            f.a.a.j fFmpeg = f.a.a.j.a(context);

            fFmpeg.a(exec,new VerticalScaleListener(context,targetPath,bestSecond));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }


    }

    private static void cropToHeight(Context context, String first, String second) {
        int[] thisSize = VideoMerger.getVideoSize(first);
        int[] thatSize = VideoMerger.getVideoSize(second);

        // Example: 1280x960 over a 1280x720 video gives 480 − 360 = 120, so crop=1280:720:0:120,
        // centred vertically at the shorter video's width.
        int offset = thisSize[1] / 2 - thatSize[1] / 2;

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";
        if(first.equals(paths.get(paths.size()-1))){
            paths.add(targetPath);
        }

        File fdelete = new File(targetPath);
        if (fdelete.exists()) {
            fdelete.delete();
        }

        String crop = String.format("crop=%s:%s:0:%s",thatSize[0],thatSize[1],offset);

        String exec[] = new String[]{"-i", first,"-filter:v",crop,"-c:a","copy", targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            // ScaleHeightListener receives the untouched second first, then the cropped copy.
            fFmpeg.a(exec,new ScaleHeightListener(context,second,targetPath));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }


    }

    static void stackVertically(Context context, String first, String second) {

        File extractedFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");

        try {
            if (!extractedFolder.exists()) extractedFolder.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }

        int number = MediaUtils.nextFileNumber(extractedFolder, "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/" + "output" + number + ".mp4";

        String source1;
        String source2;

        // The newest copy of the original first input goes on top. vstack needs both inputs at the
        // same width.
        if(first.equals(paths.get(paths.size()-1))){
            source1 = first;
            source2 = second;
        }else {
            source1 = second;
            source2 = first;
        }

        //ffmpeg -i input0.mp4 -i input1.mp4 \ -filter_complex "[0:v][1:v]vstack=inputs=2[v]" \ -map "[v]" output.mp4

        String[] exec = new String[]{"-i", source1,"-i",source2,"-filter_complex","[0:v][1:v]vstack=inputs=2[v]", "-map", "[v]",outputPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new FinalReadyListener(context,outputPath));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }


    }

}
