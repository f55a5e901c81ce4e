/*
 * Builds a two-by-two video grid in steps that are not called from one another here; each method
 * passes its output path and the remaining values to a listener object. mergeSideBySide resets
 * shared state and starts the height pass, where three videos are scaled to the tallest one's
 * height. arrangeByMinWidth starts the width pass, where three videos are cropped to the narrowest
 * width. Four static lists record every file derived from each original input, and tileIntoGrid
 * uses them to put each newest copy back in its original slot.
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

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoCollageMerger implements GalleryMarker {

    /**
     * One chain per original input, reset to a single entry by mergeSideBySide. Each step appends
     * its output to the list whose last entry equals the file it processes. Example: if first is
     * scaled to temp1.mp4, firstPaths becomes [first, temp1.mp4].
     */
    private static List<String> firstPaths = new ArrayList<>();
    private static List<String> secondPaths = new ArrayList<>();
    private static List<String> thirdPaths = new ArrayList<>();
    private static List<String> fourthPaths = new ArrayList<>();



    /**
     * Moves the narrowest video, judged by index 0 of getVideoSize, into bestFirst; no crop method
     * in this class crops that slot. The other three keep their relative order. The checks run
     * first, second, fourth, third, so a tie between only third and fourth goes to fourth.
     * Example: widths 1280, 1920, 720, 720 give 720 and the order fourth, first, second, third.
     * The chains are not reset here.
     */
    static void arrangeByMinWidth(Context context, String first, String second, String third, String fourth) {

        String bestFirst = "";
        String bestSecond = "";
        String bestThird = "";
        String bestFourth = "";

        int[] firstSize = VideoMerger.getVideoSize(first);
        int[] secondSize = VideoMerger.getVideoSize(second);
        int[] fourthSize = VideoMerger.getVideoSize(fourth);
        int[] thirdSize = VideoMerger.getVideoSize(third);

        List<Integer> sizeList = new ArrayList<>();
        sizeList.add(firstSize[0]);
        sizeList.add(secondSize[0]);
        sizeList.add(thirdSize[0]);
        sizeList.add(fourthSize[0]);

        int minWidth = Collections.min(sizeList);

        sizeList.clear();

        if(firstSize[0] == minWidth){
            bestFirst = first;
            bestSecond = second;
            bestThird = third;
            bestFourth = fourth;


        }else if(secondSize[0] == minWidth){

            bestFirst = second;
            bestSecond = first;
            bestThird = third;
            bestFourth = fourth;

        }else if(fourthSize[0] == minWidth){

            bestFirst = fourth;
            bestSecond = first;
            bestThird = second;
            bestFourth = third;

        }else if(thirdSize[0] == minWidth){

            bestFirst = third;
            bestSecond = first;
            bestThird = second;
            bestFourth = fourth;

        }

        // minWidth goes in the fifth argument because cropToWidth takes the width between third
        // and fourth.
        cropToWidth(context,bestFirst,bestSecond,bestThird,minWidth,bestFourth);
    }

    /**
     * Must run before the scale and crop methods, since they read the chains through
     * get(size()-1), which throws on an empty list.
     */
    public static void mergeSideBySide(Context context, String first, String second, String third, String fourth) {

        // The lists are static. Without clearing, they would still hold paths from an earlier run,
        // including reused names like temp1.mp4.
        firstPaths.clear();
        secondPaths.clear();
        thirdPaths.clear();
        fourthPaths.clear();

        firstPaths.add(first);
        secondPaths.add(second);
        thirdPaths.add(third);
        fourthPaths.add(fourth);

        int[] firstSize = VideoMerger.getVideoSize(first);
        int[] secondSize = VideoMerger.getVideoSize(second);
        int[] thirdSize = VideoMerger.getVideoSize(third);
        int[] fourthSize = VideoMerger.getVideoSize(fourth);

        int height = 0;
        String bestFirst = "";
        String bestSecond = "";
        String bestThird = "";
        String bestFourth = "";

        // Strict > means a tie keeps the earlier video. The tallest moves to bestFirst and the
        // rest keep their order. Example: heights 480, 720, 1080, 720 give 1080 and the order
        // third, first, second, fourth. If no height is above 0, height stays 0 and all four paths
        // stay empty.
        if(firstSize[1] > 0){
            height = firstSize[1];
            bestFirst = first;
            bestSecond = second;
            bestThird = third;
            bestFourth = fourth;
        }

        if(secondSize[1] > height){
            height = secondSize[1];

            bestFirst = second;
            bestSecond = first;
            bestThird = third;
            bestFourth = fourth;
        }

        if(thirdSize[1] > height){
            height = thirdSize[1];

            bestFirst = third;
            bestSecond = first;
            bestThird = second;
            bestFourth = fourth;
        }

        if(fourthSize[1] > height){
            height = fourthSize[1];

            bestFirst = fourth;
            bestSecond = first;
            bestThird = second;
            bestFourth = third;
        }

        Log.e("max height",""+height);

        // temp is deleted and recreated so the fixed names temp1.mp4 to temp6.mp4 start from an
        // empty folder. A failure here is only printed, and the merge continues.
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

        Intent intent = new Intent("progresshint");
        intent.putExtra("percentage",21);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // the tallest video (bestFirst) is kept as is, the others are scaled to its height
        scaleToHeight(context,height,bestSecond,bestThird,bestFirst,bestFourth);

    }

    /**
     * Scales first, which is not the tallest, into temp1.mp4. OffsetCropListener receives height,
     * the output path and the other three paths. If no chain ends with first, the output is
     * recorded in none.
     */
    private static void scaleToHeight(Context context, int height, String first, String second, String third, String fourth) {

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";

        if(first.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(first.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(first.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(first.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        // Example: a 500x375 input at height 721 gives 721 × 1.333 = 961.3, halved 480.6,
        // truncated 480, doubled 960, so the result is 960x721.
        String scale = String.format("scale=trunc(oh*a/2)*2:%s",height);//ensures width is round number and aspect ratio also same

        String exec[] = new String[]{"-i", first,"-vf",scale, targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            // An exception is only logged, and no later step is started from this method.
            fFmpeg.a(exec,new OffsetCropListener(context,height,targetPath,second,third,fourth));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }

    }

    /**
     * Crops second to width minimum, centred horizontally at its full height, into temp4.mp4.
     * first, the narrowest, passes through as is to CropStageListener, with targetPath in place of
     * second.
     */
    private static void cropToWidth(Context context, String first, String second, String third, int minimum, String fourth) {
        int[] thisSize = VideoMerger.getVideoSize(second);
        // Example: width 1920 with minimum 1280 gives 960 − 640 = 320, so crop=1280:1080:320:0 for
        // a 1080-high video. Width 1921 with minimum 1279 gives 960 − 639 = 321.
        int offset = thisSize[0] / 2 - minimum / 2;

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp4.mp4";
        if(second.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(second.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(second.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(second.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        String crop = String.format("crop=%s:%s:%s:0",minimum,thisSize[1],offset);

        String exec[] = new String[]{"-i", second,"-filter:v",crop,"-c:a","copy", targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new CropStageListener(context,first,targetPath,third,minimum,fourth));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }

    }

    /**
     * Uses the same scale rule as scaleToHeight, applied to second and written to temp2.mp4.
     * StackListener receives targetPath in place of second.
     */
    static void scaleSecondToHeight(Context context, int height, String first, String second, String third, String fourth) {

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp2.mp4";

        if(second.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(second.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(second.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(second.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        String scale = String.format("scale=trunc(oh*a/2)*2:%s",height);//ensures width is round number and aspect ratio also same

        String exec[] = new String[]{"-i", second,"-vf",scale, targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new StackListener(context,height,first,targetPath,third,fourth));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }

    }

    /**
     * Second crop step: crops `third` to temp5.mp4 using the same centered offset rule, then
     * SecondCropStageListener continues.
     */
    static void cropSecondToWidth(Context context, String first, String second, String third, int minimum, String fourth) {
        int[] thisSize = VideoMerger.getVideoSize(third);
        int offset = thisSize[0] / 2 - minimum / 2;

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp5.mp4";
        if(third.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(third.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(third.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(third.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        String crop = String.format("crop=%s:%s:%s:0",minimum,thisSize[1],offset);

        String exec[] = new String[]{"-i", third,"-filter:v",crop,"-c:a","copy", targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            // The cropped copy takes third's place. first, second, minimum and fourth pass
            // through.
            fFmpeg.a(exec,new SecondCropStageListener(context,first,second,targetPath,minimum,fourth));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }

    }

    /**
     * Scales fourth, not third, into temp3.mp4 using the scaleToHeight rule. CropMergeListener
     * receives targetPath in fourth's place, and height is not passed on.
     */
    static void scaleThirdToHeight(Context context, int height, String first, String second, String third, String fourth) {

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp3.mp4";

        if(fourth.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(fourth.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(fourth.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(fourth.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        String scale = String.format("scale=trunc(oh*a/2)*2:%s",height);//ensures width is round number and aspect ratio also same

        String exec[] = new String[]{"-i", fourth,"-vf",scale, targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new CropMergeListener(context,first,second,third,targetPath));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }

    }

    /**
     * Crops fourth with the same centred rule into temp6.mp4. minimum is not passed on to
     * CompositeListener.
     */
    static void cropThirdToWidth(Context context, String first, String second, String third, int minimum, String fourth) {

        int[] thisSize = VideoMerger.getVideoSize(fourth);
        int offset = thisSize[0] / 2 - minimum / 2;

        String targetPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp6.mp4";
        if(fourth.equals(firstPaths.get(firstPaths.size()-1))){
            firstPaths.add(targetPath);
        }else if(fourth.equals(secondPaths.get(secondPaths.size()-1))){
            secondPaths.add(targetPath);
        }else if(fourth.equals(thirdPaths.get(thirdPaths.size()-1))){
            thirdPaths.add(targetPath);
        }else if(fourth.equals(fourthPaths.get(fourthPaths.size()-1))){
            fourthPaths.add(targetPath);
        }

        String crop = String.format("crop=%s:%s:%s:0",minimum,thisSize[1],offset);

        String exec[] = new String[]{"-i", fourth,"-filter:v",crop,"-c:a","copy", targetPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new CompositeListener(context,first,second,third,targetPath));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }


    }

    /**
     * Writes the grid to VideoCollageEditor/outputN.mp4. The arguments may arrive in any order.
     * Each chain takes the first argument, checked first to fourth, that it contains, so the
     * original first input lands top-left, second top-right, third bottom-left and fourth
     * bottom-right. A chain containing none of them leaves its source empty.
     */
    static void tileIntoGrid(Context context, String first, String second, String third, String fourth) {

        File extractedFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");

        try {
            if (!extractedFolder.exists()) extractedFolder.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The count includes every entry in the folder, the temp folder among them. Example: with
        // temp and output1.mp4 present, number is 3 and output3.mp4 is written.
        int number = MediaUtils.nextFileNumber(extractedFolder, "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/" + "output" + number + ".mp4";

        String firstSource = "";
        String secondSource = "";
        String thirdSource = "";
        String fourthSource = "";

        // Example: with firstPaths [A] and secondPaths [B, temp1.mp4, temp4.mp4], the arguments
        // (temp4.mp4, A, …) give firstSource A and secondSource temp4.mp4.
        if(firstPaths.contains(first)){
            firstSource = first;
        }else if(firstPaths.contains(second)){
            firstSource = second;
        }else if(firstPaths.contains(third)){
            firstSource = third;
        }else if(firstPaths.contains(fourth)){
            firstSource = fourth;
        }

        if(secondPaths.contains(first)){
            secondSource = first;
        }else if(secondPaths.contains(second)){
            secondSource = second;
        }else if(secondPaths.contains(third)){
            secondSource = third;
        }else if(secondPaths.contains(fourth)){
            secondSource = fourth;
        }

        if(thirdPaths.contains(first)){
            thirdSource = first;
        }else if(thirdPaths.contains(second)){
            thirdSource = second;
        }else if(thirdPaths.contains(third)){
            thirdSource = third;
        }else if(thirdPaths.contains(fourth)){
            thirdSource = fourth;
        }

        if(fourthPaths.contains(first)){
            fourthSource = first;
        }else if(fourthPaths.contains(second)){
            fourthSource = second;
        }else if(fourthPaths.contains(third)){
            fourthSource = third;
        }else if(fourthPaths.contains(fourth)){
            fourthSource = fourth;
        }

        // hstack needs equal heights and vstack equal widths. With all four at one size, both rows
        // are twice that width. -map [v] keeps only the stacked video, so no audio goes to
        // outputPath.
        String[] exec = new String[]{"-i", firstSource,"-i",secondSource,"-i",thirdSource,"-i",fourthSource,"-filter_complex","[0:v][1:v]hstack=inputs=2[top];[2:v][3:v]hstack=inputs=2[bottom];[top][bottom]vstack=inputs=2[v]", "-map", "[v]",outputPath};

        f.a.a.j fFmpeg = f.a.a.j.a(context);

        try {
            fFmpeg.a(exec,new OutputReadyListener(context,outputPath));

        } catch (Exception e) {
            Log.e("Exception", " "+e.toString());
        }



    }



}
