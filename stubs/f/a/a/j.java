/*
 * Stand-in for the ffmpeg runner library: runs the machine's ffmpeg binary (found on PATH) with the
 * app's arguments and reports to a d_2 handler on the main looper.
 */
package f.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single ffmpeg runner. Commands run one at a time, in the order given, on one worker thread,
 * so a command sees the files written by the commands queued before it.
 */
public class j {

    private static final File DEV_NULL = new File("/dev/null");
    private static j instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ffmpeg-runner");
        thread.setDaemon(true);
        return thread;
    });

    private j() {
    }

    /** The runner; the context is not needed. */
    public static synchronized j a(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** True when `ffmpeg -version` runs and exits with 0. */
    public boolean a() {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version")
                    .redirectInput(DEV_NULL)
                    .redirectErrorStream(true)
                    .redirectOutput(DEV_NULL)
                    .start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Queues `ffmpeg args...`. The handler gets onStart(), c(line) for each printed line, then
     * a(output) on exit 0 or b(output) otherwise, then a(), all on the main looper.
     */
    public void a(String[] args, d_2 handler) {
        // Commands queue here on one thread; the library throws instead when asked to run a
        // command while another is still running.
        worker.execute(() -> run(args, handler));
    }

    private static void run(String[] args, d_2 handler) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            Collections.addAll(command, args);
            Process process = new ProcessBuilder(command)
                    .redirectInput(DEV_NULL)
                    .redirectErrorStream(true)
                    .start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    String printed = line;
                    main.post(() -> handler.c(printed));
                }
            }
            success = process.waitFor() == 0;
        } catch (Exception e) {
            // Not started (no ffmpeg, a null argument) or interrupted: reported as a failure.
            output.append(e).append('\n');
            success = false;
        }
        String result = output.toString();
        boolean ok = success;
        main.post(() -> {
            if (ok) {
                handler.a(result);
            } else {
                handler.b(result);
            }
            handler.a();
        });
    }
}
