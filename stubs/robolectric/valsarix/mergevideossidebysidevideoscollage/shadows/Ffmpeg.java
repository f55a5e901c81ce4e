/*
 * Stand-in for the phone's media framework under Robolectric: the ffprobe and ffmpeg runs that the
 * media shadows share.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Ffmpeg {
    private Ffmpeg() {
    }

    /**
     * What a phone's MediaMetadataRetriever reads from a file, keyed by its METADATA_KEY_ values:
     * duration in ms, the first video stream's width, height and clockwise rotation, and "yes" for
     * has-video and has-audio. Null when ffprobe cannot read the file.
     */
    static Map<Integer, String> probe(String path) {
        String out = run("ffprobe", "-v", "error", "-show_entries",
                "format=duration:stream=codec_type,width,height:stream_side_data=rotation",
                "-of", "default=nw=1", path);
        if (out == null) {
            return null;
        }
        // Only these keys are filled. Any other key, such as bitrate or frame count, reads null
        // here, where a phone's retriever gives a value.
        Map<Integer, String> metadata = new HashMap<>();
        for (String line : out.split("\n")) {
            String[] pair = line.trim().split("=", 2);
            if (pair.length < 2 || pair[1].equals("N/A")) {
                continue;
            }
            switch (pair[0]) {
                case "codec_type":
                    if (pair[1].equals("video") && metadata.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes") == null) {
                        metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
                    } else if (pair[1].equals("audio")) {
                        metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                    }
                    break;
                case "width":
                    metadata.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, pair[1]);
                    break;
                case "height":
                    metadata.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, pair[1]);
                    break;
                case "rotation":
                    // ffprobe counts counter-clockwise, the phone clockwise.
                    int rotation = ((-Integer.parseInt(pair[1])) % 360 + 360) % 360;
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(rotation));
                    break;
                case "duration":
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(pair[1]) * 1000)));
                    break;
            }
        }
        return metadata;
    }

    /**
     * The frame shown at timeUs (the first one when negative), upright, fitted into width by
     * height when both are positive; null when ffmpeg finds none.
     */
    static Bitmap frame(String path, long timeUs, int width, int height) {
        try {
            File png = File.createTempFile("frame", ".png");
            try {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
                if (timeUs > 0) {
                    command.addAll(Arrays.asList("-ss", String.format(Locale.US, "%.6f", timeUs / 1e6)));
                }
                command.addAll(Arrays.asList("-i", path, "-frames:v", "1", "-update", "1"));
                if (width > 0 && height > 0) {
                    command.addAll(Arrays.asList("-vf", "scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease"));
                }
                command.add(png.getPath());
                if (run(command.toArray(new String[0])) == null || png.length() == 0) {
                    return null;
                }
                // Read here, not by decodeFile, whose stream closing needs java.io opened to Robolectric.
                byte[] bytes = Files.readAllBytes(png.toPath());
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } finally {
                png.delete();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs a command and gives its standard output, or null when it fails.
     */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            return process.waitFor() == 0 ? out.toString("UTF-8") : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
