/*
 * Lets the user pick a start and end point in the video given as the "path" extra and sends that
 * range to Processing as a TRIM job. onCreate starts playback, sets the range bar to span the full
 * duration, and builds an output file name in the VideoCollages folder. Each time a thumb is
 * released, the listener rounds the range, updates the labels, reloads the video, seeks to the
 * moved end, and stores the range in the saved fields that trimvideo reads.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoTrimmerActivity extends AppCompatActivity {
    private VideoView videoView;
    /**
     * startTime and endTime hold the latest rounded range, in the milliseconds that seekTo uses,
     * as strings.
     */
    private String startTime, endTime;
    /**
     * The saved pair holds the previous range, so the listener can tell which thumb moved. After
     * each callback both pairs are equal.
     */
    private String savedStartTime, savedEndTime;
    private String outputPath = "";
    private AppCompatImageView playButton;
    Intent intent;

    /**
     * Cuts a decimal string to one fractional digit without rounding. For example, "12.345" has
     * its dot at index 2, so substring(0, 4) gives "12.3". Strings with no dot come back
     * unchanged.
     */
    private String truncateToOneDecimal(String input) {
        if (!input.contains(".")) {
            return input;
        }
        if (input.contains(".")) {
            // keeps the integer part, the dot and one digit after it
            return input.substring(0, input.indexOf(".") + 2);
        }
        return input;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);

        intent = getIntent();
        playButton = findViewById(R.id.play);
        playButton.setVisibility(View.GONE);
        videoView = findViewById(R.id.videoview);
        videoView.setVideoPath(intent.getStringExtra("path"));
        videoView.requestFocus();
        videoView.seekTo(0);
        videoView.start();

        CrystalRangeSeekbar rangeSeekbar = findViewById(R.id.rangeSeekbar1);
        rangeSeekbar.c(1);
        rangeSeekbar.d(0f);
        rangeSeekbar.b(MediaUtils.getDurationMillis(intent.getStringExtra("path")));
        rangeSeekbar.c(0f);
        rangeSeekbar.a(MediaUtils.getDurationMillis(intent.getStringExtra("path")));
        startTime = "0";
        // The starting range is the whole video, from 0 to the duration, and the saved pair starts
        // equal to it.
        endTime = String.valueOf(MediaUtils.getDurationMillis(intent.getStringExtra("path")));
        savedStartTime = startTime;
        savedEndTime = endTime;
        TextView minTextView = findViewById(R.id.lefttv), maxTextView = findViewById(R.id.righttv);
        minTextView.setText("0");
        maxTextView.setText(MediaUtils.formatTime(Integer.parseInt(truncateToOneDecimal(endTime))));
        Log.e("1saved", savedStartTime + "   " + savedEndTime);

        rangeSeekbar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
            // The bar reports Double values, and rounding turns them into whole milliseconds so
            // Integer.parseInt can read them.
            startTime = String.valueOf(Math.round((Double) minValue));
            endTime = String.valueOf(Math.round((Double) maxValue));

            minTextView.setText(MediaUtils.formatTime(Integer.parseInt(startTime)));
            maxTextView.setText(MediaUtils.formatTime(Integer.parseInt(endTime)));

            Log.e("2new", startTime + "   " + endTime);
            Log.e("2saved", savedStartTime + "   " + savedEndTime);

            // If the video was playing it is stopped and the play button shown, before the path is
            // set again.
            if (videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
            }
            videoView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(intent.getStringExtra("path"));

            // The thumb that did not move decides the seek. With saved 0–10000 and new 0–8000, the
            // start is unchanged, so playback jumps to 8000. If neither value changed, both seeks
            // run and the later one leaves the position at the start.
            if (startTime.equals(savedStartTime)) {
                videoView.seekTo((int) Math.round((Double) maxValue));
            }
            if (endTime.equals(savedEndTime)) {
                videoView.seekTo((int) Math.round((Double) minValue));
            }

            // Storing the new range makes the next comparison work, and it is also the range
            // trimvideo sends.
            savedStartTime = startTime;
            savedEndTime = endTime;
        });

        if (intent.getStringExtra("path") != null) {
            // The folder is created if missing, and the next free number from
            // MediaUtils.nextFileNumber gives a name such as videocollage3.mp4.
            File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollages");
            try {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int number = MediaUtils.nextFileNumber(folder, "videocollage", ".mp4");
            File outputFile = new File(folder, "videocollage" + number + ".mp4");
            outputPath = outputFile.getAbsolutePath();
        } else {
            MediaUtils.showMessage(VideoTrimmerActivity.this, "Cannot edit this video");
        }
    }

    public void videotouch(View view) {
    }

    public void play(View view) {
    }

    public void trimvideo(View view) {
        // Reads the saved pair, which equals the current selection after any release, or 0 and the
        // full duration if the bar was never moved.
        String time1 = MediaUtils.formatTimeHours(Integer.parseInt(savedStartTime));
        String time2 = MediaUtils.formatTimeHours(Integer.parseInt(savedEndTime));
        Log.e("times", time1 + "    " + time2);
        startActivity(new Intent(VideoTrimmerActivity.this, Processing.class)
                .putExtra("style", "TRIM")
                .putExtra("STARTTIME", time1)
                .putExtra("ENDTIME", time2)
                .putExtra("path", intent.getStringExtra("path")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
