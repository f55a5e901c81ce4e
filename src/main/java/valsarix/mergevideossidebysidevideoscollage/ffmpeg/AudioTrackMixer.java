/*
 * Mixes up to four audio files held in MediaUtils.selectedPaths and lays the mix under a video.
 * The constructor empties and recreates VideoCollageEditor/.tempmusicfiles and copies the raw
 * silent track there as silent.mp3. It then starts the chain that matches the number of selected
 * paths. Each step builds an FFmpeg-style argument array and gives it to ffmpeg.a, together with a
 * callback object carrying this mixer, the video path and the files made so far. Conversions write
 * audioN.mp3 into .tempmusicfiles, the two-, three- and four-input mixes write audio3, audio4 and
 * audio5.mp3, and muxVideoWithAudio writes the final output<n>.mp4.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class AudioTrackMixer {
    public AudioTrackMixer(Context context, String videoPath) {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folder2 = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (folder2.exists()) {
                MediaUtils.deleteRecursively(folder2);
            }
            folder2.mkdirs();
            // silent.mp3 is copied on every run, whatever the track count. A failure here or in
            // the folder steps is only printed, and the chain still starts.
            MediaUtils.copyRawResource(context, R.raw.silent, new File(folder2, "silent.mp3").getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the number of selected tracks picks the processing chain
        if (MediaUtils.selectedPaths.size() == 1) {
            extractSingleTrack(context, videoPath);
        } else if (MediaUtils.selectedPaths.size() == 2) {
            extractFirstTrackPair(context, videoPath);
        } else if (MediaUtils.selectedPaths.size() == 3) {
            extractFirstTrackAlt(context, videoPath);
        } else if (MediaUtils.selectedPaths.size() == 4) {
            extractFirstTrack(context, videoPath);
        } else {
            // other track counts are not handled
            MediaUtils.selectedPaths.size();
        }
    }

    /**
     * Starts the four-track chain by converting selectedPaths.get(0) to audio1.mp3, with the
     * output extension choosing MP3, and handing it to MusicFallbackScaleHandler. The other three
     * first-track methods build the same command; only the callback class differs.
     */
    private void extractFirstTrack(Context context, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(0);
        File tempAudioA = new File(outFolder, "audio1.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudioA.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        // An exception from ffmpeg.a is only logged here, and the constructor still returns
        // normally.
        try {
            ffmpeg.a(commandAudio, new MusicFallbackScaleHandler(this, context, videoPath, tempAudioA));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(1) to audio2.mp3 and gives it, together with the earlier audioA,
     * to AudioMergeCallback. With fewer than two selected paths, get(1) throws
     * IndexOutOfBoundsException before any command is built.
     */
    void extractSecondTrack(Context context, String audioA, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(1);
        File tempAudio = new File(outFolder, "audio2.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioMergeCallback(this, context, audioA, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Mixes two files with amix into audio3.mp3 and hands the result to AudioFallbackCallbackTwo
     * with the video path. duration=longest keeps the mix as long as the longer input; for
     * example, 30 s and 45 s inputs give 45 s of audio.
     */
    final void mixTwoTracks(Context context, String audioA, String audioB, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        File tempAudio = new File(outFolder, "audio3.mp3");
        String[] commandAudio = {"-i", audioA, "-i", audioB, "-filter_complex", "amix=inputs=2:duration=longest", tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioFallbackCallbackTwo(this, videoPath, context, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Mixes three files into audio4.mp3 and passes it to MusicFallbackFinalHandler. The inputs
     * reach FFmpeg in the order A, C, B. amix weights every input equally by default, so that
     * order does not change the sound, but inputs=3 must match the three -i entries.
     */
    final void mixThreeTracks(Context context, String audioA, String audioB, String audioC, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        File tempAudio = new File(outFolder, "audio4.mp3");
        String[] commandAudio = {"-i", audioA, "-i", audioC, "-i", audioB, "-filter_complex", "amix=inputs=3:duration=longest", tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackFinalHandler(this, videoPath, context, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

    /**
     * Works like mixThreeTracks for four files and writes audio5.mp3 for
     * MusicFallbackOutputHandler. The inputs are listed B, D, C, A, and inputs=4 matches the four
     * -i entries.
     */
    final void mixFourTracks(Context context, String audioA, String audioB, String audioC, String audioD, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        File tempAudio = new File(outFolder, "audio5.mp3");
        String[] commandAudio = {"-i", audioB, "-i", audioD, "-i", audioC,"-i", audioA, "-filter_complex", "amix=inputs=4:duration=longest", tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackOutputHandler(this, videoPath, context, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Writes the finished video, with nextFileNumber picking n for output<n>.mp4 in
     * VideoCollageEditor; for example, 2 gives output2.mp4. ReadyWithPathCallback receives both
     * the source videoPath and the new file.
     */
    void muxVideoWithAudio(String audioPath, String videoPath, Context context){
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        File fileVideoMuxed = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", "output"+number+".mp4");
        // Video is input 0 and audio is input 1. The video stream is copied unchanged while the
        // audio is encoded to AAC.
        String[] mergeCmd = {"-i", videoPath, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", fileVideoMuxed.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(mergeCmd, new ReadyWithPathCallback(this, context, videoPath, fileVideoMuxed));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Starts the one-track chain by converting selectedPaths.get(0) to audio1.mp3 for
     * AudioFallbackCallbackOne.
     */
    private void extractSingleTrack(Context context, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(0);
        File tempAudioA = new File(outFolder, "audio1.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudioA.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioFallbackCallbackOne(this, videoPath, context, tempAudioA));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(1) to audio2.mp3 like extractSecondTrack and
     * extractSecondTrackAlt, but hands the result, with audioA, to AudioFallbackCallbackFour.
     */
    final void prepareSecondTrack(Context context, String audioA, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(1);
        File tempAudio = new File(outFolder, "audio2.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioFallbackCallbackFour(this, context, audioA, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(2) to audio3.mp3 for MusicFallbackCropHandler and carries audioA
     * and audioB along. mixTwoTracks also writes audio3.mp3, so these file names are only unique
     * within one chain.
     */
    final void prepareThirdTrack(Context context, String audioA, String audioB, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(2);
        File tempAudio = new File(outFolder, "audio3.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackCropHandler(this, context, audioA, audioB, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(3) to audio4.mp3 for MusicFallbackEncodeHandler, along with the
     * three earlier files. It is the only method that reads index 3, so it needs at least four
     * selected paths.
     */
    final void prepareFourthTrack(Context context, String audioA, String audioB, String audioC, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(3);
        File tempAudio = new File(outFolder, "audio4.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackEncodeHandler(this, context, audioA, audioB, audioC, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Starts the three-track chain with the same conversion of selectedPaths.get(0) to audio1.mp3,
     * routed to AudioFallbackCallback.
     */
    private void extractFirstTrackAlt(Context context, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(0);
        File tempAudioA = new File(outFolder, "audio1.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudioA.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioFallbackCallback(this, context, videoPath, tempAudioA));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(1) to audio2.mp3 and passes it with audioa to
     * MusicFallbackStackHandler.
     */
    final void extractSecondTrackAlt(Context context, String audioa, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(1);
        File tempAudio = new File(outFolder, "audio2.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackStackHandler(this, context, audioa, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Converts selectedPaths.get(2) to audio3.mp3 and passes it with audioa and audiob to
     * MusicFallbackMixHandler.
     */
    final void extractThirdTrackAlt(Context context, String audioa, String audiob, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(2);
        File tempAudio = new File(outFolder, "audio3.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudio.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new MusicFallbackMixHandler(this, context, audioa, audiob, videoPath, tempAudio));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Starts the two-track chain by converting selectedPaths.get(0) to audio1.mp3 for
     * AudioFallbackCallbackThree.
     */
    private void extractFirstTrackPair(Context context, String videoPath){
        File outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".tempmusicfiles");
        String audioPath = MediaUtils.selectedPaths.get(0);
        File tempAudioA = new File(outFolder, "audio1.mp3");
        String[] commandAudio = {"-i", audioPath, tempAudioA.getAbsolutePath()};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(commandAudio, new AudioFallbackCallbackThree(this, context, videoPath, tempAudioA));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }



}
