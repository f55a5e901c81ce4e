/*
 * Mutable static settings shared by the video code: VideoEncoder reads bitrate and frameRate, and
 * CollageRenderer reads transitionMode and frameRate.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.graphics.Bitmap;

import java.util.ArrayList;

/*
Stores App Configurable Parameters
 */
public class AppConfig
{
    public static int keyFrameInterval = 3;
    public static int transitionMode = 2, bitrate = 2 * 1024 * 1000, frameRate = 25;
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static int frameIndex = 0;
}
