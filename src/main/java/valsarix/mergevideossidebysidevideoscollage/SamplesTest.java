/*
 * Test screen that asks for storage permissions and, once the first is granted, calls run on a
 * SamplesThread. runCommands reads the width and height of two fixed sample videos, logs them, and
 * passes one prepared argument list, gridArgs, with a SamplesResponseHandler to the instance from
 * j.a. The constructor builds several ffmpeg argument arrays over fixed sample paths, each writing
 * to the same outputVideo.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import f.a.a.j;

public class SamplesTest extends AppCompatActivity {
    private String firstVideo ="sdcard/VCutter/ohho9.mp4";
    private String secondVideo ="sdcard/VCutter/ohho6.mp4";
    private String tempVideo = "sdcard/VCutter/temp.mp4";
    private String tempVideo2 = "sdcard/VCutter/temp2.mp4";
    private String backgroundImage = "sdcard/VCutter/bg.png";
    private String outputVideo = "sdcard/VCutter/hey.mp4";
    private  String[] vstackArgs;
    private String[] hstackArgs;
    private String[] overlayArgs;
    private String[] padArgs;
    private String[] gridArgs;
    private String[] sixInputArgs;
    private String[] vstackThreeArgs;
    private String[] hstackThreeArgs;
    private String[] loopOverlayArgs;
    private int sampleIndex = 0;


    public SamplesTest() {
        // vstack puts firstVideo above tempVideo and needs both inputs to have the same width.
        vstackArgs = new String[]{
                "-i",firstVideo,
                "-i", tempVideo,
                "-filter_complex","[0:v][1:v]vstack=inputs=2[v]",
                "-map","[v]",
                outputVideo
        };
        // hstack places the two inputs side by side and needs equal heights.
        hstackArgs = new String[]{
                "-i",firstVideo,
                "-i", tempVideo,
                "-filter_complex","[0:v][1:v]hstack=inputs=2[v]",
                "-map","[v]",
                outputVideo
        };
        // Lays the background image over a nullsrc base, then overlays the first 10 seconds of
        // firstVideo twice, at x=10 and x=366, both at y=10. shortest=1 ends each overlay with its
        // shorter input, and -an drops the audio.
        overlayArgs=new String[]{
                "-y",
                "-ss","0",
                "-t","10",
                "-i", firstVideo,
                "-ss","0",
                "-t","10",
                "-i", firstVideo,
                "-i", backgroundImage,
                "-filter_complex", "nullsrc=size=720*720[base];[base][2:v]overlay=1,format=yuv420p[base1];[0:v]setpts=PTS-STARTPTS,scale=345*700[upperleft];[1:v]setpts=PTS-STARTPTS,scale=345*700[upperright];[base1][upperleft]overlay=shortest=1:x=10:y=10[tmp1];[tmp1][upperright]overlay=shortest=1:x=366:y=10",
                "-c:a","copy",
                "-strict","experimental",
                "-ss","0","-t","10","-preset","ultrafast",
                "-an",
                outputVideo
        };

        // Builds two columns. Each top input is padded 3 pixels taller and stacked over the next
        // input, and the left column is padded 10 pixels wider as a gap. The columns are then
        // joined with hstack.
        padArgs = new String[]{
                "-i",firstVideo,
                "-i", tempVideo,
                "-i", tempVideo,
                "-i", firstVideo,
                "-filter_complex","[0:v]pad=iw:ih+3[tl];[tl][1:v]vstack,pad=iw+10:ih[l];[2:v]pad=iw:ih+3[tr];[tr][3:v]vstack[r];[l][r]hstack",
                outputVideo
        };
        // A 2x2 grid: inputs 0 and 1 form the top row, inputs 2 and 3 the bottom row, and the rows
        // are stacked. runCommands executes this array.
        gridArgs = new String[]{
                "-i",firstVideo,
                "-i",tempVideo2,
                "-i",tempVideo2,
                "-i",firstVideo,
                "-filter_complex","[0:v][1:v]hstack=inputs=2[top];[2:v][3:v]hstack=inputs=2[bottom];[top][bottom]vstack=inputs=2[v]",
                "-map","[v]",
                outputVideo
        };
        sixInputArgs=new String[]{"-i", firstVideo, "-i", tempVideo, "-i", tempVideo, "-i", tempVideo, "-i",
                firstVideo, "-i",firstVideo,
                "-filter_complex", "[0:v];[1:v][2:v]hstack=inputs=3[top];[3:v][4:v][5:v]hstack=inputs=3[bottom];[top][bottom]vstack=inputs=2[v]", "-map", "[v]",
                outputVideo
        };
        vstackThreeArgs = new String[]{
                "-i",firstVideo,
                "-i", tempVideo,
                "-i", tempVideo,
                "-filter_complex","[0:v][1:v][2:v]vstack=inputs=3[v]",
                "-map","[v]",
                outputVideo
        };
        hstackThreeArgs = new String[]{
                "-i",tempVideo,
                "-i", tempVideo,
                "-i", firstVideo,
                "-filter_complex","[0:v][1:v][2:v]hstack=inputs=3[v]",
                "-map","[v]",
                outputVideo
        };

        // -loop 1 repeats the still image as a video stream. The overlay centres secondVideo on it
        // using (W-w)/2 and (H-h)/2, and shortest=1 ends the output when the video ends.
        loopOverlayArgs=new String[]{
                "-loop", "1",
                "-i", backgroundImage,
                "-i", secondVideo,
                "-filter_complex", "overlay=(W-w)/2:(H-h)/2:shortest=1,format=yuv420p",
                "-c:a", "copy",
                outputVideo
        };
    }

    final void runCommands(){

            Log.e("Commands running","########################");
        MediaMetadataRetriever firstRetriever =new MediaMetadataRetriever();
        firstRetriever.setDataSource(firstVideo);
        // If a file has no video track, extractMetadata gives null and Integer.valueOf throws
        // NumberFormatException, which is not caught here.
        int w1=Integer.valueOf(firstRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h1=Integer.valueOf(firstRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try{
            firstRetriever.release();
        }catch (java.io.IOException e){
            e.printStackTrace();
        }


        MediaMetadataRetriever secondRetriever =new MediaMetadataRetriever();
        secondRetriever.setDataSource(secondVideo);
        int w2=Integer.valueOf(secondRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h2=Integer.valueOf(secondRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try{
            secondRetriever.release();
        }catch (java.io.IOException e){
            e.printStackTrace();
        }
        // The four dimensions are only logged; none of them feeds the argument arrays.
        Log.e("sizes",w1+"x"+h1+"    "+w2+"x"+h2);
        j ffmpeg =j.a(SamplesTest.this);
        try{

            // Any exception from this call is logged and otherwise dropped.
            ffmpeg.a(gridArgs, new SamplesResponseHandler(SamplesTest.this));
        }catch (Exception e){
            Log.e("Exception"," "+e.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[] {permission.READ_EXTERNAL_STORAGE,permission.WRITE_EXTERNAL_STORAGE},
                1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only grantResults[0], the read permission, decides; the write result is not
                // consulted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    runAfterPermission();

                }
            }
        }
    }

    private void runAfterPermission() {
        SamplesThread thread=new SamplesThread(this);
        // run() is called directly, so its body executes synchronously on the thread delivering
        // the permission result, not on a new thread.
        thread.run();
    }
}
