/*
 * Lets the user fill the tiles of one collage layout with videos from the device gallery, choose
 * which clips keep their sound, and then hands the selection to the Processing screen. onCreate
 * reads the layout key from the launching intent and shows that layout's container. Tapping a tile
 * sets selectedSlot and recolours the tiles; the add button opens the gallery, and
 * onActivityResult copies the picked clip, stores its path in one of four position fields and
 * shows its thumbnail. createcollage checks that every tile of the layout is filled, then writes
 * the ordered video paths and the audio sources into static lists on MediaUtils before
 * startProcessing launches the next screen. The sound flags are per position and shared by all
 * layouts, so position N of any layout flips the same flag.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * All picking state is held in instance fields and lasts only as long as this activity. Only two
 * things are passed on: the static lists in MediaUtils and the style extra put on the Processing
 * intent.
 */
public class AddVideos extends AppCompatActivity implements GalleryMarker {
    /**
     * style is the layout key read from the launching intent in onCreate, and every branch below
     * compares it by exact string. musicPath starts empty; createcollage puts it ahead of any
     * video in the audio list only when its length is above zero.
     */
    private String style="",musicPath="";
    /**
     * Paths of accepted clips, indexed by position within the layout rather than by tile number:
     * the third tile of a three-video layout and the third tile of a four-video strip both write
     * video3Path. onCreate sets all four to the empty string, and createcollage's length checks
     * read that as not yet picked.
     */
    private String video1Path,video2Path,video3Path,video4Path;
    /**
     * One flag per layout position, true by default, meaning the clip at that position keeps its
     * audio. The sound_* handlers flip these flags and createcollage reads them. Picking a new
     * clip into the same position does not reset its flag, so a muted position stays muted.
     */
    private boolean sound1Enabled=true,sound2Enabled=true,sound3Enabled=true,sound4Enabled=true;
    /**
     * The tile currently chosen, 0 for none. The numbers form one range across all layouts: 1–2
     * two-video, 3–5 three-video, 6–9 four-video strips, 10–13 quad, and 14–16 the one-by-two
     * layouts. The same value is the highlight key here and the request code passed to the gallery
     * picker.
     */
    private int selectedSlot=0;


    /**
     * Paints the selected tile of the current layout with colorAccent and its sibling tiles with
     * colorPrimaryDark, so one tile in the visible layout stands out. Only the branch for the
     * current style runs, and only slot numbers belonging to that style match a case; any other
     * value, including 0, leaves every colour unchanged. Example: style FOURVERT with selectedSlot
     * 8 paints frame17 accent and frame15, frame16 and frame18 dark.
     */
    private void highlightSlot() {
        // The two-video strips use slots 1 and 2. Here those slots map to frame1 and frame2, while
        // the TWOVERT branch maps the same numbers to frame3 and frame4.
        if(style.equals("TWOHORI")) {
            switch (selectedSlot) {
                case 1:
                    findViewById(R.id.frame1).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame2).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 2:
                    findViewById(R.id.frame1).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame2).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            }
        }else if(style.equals("TWOVERT")) {
            // Same slot numbers as the horizontal pair but different tile views, because each
            // layout has its own container with its own frame ids.
            switch (selectedSlot) {
                case 1:
                    findViewById(R.id.frame3).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame4).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 2:
                    findViewById(R.id.frame3).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame4).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("THREEHORI")) {
            // The three-video layouts use slots 3 to 5. THREEHORI maps them to frame5 to frame7,
            // and the THREEVERT branch below repeats the pattern on frame8 to frame10.
            switch (selectedSlot) {
                case 3:
                    findViewById(R.id.frame5).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame6).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame7).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 4:
                    findViewById(R.id.frame5).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame6).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame7).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 5:
                    findViewById(R.id.frame5).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame6).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame7).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("THREEVERT")) {
            // The numbers match the THREEHORI branch, so switching style without touching
            // selectedSlot would highlight the same position in the other layout.
            switch (selectedSlot) {
                case 3:
                    findViewById(R.id.frame8).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame9).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame10).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 4:
                    findViewById(R.id.frame8).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame9).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame10).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 5:
                    findViewById(R.id.frame8).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame9).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame10).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("FOURHORI")) {
            // The four-video strips use slots 6 to 9: frame11 to frame14 for FOURHORI and frame15
            // to frame18 for FOURVERT.
            switch (selectedSlot) {
                case 6:
                    findViewById(R.id.frame11).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame12).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame13).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame14).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 7:
                    findViewById(R.id.frame11).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame12).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame13).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame14).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 8:
                    findViewById(R.id.frame11).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame12).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame13).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame14).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 9:
                    findViewById(R.id.frame11).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame12).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame13).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame14).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("FOURVERT")) {
            // Slot 9 here lights frame18, the same position that slot 9 lights as frame14 in
            // FOURHORI.
            switch (selectedSlot) {
                case 6:
                    findViewById(R.id.frame15).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame16).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame17).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame18).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 7:
                    findViewById(R.id.frame15).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame16).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame17).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame18).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 8:
                    findViewById(R.id.frame15).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame16).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame17).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame18).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 9:
                    findViewById(R.id.frame15).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame16).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame17).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame18).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("FOURQUAD")) {
            // The quad layout owns slots 10 to 13, which map in turn to frame19 through frame22.
            switch (selectedSlot) {
                case 10:
                    findViewById(R.id.frame19).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame20).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame21).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame22).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 11:
                    findViewById(R.id.frame19).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame20).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame21).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame22).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 12:
                    findViewById(R.id.frame19).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame20).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame21).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame22).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 13:
                    findViewById(R.id.frame19).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame20).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame21).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame22).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }else if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")) {
            // ONEBYTWO and TWOBYONE share one container, so both keys land on frame23 to frame25
            // with slots 14 to 16.
            switch (selectedSlot) {
                case 14:
                    findViewById(R.id.frame23).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame24).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame25).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 15:
                    findViewById(R.id.frame23).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame24).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    findViewById(R.id.frame25).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 16:
                    findViewById(R.id.frame23).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame24).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    findViewById(R.id.frame25).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    break;
            } }
    }

    /**
     * Handles the gallery result for the tile whose number was sent as the request code. Each case
     * runs the same steps: require RESULT_OK and non-null data, turn the picked Uri into a file
     * path with MediaUtils.copyUriToFile, accept only a non-null path ending in ".mp4", store it
     * in that position's path field, then show the thumbnail and swap the tile's add button for
     * its sound button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        ImageView imageView = null;
        Bitmap bitmap;
        // Request codes 1 to 16 are tile numbers. Any other code, such as 0 when addvideos ran
        // with no tile selected, matches no case and is ignored.
        switch (requestCode) {
            case 1:
                // RESULT_CANCELED, as when the user backs out of the picker, skips straight to
                // break and leaves every field as it was.
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        Log.e("uri",data.toString());
                        // copyUriToFile turns the picked content Uri into a file path string, and
                        // the rest of the case works only with that string. A null result gets the
                        // same message as a wrong format.
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        // The format test is a case-sensitive suffix check on the returned path.
                        // For example, "/x/clip.mp4" passes, while "/x/clip.MP4" or "/x/clip.mov"
                        // shows the message and keeps the slot as it was.
                        if(path!=null && path.endsWith(".mp4")){
                            // Slot 1 is position 1 in both two-video layouts, so this case writes
                            // video1Path whatever the style.
                            video1Path = path;
                            // createVideoThumbnail returns null when no frame can be read, and
                            // that leaves the image view empty.
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

                            // Request code 1 is shared by TWOHORI and TWOVERT. Any style other
                            // than TWOVERT takes the else branch and uses the TWOHORI views.
                            if(style.equals("TWOVERT")){
                                imageView = findViewById(R.id.tvf_iv);
                                // Hiding the add button and showing the sound button marks the
                                // tile as filled. For TWOVERT the sound3 button is redrawn by
                                // sound_twovert_1, which flips sound1Enabled.
                                findViewById(R.id.add3).setVisibility(View.GONE);
                                findViewById(R.id.sound3).setVisibility(View.VISIBLE);
                            } else {
                                imageView = findViewById(R.id.thf_iv);
                                // For TWOHORI, the sound1 button shown here is the one
                                // sound_tw0hori_1 redraws when it flips sound1Enabled.
                                findViewById(R.id.add1).setVisibility(View.GONE);
                                findViewById(R.id.sound1).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            // The position's path field is left as it was, so a clip accepted
                            // earlier stays in place after a rejected pick.
                            MediaUtils.showMessage(this , "Sorry only mp4 video format is allowed");
                        }
                    }
                }
                break;
            // Slot 2 is position 2 of either two-video layout and fills video2Path, choosing its
            // views the same way as slot 1.
            case 2:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        Log.e("uri",data.toString());
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video2Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

                            // TWOVERT's second tile uses tvs_iv, add4 and sound4; every other
                            // style uses ths_iv, add2 and sound2.
                            if(style.equals("TWOVERT")){
                                imageView = findViewById(R.id.tvs_iv);
                                findViewById(R.id.add4).setVisibility(View.GONE);
                                findViewById(R.id.sound4).setVisibility(View.VISIBLE);
                            }else {
                                imageView = findViewById(R.id.ths_iv);
                                findViewById(R.id.add2).setVisibility(View.GONE);
                                findViewById(R.id.sound2).setVisibility(View.VISIBLE);
                            }

                            imageView.setImageBitmap(bitmap);
                        }else{
                            // A rejected second clip keeps whatever video2Path held before.
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 3 is position 1 of a three-video layout, so it writes video1Path, the same
            // field that slots 1, 6, 10 and 14 write.
            case 3:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video1Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            // THREEHORI gets the threeh* views; any other style takes the threev*
                            // views and the add8/sound8 pair used by THREEVERT.
                            if(style.equals("THREEHORI")){
                                imageView = findViewById(R.id.threehf_iv);
                                findViewById(R.id.add5).setVisibility(View.GONE);
                                findViewById(R.id.sound5).setVisibility(View.VISIBLE);
                            } else{
                                imageView = findViewById(R.id.threevf_iv);
                                findViewById(R.id.add8).setVisibility(View.GONE);
                                findViewById(R.id.sound8).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 4 is the middle position of a three-video layout and fills video2Path.
            case 4:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video2Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("THREEHORI")){
                                imageView = findViewById(R.id.threehm_iv);
                                findViewById(R.id.add6).setVisibility(View.GONE);
                                findViewById(R.id.sound6).setVisibility(View.VISIBLE);
                            } else{
                                imageView = findViewById(R.id.threevm_iv);
                                findViewById(R.id.add9).setVisibility(View.GONE);
                                findViewById(R.id.sound9).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 5 is the last position of a three-video layout and fills video3Path, which
            // createcollage requires for both three-video styles.
            case 5:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video3Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("THREEHORI")){
                                imageView = findViewById(R.id.threehl_iv);
                                findViewById(R.id.add7).setVisibility(View.GONE);
                                findViewById(R.id.sound7).setVisibility(View.VISIBLE);
                            } else{
                                imageView = findViewById(R.id.threevl_iv);
                                findViewById(R.id.add10).setVisibility(View.GONE);
                                findViewById(R.id.sound10).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slots 6 to 9 serve FOURHORI and FOURVERT and fill video1Path to video4Path in order.
            // The else branches use the fourv1 to fourv4 views for FOURVERT.
            case 6:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video1Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURHORI")){
                                imageView = findViewById(R.id.fourhorifirst_iv);
                                findViewById(R.id.add11).setVisibility(View.GONE);
                                findViewById(R.id.sound11).setVisibility(View.VISIBLE);
                            } else{
                                imageView = findViewById(R.id.fourv1);
                                findViewById(R.id.add15).setVisibility(View.GONE);
                                findViewById(R.id.sound15).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 7 fills video2Path, with fourhorisec_iv for FOURHORI and fourv2 otherwise.
            case 7:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video2Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURHORI")){
                                imageView = findViewById(R.id.fourhorisec_iv);
                                findViewById(R.id.add12).setVisibility(View.GONE);
                                findViewById(R.id.sound12).setVisibility(View.VISIBLE);
                            } else{
                                imageView = findViewById(R.id.fourv2);
                                findViewById(R.id.add16).setVisibility(View.GONE);
                                findViewById(R.id.sound16).setVisibility(View.VISIBLE);
                            }

                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 8 fills video3Path, with fourhorithird_iv for FOURHORI and fourv3 otherwise.
            case 8:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video3Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURHORI")){
                                imageView = findViewById(R.id.fourhorithird_iv);
                                findViewById(R.id.add13).setVisibility(View.GONE);
                                findViewById(R.id.sound13).setVisibility(View.VISIBLE);
                            } else {
                                imageView = findViewById(R.id.fourv3);
                                findViewById(R.id.add17).setVisibility(View.GONE);
                                findViewById(R.id.sound17).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
            // Slot 9 is the only tile in the four-video strips that fills video4Path.
            case 9:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video4Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURHORI")){
                                imageView = findViewById(R.id.fourhorilast_iv);
                                findViewById(R.id.add14).setVisibility(View.GONE);
                                findViewById(R.id.sound14).setVisibility(View.VISIBLE);
                            }else{
                                imageView = findViewById(R.id.fourv4);
                                findViewById(R.id.add18).setVisibility(View.GONE);
                                findViewById(R.id.sound18).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            // Slots 10 to 13 fill video1Path to video4Path in order, with the quad views
            // fourquadtl, fourqtr, fourqbl and fourqbr and the add19 to add22 and sound19 to
            // sound22 pairs.
            case 10:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video1Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            // This case checks for FOURQUAD by name, with no else branch, because
                            // the quad tiles have no second layout sharing their numbers.
                            if(style.equals("FOURQUAD")){
                                imageView = findViewById(R.id.fourquadtl);
                                findViewById(R.id.add19).setVisibility(View.GONE);
                                findViewById(R.id.sound19).setVisibility(View.VISIBLE);
                            }

                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            case 11:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video2Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURQUAD")){
                                imageView = findViewById(R.id.fourqtr);
                                findViewById(R.id.add20).setVisibility(View.GONE);
                                findViewById(R.id.sound20).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            case 12:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video3Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURQUAD")){
                                imageView = findViewById(R.id.fourqbl);
                                findViewById(R.id.add21).setVisibility(View.GONE);
                                findViewById(R.id.sound21).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            case 13:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            // Slot 13 fills video4Path, the last of the four paths createcollage
                            // requires for FOURQUAD.
                            video4Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("FOURQUAD")){
                                imageView = findViewById(R.id.fourqbr);
                                findViewById(R.id.add22).setVisibility(View.GONE);
                                findViewById(R.id.sound22).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            // Slots 14 to 16 fill video1Path to video3Path for both one-by-two keys, which share
            // the oneby2 views.
            case 14:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video1Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")){
                                imageView = findViewById(R.id.oneby2t);
                                findViewById(R.id.add23).setVisibility(View.GONE);
                                findViewById(R.id.sound23).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            case 15:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video2Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")){
                                imageView = findViewById(R.id.oneby2bl);
                                findViewById(R.id.add24).setVisibility(View.GONE);
                                findViewById(R.id.sound24).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;

            case 16:
                if(resultCode == RESULT_OK){
                    if(data!=null) {
                        path = MediaUtils.copyUriToFile(this,data.getData());
                        if(path!=null && path.endsWith(".mp4")){
                            video3Path = path;
                            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")){
                                imageView = findViewById(R.id.oneby2br);
                                findViewById(R.id.add25).setVisibility(View.GONE);
                                findViewById(R.id.sound25).setVisibility(View.VISIBLE);
                            }
                            imageView.setImageBitmap(bitmap);
                        }else{
                            MediaUtils.showMessage(this ,"Sorry only mp4 format is allowed");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens the system picker over the external video collection. The chosen item comes back to
     * onActivityResult tagged with whatever selectedSlot holds at this moment, so the user must
     * tap a tile before adding.
     */
    public void addvideos(View v){
        // the selected slot doubles as the request code
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),selectedSlot);
    }

    public void addmusic(View view){
    }

    /**
     * Makes only the current layout's container visible; containers not named here keep the
     * visibility the layout file gives them. A key that matches no branch shows nothing. The two
     * one-by-two keys share the oneby2 container, in line with their shared slots 14 to 16.
     */
    private void showSelectedStyle() {
        if(style.equals("TWOHORI")){
            findViewById(R.id.twohori).setVisibility(View.VISIBLE);
        }
        else if(style.equals("TWOVERT")){
            findViewById(R.id.twovert).setVisibility(View.VISIBLE);
        }
        else if(style.equals("THREEHORI")){
            findViewById(R.id.threehori).setVisibility(View.VISIBLE);
        }
        else if(style.equals("THREEVERT")){
            findViewById(R.id.threevert).setVisibility(View.VISIBLE);
        }
        else if(style.equals("FOURHORI")){
            findViewById(R.id.fourhori).setVisibility(View.VISIBLE);
        }
        else if(style.equals("FOURVERT")){
            findViewById(R.id.fourvert).setVisibility(View.VISIBLE);
        }
        else if(style.equals("FOURQUAD")){
            findViewById(R.id.fourquad).setVisibility(View.VISIBLE);
        }
        else if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")){
            findViewById(R.id.oneby2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks that every tile of the current layout has a clip, then fills the two static lists.
     * pendingPaths gets the videos in position order; selectedPaths gets the audio sources, music
     * first, then each video whose sound flag is on. Example: FOURHORI with only sound2 off and no
     * music gives pendingPaths [v1, v2, v3, v4] and selectedPaths [v1, v3, v4]. If a tile is
     * empty, a message names the required count and the method returns before startProcessing.
     */
    public void createcollage(View view) {
        // selectedPaths is cleared before the check, so a failed attempt leaves it holding only
        // the music path, if any. pendingPaths is cleared only after the check passes, so a failed
        // attempt leaves its earlier contents in place.
        MediaUtils.selectedPaths.clear();
        // Adding the music first makes it index 0 of selectedPaths whenever it is present.
        if(musicPath.length()>0)
            MediaUtils.selectedPaths.add(musicPath);

        if(style.equals("TWOHORI") || style.equals("TWOVERT")){
            // An empty string means not picked, as set in onCreate. A path never returns to empty
            // once accepted; picking again only replaces it.
            if(video1Path.length()>0 && video2Path.length()>0) {
                MediaUtils.pendingPaths.clear();
                MediaUtils.pendingPaths.add(video1Path);
                MediaUtils.pendingPaths.add(video2Path);
                // The sound flags affect only selectedPaths; a muted clip still goes into
                // pendingPaths.
                if(sound1Enabled)
                    MediaUtils.selectedPaths.add(video1Path);
                if(sound2Enabled)
                    MediaUtils.selectedPaths.add(video2Path);
            } else {
                MediaUtils.showMessage(this, "Need two videos for this template");
                return;
            }
        }else if(style.equals("THREEHORI") || style.equals("THREEVERT")){
            // The three-video strips need positions 1 to 3, so video4Path is not checked and not
            // added even if set.
            if(video1Path.length()>0 && video2Path.length()>0 && video3Path.length()>0){
                MediaUtils.pendingPaths.clear();
                MediaUtils.pendingPaths.add(video1Path);
                MediaUtils.pendingPaths.add(video2Path);
                MediaUtils.pendingPaths.add(video3Path);
                if(sound1Enabled)
                    MediaUtils.selectedPaths.add(video1Path);
                if(sound2Enabled)
                    MediaUtils.selectedPaths.add(video2Path);
                if(sound3Enabled)
                    MediaUtils.selectedPaths.add(video3Path);
            } else {
                MediaUtils.showMessage(this, "Need three videos for this template");
                return;
            }
        }else if(style.equals("FOURHORI") || style.equals("FOURVERT")){
            // Both four-video strips need all four positions, filled from slots 6 to 9.
            if(video1Path.length()>0 && video2Path.length()>0 && video3Path.length()>0 && video4Path.length()>0){
                MediaUtils.pendingPaths.clear();
                MediaUtils.pendingPaths.add(video1Path);
                MediaUtils.pendingPaths.add(video2Path);
                MediaUtils.pendingPaths.add(video3Path);
                MediaUtils.pendingPaths.add(video4Path);
                if(sound1Enabled)
                    MediaUtils.selectedPaths.add(video1Path);
                if(sound2Enabled)
                    MediaUtils.selectedPaths.add(video2Path);
                if(sound3Enabled)
                    MediaUtils.selectedPaths.add(video3Path);
                if(sound4Enabled)
                    MediaUtils.selectedPaths.add(video4Path);
            } else {
                MediaUtils.showMessage(this, "Need four videos for this template");
                return;
            }
        } else if(style.equals("FOURQUAD")) {
            // The quad check matches the strips' check exactly; only the slots that fill the paths
            // differ (10 to 13).
            if (video1Path.length() > 0 && video2Path.length() > 0 && video3Path.length() > 0 && video4Path.length() > 0) {
                MediaUtils.pendingPaths.clear();
                MediaUtils.pendingPaths.add(video1Path);
                MediaUtils.pendingPaths.add(video2Path);
                MediaUtils.pendingPaths.add(video3Path);
                MediaUtils.pendingPaths.add(video4Path);
                if (sound1Enabled)
                    MediaUtils.selectedPaths.add(video1Path);
                if (sound2Enabled)
                    MediaUtils.selectedPaths.add(video2Path);
                if (sound3Enabled)
                    MediaUtils.selectedPaths.add(video3Path);
                if (sound4Enabled)
                    MediaUtils.selectedPaths.add(video4Path);
            } else {
                MediaUtils.showMessage(this, "Need four videos for this template");
                return;
            }
        } else if(style.equals("ONEBYTWO") || style.equals("TWOBYONE")){
            // The one-by-two layouts need three clips, from slots 14 to 16.
            if (video1Path.length() > 0 && video2Path.length() > 0 && video3Path.length() > 0) {
                MediaUtils.pendingPaths.clear();
                MediaUtils.pendingPaths.add(video1Path);
                MediaUtils.pendingPaths.add(video2Path);
                MediaUtils.pendingPaths.add(video3Path);
                if (sound1Enabled)
                    MediaUtils.selectedPaths.add(video1Path);
                if (sound2Enabled)
                    MediaUtils.selectedPaths.add(video2Path);
                if (sound3Enabled)
                    MediaUtils.selectedPaths.add(video3Path);
            } else {
                MediaUtils.showMessage(this, "Need three videos for this template");
                return;
            }
        } else {
            // An unrecognised style key returns here without a message and without starting
            // processing.
            return;
        }
        // Reached only when one branch above passed its check and refilled pendingPaths for the
        // current layout.
        startProcessing();
    }

    /**
     * When music is present and at least one audio source is listed, asks for confirmation before
     * mixing; otherwise launches Processing at once. The style extra is the only per-run value on
     * the intent; the clip lists are passed through MediaUtils.
     */
    private void startProcessing() {
        // The music test here needs a length above 2. A musicPath of length 1 or 2 would still be
        // added to selectedPaths by createcollage but would skip this dialog.
        if(musicPath.length()>2 && !MediaUtils.selectedPaths.isEmpty()) {
            showMixAudioWarning();
        } else {
            // Launch order: start Processing with the layout key, apply a fade between screens,
            // then finish so this screen closes once the next one has started.
            startActivity(new Intent(this, Processing.class).putExtra("style",style));
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Confirmation dialog shown before mixing music with clip audio. "Yes" runs the same launch
     * sequence as startProcessing's direct branch. "No" only dismisses, leaving the user on this
     * screen with both lists already filled; a later createcollage call clears and refills them.
     */
    private void showMixAudioWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Multiple audios !!");
        builder.setMessage("Multiple audios are going to be mixed. You sure you want that");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Inside the lambda, this is the activity, so the intent and transition are built exactly
        // as in startProcessing.
        builder.setPositiveButton("Yes, Continue", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            startActivity(new Intent(this, Processing.class).putExtra("style",style));
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            finish();
        });
        // Dismissing leaves style, paths and flags as they were, so the user can change tiles or
        // sound and try again.
        builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    public void speedchange(View view) {
    }

    public void effects(View view) {
    }

    public void reverse(View view) {
    }

    public void rotate(View view) {
    }

    public void trim(View view) {
    }

    public void croptool(View view) {
    }

    public void crop(View view) {
            // Only reports when no tile is selected; with a tile selected this method does nothing
            // more.
            if(selectedSlot==0)
                MediaUtils.showMessage(this, "First select which video to crop");
    }

    /**
     * Each tile handler sets selectedSlot to the tile's number, vibrates through MediaUtils, then
     * calls highlightSlot. The assignment must come before highlightSlot, which reads the field to
     * choose the colours.
     */
    public void twoverttop(View view) {
        MediaUtils.vibrate(this);
        selectedSlot = 1;
        highlightSlot();
    }

    /**
     * The bottom TWOVERT tile is slot 2, so its pick lands in video2Path.
     */
    public void twovertbottom(View view) {
        MediaUtils.vibrate(this);
        selectedSlot = 2;
        highlightSlot();
    }

    /**
     * TWOHORI's first tile uses slot 1, the same number as TWOVERT's top tile; the two layouts are
     * told apart by style, not by slot.
     */
    public void twohorifirst(View view) {
        selectedSlot = 1;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * Slot 2 paints frame2 accent under TWOHORI; under any other style it paints nothing.
     */
    public void twohorisecond(View view) {
        selectedSlot = 2;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * Back returns to Home instead of the previous screen: it starts Home with CLEAR_TOP and
     * CLEAR_TASK, applies a fade and finishes this activity. Paths and flags held only in this
     * activity's fields are dropped with it, while the MediaUtils lists keep whatever they held.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }

    /**
     * The three-video tiles use slots 3, 4 and 5 whether the layout is THREEHORI or THREEVERT;
     * highlightSlot and onActivityResult choose the views by style.
     */
    public void threehorifirst(View view) {
        selectedSlot = 3;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void threehorimiddle(View view) {
        selectedSlot = 4;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void threehorilast(View view) {
        selectedSlot = 5;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * THREEVERT's top tile shares slot 3 with THREEHORI's first tile and so fills video1Path.
     */
    public void threeverttop(View view) {
        selectedSlot = 3;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void threevertmiddle(View view) {
        selectedSlot = 4;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void threevertbottom(View view) {
        selectedSlot = 5;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * The FOURHORI tiles use slots 6 to 9, which fill video1Path to video4Path in that order.
     */
    public void fourhorifirst(View view) {
        selectedSlot = 6;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourhorisec(View view) {
        selectedSlot = 7;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourhorithird(View view) {
        selectedSlot = 8;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourhorilast(View view) {
        selectedSlot = 9;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * FOURVERT reuses slots 6 to 9; the style key alone decides that frame15 to frame18 and the
     * fourv* views are used.
     */
    public void fourvert1(View view) {
        selectedSlot = 6;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourvert2(View view) {
        selectedSlot = 7;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourvert3(View view) {
        selectedSlot = 8;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourvert4(View view) {
        selectedSlot = 9;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * The quad tiles use slots 10 to 13. Only highlightSlot's FOURQUAD branch and
     * onActivityResult's quad cases respond to them.
     */
    public void fourQtl(View view) {
        selectedSlot = 10;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourQtr(View view) {
        selectedSlot = 11;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourQbl(View view) {
        selectedSlot = 12;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void fourQbr(View view) {
        selectedSlot = 13;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    /**
     * The one-by-two tiles use slots 14 to 16, which fill video1Path to video3Path.
     */
    public void oneb2t(View view) {
        selectedSlot = 14;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void oneb2bl(View view) {
        selectedSlot = 15;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    public void oneb2br(View view) {
        selectedSlot = 16;
        MediaUtils.vibrate(this);
        highlightSlot();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the context returned by ViewPumpContextWrapper.wrap is the one
        // every later view and resource lookup in this activity goes through.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase ));
    }

    /**
     * Sets up the screen in a fixed order: hide the action bar, inflate the layout, clear the
     * shared MediaUtils lists, read the style key, reset the four paths and show the matching
     * container. showSelectedStyle must come after setContentView, because its findViewById calls
     * need the inflated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        setContentView(R.layout.addvideos);
        // The lists are static and outlive any one activity, so clearing them here keeps paths
        // from an earlier run from carrying into this one.
        MediaUtils.pendingPaths.clear();
        MediaUtils.selectedPaths.clear();

        // Only keys that showSelectedStyle compares against lead to a visible container and a
        // usable collage.
        style = getIntent().getStringExtra("style");
        // Empty strings rather than null, so createcollage can call length() on every path even
        // for positions the layout does not use.
        video1Path = "";video2Path="";video3Path ="";video4Path = "";

        showSelectedStyle();
    }

    /**
     * Flips position 1's sound flag and redraws this tile's button: a true flag becomes false with
     * the volume-off icon, and a false one becomes true with the volume-up icon. The icon is the
     * only visible sign of the flag's state.
     */
    public void sound_tw0hori_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound1);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * Same toggle for position 2 in TWOHORI, redrawing the sound2 button.
     */
    public void sound_tw0hori_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound2);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * TWOVERT's first sound button flips the same sound1Enabled as TWOHORI's, because the flags
     * are per position, not per tile; only the redrawn view, sound3, differs.
     */
    public void sound_twovert_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound3);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_twovert_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound4);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * THREEHORI's first position also maps to sound1Enabled, redrawing sound5.
     */
    public void sound_threehori_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound5);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_threehori_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound6);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * The third position of the three-video layouts controls sound3Enabled, which createcollage
     * reads only for layouts with at least three clips.
     */
    public void sound_threehori_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound7);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * THREEVERT's toggles redraw sound8 to sound10 but flip the same three flags as THREEHORI.
     */
    public void sound_threeevert_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound8);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_threeevert_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound9);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_threeevert_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound10);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * FOURHORI's four toggles map sound11 to sound14 onto flags 1 to 4 in order.
     */
    public void sound_fourhori_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound11);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourhori_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound12);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourhori_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound13);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * sound4Enabled is read only by the four-video branches of createcollage.
     */
    public void sound_fourhori_4(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound14);
        if(sound4Enabled){
            sound4Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound4Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * FOURVERT's toggles map sound15 to sound18 onto the same four flags.
     */
    public void sound_fourvert_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound15);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourvert_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound16);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourvert_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound17);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourvert_4(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound18);
        if(sound4Enabled){
            sound4Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound4Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * The quad toggles map sound19 to sound22 onto flags 1 to 4 in order.
     */
    public void sound_fourquad_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound19);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourquad_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound20);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourquad_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound21);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_fourquad_4(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound22);
        if(sound4Enabled){
            sound4Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound4Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * The one-by-two toggles map sound23 to sound25 onto flags 1 to 3.
     */
    public void sound_onebytwo_1(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound23);
        if(sound1Enabled){
            sound1Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound1Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_onebytwo_2(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound24);
        if(sound2Enabled){
            sound2Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound2Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    public void sound_onebytwo_3(View view) {
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.sound25);
        if(sound3Enabled){
            sound3Enabled = false;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        }else{
            sound3Enabled = true;
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }
}
