/*
 * Puts two videos side by side in three FFmpeg steps. prepareAndMerge scales the taller input to
 * the shorter one's height, orderByWidth crops the wider file to the narrower one's size around
 * its horizontal centre, and hstackVideos joins them into a numbered output file. Each step passes
 * its argument array and a listener to the instance from f.a.a.j.a(context). The a methods of
 * ScaleListener and HorizontalStackListener call orderByWidth and hstackVideos. processedFiles
 * tracks the first input's newest derived file, so hstackVideos can keep that input on the left.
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

public class VideoMerger implements GalleryMarker {

    /**
     * Seeded with the first input. scaleToHeight and cropToWidth append their output only when the
     * processed file is its last entry, so files derived from the second input never enter it.
     */
    private static List<String> processedFiles = new ArrayList<>();

    /**
     * Returns {width, height} from container metadata, and SideBySideMerger also calls this
     * version.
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

    public static void prepareAndMerge(Context context, final String firstPath, final String secondPath) {
        processedFiles.clear();
        processedFiles.add(firstPath);
        //compare first and second height & get video which height is max and min
        String firstFilePath, secondFilePath;
        int[] firstSize = getVideoSize(firstPath);
        int[] secondSize = getVideoSize(secondPath);
        // On equal heights the second input is rescaled. With heights 720 and 1080, the first
        // input (720) stays and the second is scaled to 720.
        if (secondSize[1] >= firstSize[1]) {
            firstFilePath = secondPath;
            secondFilePath = firstPath;
        } else {
            firstFilePath = firstPath;
            secondFilePath = secondPath;
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File tempfolder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");
        try {
            if (!folder.exists()) {
                folder.mkdirs();

            }
            // Emptying temp leaves no temp0 or temp1 from an earlier run, and folder errors are
            // only logged.
            if (tempfolder.exists()) {
                MediaUtils.deleteRecursively(tempfolder);
                tempfolder.mkdirs();
            } else {
                tempfolder.mkdirs();
            }
        } catch (Exception e) {
            Log.e("EXCEPTION1", e.toString());
        }

        scaleToHeight(context, firstFilePath, secondFilePath);

    }

    static void orderByWidth(Context context, String firstPath, String secondPath) {

        int[] firstSize = getVideoSize(firstPath);
        int[] secondSize = getVideoSize(secondPath);
        String maxFile, minFile;
        if (firstSize[0] > secondSize[0]) {
            maxFile = firstPath;
            minFile = secondPath;
        } else {
            maxFile = secondPath;
            minFile = firstPath;
        }

        cropToWidth(context, maxFile, minFile);
    }

    private static void cropToWidth(Context context, String maxFile, final String minFile) {
        int[] maxSize = getVideoSize(maxFile);
        int[] minSize = getVideoSize(minFile);
        // Centres the crop horizontally: widths 1920 and 1280 give 960 - 640 = 320, so columns 320
        // to 1599 are kept.
        final int crop_x = (maxSize[0] / 2) - (minSize[0] / 2);
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp1.mp4";
        if (maxFile.equals(processedFiles.get(processedFiles.size() - 1))) {
            processedFiles.add(outputPath);
        }
        File out = new File(outputPath);
        if (out.exists()) {
            out.delete();
        }
        // Crops to the narrower file's width and height, top-aligned at y = 0, with the audio
        // copied. There is no -y flag, hence the delete above.
        String[] cmd = new String[]{"-i", maxFile, "-filter:v", "crop=" + minSize[0] + ":" + minSize[1] + ":" + crop_x + ":0", "-c:a", "copy", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);

        try {
            // The narrower file goes first and the crop output second; hstackVideos reorders them
            // using processedFiles.
            ffmpeg.a(cmd, new HorizontalStackListener(context, minFile, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    private static void scaleToHeight(final Context context, String firstPath, final String secondpath) {
        int[] maxSize = getVideoSize(secondpath);

        try {
            final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/temp/temp0.mp4";
            if (firstPath.equals(processedFiles.get(processedFiles.size() - 1))) {
                processedFiles.add(outputPath);
            }
            File out = new File(outputPath);
            if (out.exists()) {
                out.delete();
            }
            // scale=-2:H sets the target height and computes a width that keeps the aspect ratio
            // and is divisible by 2, so 1920x1080 at height 720 becomes 1280x720.
            String[] cmd = new String[]{"-i", firstPath, "-vf", "scale=-2:" + maxSize[1], outputPath};
            f.a.a.j ffmpeg = f.a.a.j.a(context);
            // ScaleListener gets the scaled output first and the unscaled shorter file second.
            ffmpeg.a(cmd, new ScaleListener(context, outputPath, secondpath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    static void hstackVideos(Context context, String firstPath, String secondPath) {

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result goes to the main folder, named output plus the number
        // MediaUtils.nextFileNumber returns for it.
        int videoIndex = MediaUtils.nextFileNumber(folder, "output", ".mp4");
        final String outputPath = Environment.getExternalStorageDirectory() + "/VideoCollageEditor/output" + videoIndex + ".mp4";
        String mainPath, addPath;
        // The first input's newest derived file becomes input 0, which hstack places on the left.
        if (firstPath.equals(processedFiles.get(processedFiles.size() - 1))) {
            mainPath = firstPath;
            addPath = secondPath;
        } else {
            mainPath = secondPath;
            addPath = firstPath;
        }

        // hstack needs both inputs at one height, and only [v] is mapped, so the result carries no
        // audio stream.
        String[] cmd = new String[]{"-i", mainPath, "-i", addPath, "-filter_complex", "[0:v][1:v]hstack=inputs=2[v]", "-map", "[v]", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(cmd, new ResultReadyListener(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
}
