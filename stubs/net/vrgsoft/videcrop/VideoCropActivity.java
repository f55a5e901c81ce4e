/*
 * Stand-in for the VideoCrop library's crop screen, built in code: on "Crop" it cuts the input
 * video to its centred square with the ffmpeg runner (f.a.a.j) and writes the output path.
 */
package net.vrgsoft.videcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import f.a.a.d_2;
import f.a.a.j;

/**
 * Result: RESULT_OK once the square crop is written, RESULT_CANCELED on back or when ffmpeg
 * fails.
 */
public class VideoCropActivity extends Activity {

    private static final String EXTRA_INPUT = "net.vrgsoft.videcrop.Input";
    private static final String EXTRA_OUTPUT = "net.vrgsoft.videcrop.Output";

    /** The Intent that crops inputPath into outputPath. */
    public static Intent a(Context context, String inputPath, String outputPath) {
        return new Intent(context, VideoCropActivity.class)
                .putExtra(EXTRA_INPUT, inputPath)
                .putExtra(EXTRA_OUTPUT, outputPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> {
            crop.setEnabled(false);
            crop();
        });
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        // The crop is always the centred square of the whole video, and nothing is trimmed. The
        // VideoCrop library lets the user pick the aspect ratio, the framed area and a trim range.
        String[] command = {"-y", "-i", getIntent().getStringExtra(EXTRA_INPUT),
                "-vf", "crop='min(iw,ih)':'min(iw,ih)'", "-c:a", "copy",
                getIntent().getStringExtra(EXTRA_OUTPUT)};
        j.a(this).a(command, new d_2() {
            @Override
            public void a(String output) {
                super.a(output);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void b(String output) {
                super.b(output);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
