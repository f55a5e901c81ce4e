/*
 * Drives the editing screen that comes before a slideshow video is rendered from a shared list of
 * image paths. The user picks images, music, a border, a page transition and a per-image duration,
 * and the screen previews them live. Images come from MediaUtils.pendingPaths, which feeds both
 * the thumbnail RecyclerView and the ViewPager adapter. Each change to that list is followed by a
 * thumbnail refresh and a fresh pager adapter. Choices are kept in fields and in AppConfig
 * statics. The done handler passes music path, border path and sticker index to ProcessingVideo as
 * extras. Preview playback starts in preview, and stopPreview must be called before any action
 * that changes the images or settings.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

import valsarix.mergevideossidebysidevideoscollage.Home;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imageditor.EditImageActivity;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.adapters.ThumbnailAdapter;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.AppConfig;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.FadePageTransformer;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.SlideInPageTransformer;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.SpinPageTransformer;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Implements GalleryMarker with no extra methods shown here; the public methods that take a View
 * are click handlers that the layout wires to its buttons.
 */
public class EditVideoBeforeProcessing extends AppCompatActivity implements GalleryMarker {
    private SeekBar seekBar;
    TextView timeText;
    private FrameLayout frame;
    /**
     * Tint for the selected tool, music, transition and label; lightColor tints every item that is
     * not selected.
     */
    private int accentColor;
    private int lightColor;
    private ImageView borderFrame;
    /**
     * File path of the chosen border image, sent to ProcessingVideo; an empty string means no
     * border.
     */
    private String borderPath = "";
    /**
     * Guards done against a second launch while the start-activity call is running.
     */
    private boolean processing = false;
    /**
     * Sent unchanged as the STICKERPATH extra; nothing in this class changes it.
     */
    private int stickerIndex = 500;
    /**
     * Path of the music to play in preview and to pass on for rendering; an empty string means no
     * music, and preview then skips the MediaPlayer.
     */
    private String musicPath = "";
    ViewPager viewPager;
    private RecyclerView imageRecycler;
    /**
     * Index into MediaUtils.pendingPaths of the image being edited; it is sent as POSITION and
     * used to restore the pager page after editing.
     */
    int position = 0;
    /**
     * True between a preview start and the next stopPreview; preview uses it to decide whether a
     * tap starts or stops playback.
     */
    private boolean playing = false;
    private AppCompatImageView playIcon;
    private Timer timer;
    private MediaPlayer mediaPlayer;
    /**
     * Created fresh for each preview start and set to null on stop, so a non-null handler means a
     * slideshow step may be pending.
     */
    Handler handler;
    /**
     * Runnable posted on handler for the slideshow; it is kept so stopPreview can remove it by
     * reference.
     */
    private Runnable progressRunnable;
    /**
     * Registered in onResume for the local "SETITEM" action and unregistered in onStop, so it only
     * receives broadcasts while the screen is between those calls.
     */
    private BroadcastReceiver receiver = new EditVideoPositionReceiver(this);

    /**
     * Resolves a picked document Uri to a file path by looking it up in the external images table,
     * falling back to getPathFromCursor on any exception, which in turn falls back to
     * getPathFromResolver.
     */
    private String getPathFromDocument(Uri uri) {
        try {
            // A document id holds a prefix and a row id separated by a colon, e.g. "image:42"
            // splits to ["image","42"]; an id with no colon makes split[1] throw, which sends
            // control to the fallback.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String id = split[1];
            String[] projection = new String[]{"_data"};
            // Looks up the _data column for the row whose _id equals the extracted id; a null
            // cursor throws on the next line and also triggers the fallback.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String path = "";
            // When no row matches, the method returns an empty string without trying the
            // fallbacks, and the caller treats that as nothing picked.
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path;
        } catch (Exception e) {
            // Any failure (not a document Uri, a bad id, a null cursor) retries by querying the
            // Uri itself.
            return getPathFromCursor(uri);
        }
    }

    /**
     * Queries the Uri directly through a CursorLoader for its _data column. It returns null when
     * the loader gives no cursor, and falls back to getPathFromResolver on any exception.
     */
    @SuppressLint({"NewApi"})
    private String getPathFromCursor(Uri uri) {
        try {
            String[] projection = new String[]{"_data"};
            CursorLoader loader = new CursorLoader(this, uri, projection, null, null, null);
            // loadInBackground is called directly, so the query runs on the calling thread and
            // blocks until the cursor is ready.
            Cursor cursor = loader.loadInBackground();
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                String path = cursor.getString(columnIndex);
                cursor.close();
                return path;
            }
            // A null cursor ends the chain here with null rather than trying the resolver
            // fallback.
            return null;
        } catch (Exception e) {
            // A missing _data column throws from getColumnIndexOrThrow, so a Uri whose provider
            // has no file path ends up here.
            return getPathFromResolver(uri);
        }
    }

    /**
     * Last attempt in the lookup chain: queries the Uri through the ContentResolver and reads
     * _data from the first row.
     */
    private String getPathFromResolver(Uri uri) {
        try {
            String[] projection = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        } catch (Exception e) {
            // On failure the user is told to use another gallery and an empty string is returned,
            // which onActivityResult treats as nothing picked.
            MediaUtils.showMessage(this, "Please pick image from different gallery");
            return "";
        }
    }

    /**
     * Sets musicPath for choice 0 (none) or 1 to 5 (bundled tracks under the app's hidden music
     * folder in external storage), then tints that choice's icon and label with the accent colour
     * and all the others with the light colour. Ids outside 0 to 5 return at once and change
     * nothing.
     */
    private void selectMusic(int id) {
        TextView textView;
        int color;
        // Each case tints icons 0 to 5 and labels 0 to 4 itself, then picks the sixth label and
        // its colour for the shared call after the switch.
        switch (id) {
            case 0:
                musicPath = "";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(lightColor));
                // For choices 0 to 4 the sixth label is unselected, so it gets the light colour;
                // only case 5 gives it the accent colour.
                textView = (TextView) findViewById(R.id.musictv5);
                color = lightColor;
                break;
            case 1:
                musicPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.music/music1.mp3";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(lightColor));
                textView = (TextView) findViewById(R.id.musictv5);
                color = lightColor;
                break;
            case 2:
                musicPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.music/music2.mp3";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(lightColor));
                textView = (TextView) findViewById(R.id.musictv5);
                color = lightColor;
                break;
            case 3:
                musicPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.music/music3.mp3";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(lightColor));
                textView = (TextView) findViewById(R.id.musictv5);
                color = lightColor;
                break;
            case 4:
                musicPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.music/music4.mp3";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(accentColor));
                textView = (TextView) findViewById(R.id.musictv5);
                color = lightColor;
                break;
            case 5:
                musicPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.music/music5.mp3";
                ((ImageView) findViewById(R.id.musiciv0)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.musiciv5)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.musictv0)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.musictv4)).setTextColor(ColorStateList.valueOf(lightColor));
                // Choice 5 is the only case where the sixth label is the selected one.
                textView = (TextView) findViewById(R.id.musictv5);
                color = accentColor;
                break;
            default:
                return;
        }
        // Runs once for any valid choice; the default branch returns earlier, so textView and
        // color are always assigned when this line is reached.
        textView.setTextColor(ColorStateList.valueOf(color));
    }

    /**
     * Maps the UI transition slot to AppConfig.transitionMode and highlights that slot. Slot 1
     * gives mode 0, 2 gives 3, 3 gives 2 and 4 gives 1, so slot and mode numbers differ. Other
     * values change nothing.
     */
    private void selectTransition(int position) {
        switch (position) {
            case 1:
                // Slot 1 is used by noeffects, which also removes the pager transformer.
                AppConfig.transitionMode = 0;
                ((ImageView) findViewById(R.id.traniv1)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.traniv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv1)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.trantv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv4)).setTextColor(ColorStateList.valueOf(lightColor));
                return;
            case 2:
                AppConfig.transitionMode = 3;
                ((ImageView) findViewById(R.id.traniv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv2)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.traniv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv2)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.trantv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv4)).setTextColor(ColorStateList.valueOf(lightColor));
                return;
            case 3:
                AppConfig.transitionMode = 2;
                ((ImageView) findViewById(R.id.traniv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv3)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.traniv4)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv3)).setTextColor(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.trantv4)).setTextColor(ColorStateList.valueOf(lightColor));
                return;
            case 4:
                AppConfig.transitionMode = 1;
                ((ImageView) findViewById(R.id.traniv1)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv2)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv3)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.traniv4)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((TextView) findViewById(R.id.trantv1)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv2)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv3)).setTextColor(ColorStateList.valueOf(lightColor));
                ((TextView) findViewById(R.id.trantv4)).setTextColor(ColorStateList.valueOf(accentColor));
                return;
            default:
                return;
        }
    }

    /**
     * Shows the panel for one tool and hides the other five, then tints that tool's icon with the
     * accent colour. 1 is transitions, 2 music, 3 borders, 4 time, 5 edit and 6 swap; other values
     * change nothing.
     */
    private void selectTool(int position) {
        switch (position) {
            case 1:
                findViewById(R.id.transll).setVisibility(View.VISIBLE);
                findViewById(R.id.musicll).setVisibility(View.GONE);
                findViewById(R.id.bordersll).setVisibility(View.GONE);
                findViewById(R.id.timell).setVisibility(View.GONE);
                findViewById(R.id.editll).setVisibility(View.GONE);
                findViewById(R.id.swapll).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(lightColor));
                return;
            case 2:
                findViewById(R.id.transll).setVisibility(View.GONE);
                findViewById(R.id.musicll).setVisibility(View.VISIBLE);
                findViewById(R.id.bordersll).setVisibility(View.GONE);
                findViewById(R.id.timell).setVisibility(View.GONE);
                findViewById(R.id.editll).setVisibility(View.GONE);
                findViewById(R.id.swapll).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(lightColor));
                return;
            case 3:
                findViewById(R.id.transll).setVisibility(View.GONE);
                findViewById(R.id.musicll).setVisibility(View.GONE);
                findViewById(R.id.bordersll).setVisibility(View.VISIBLE);
                findViewById(R.id.timell).setVisibility(View.GONE);
                findViewById(R.id.editll).setVisibility(View.GONE);
                findViewById(R.id.swapll).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(lightColor));
                return;
            case 4:
                findViewById(R.id.transll).setVisibility(View.GONE);
                findViewById(R.id.musicll).setVisibility(View.GONE);
                findViewById(R.id.bordersll).setVisibility(View.GONE);
                findViewById(R.id.timell).setVisibility(View.VISIBLE);
                findViewById(R.id.editll).setVisibility(View.GONE);
                findViewById(R.id.swapll).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(lightColor));
                return;
            case 5:
                findViewById(R.id.transll).setVisibility(View.GONE);
                findViewById(R.id.musicll).setVisibility(View.GONE);
                findViewById(R.id.bordersll).setVisibility(View.GONE);
                findViewById(R.id.timell).setVisibility(View.GONE);
                findViewById(R.id.editll).setVisibility(View.VISIBLE);
                findViewById(R.id.swapll).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(accentColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(lightColor));
                return;
            case 6:
                findViewById(R.id.transll).setVisibility(View.GONE);
                findViewById(R.id.musicll).setVisibility(View.GONE);
                findViewById(R.id.bordersll).setVisibility(View.GONE);
                findViewById(R.id.timell).setVisibility(View.GONE);
                findViewById(R.id.editll).setVisibility(View.GONE);
                findViewById(R.id.swapll).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.transitions)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.music)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.borders)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.timesetting)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(lightColor));
                ((ImageView) findViewById(R.id.swap)).setImageTintList(ColorStateList.valueOf(accentColor));
                return;
            default:
                return;
        }
    }

    /**
     * Stops any running preview, then asks whether to create a new picture or import one from the
     * gallery; each choice is handled by its own listener class.
     */
    public void addnewimage(View view) {
        stopPreview();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("How to add image?");
        // The dialog listeners receive this activity so they can start the follow-up screens from
        // it.
        builder.setPositiveButton("Make a pic", new OpenImageEditorListener(this));
        builder.setNegativeButton("Import from gallery", new ImportFromGalleryListener(this));
        builder.setNeutralButton("Dismiss", new DismissOtherDialogListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Stops the preview and asks the system for an mp3 through GET_CONTENT with request code 1;
     * onActivityResult turns the returned Uri into musicPath.
     */
    public void addownmusic(View view) {
        stopPreview();
        Intent intent = new Intent();
        intent.setType("audio/mp3");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 1 is the music branch in onActivityResult; a cancelled pick leaves
        // musicPath unchanged.
        startActivityForResult(intent, 1);
    }

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity goes through
     * its interceptors.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Each border handler from b1 to b14 stores a file path under the app's hidden borders folder
     * for the render step, and shows the matching bundled drawable over the preview so the two
     * stay in step.
     */
    public void b1(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_balloon.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_balloon));
    }

    public void b10(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_paper.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_paper));
    }

    public void b11(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_pink.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_pink));
    }

    public void b12(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_ribbon.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_ribbon));
    }

    public void b13(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_stamp.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_stamp));
    }

    public void b14(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_wood.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_wood));
    }

    public void b2(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_box.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_box));
    }

    public void b3(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_camera.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_camera));
    }

    public void b4(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_classical.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_classical));
    }

    public void b5(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_deer.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_deer));
    }

    public void b6(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_flower.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_flower));
    }

    public void b7(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_garland.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_garland));
    }

    public void b8(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_graffiti.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_graffiti));
    }

    public void b9(View view) {
        borderPath = Environment.getExternalStorageDirectory() + "/VideoCollage/.borders/frame_ice_cream.png";
        borderFrame.setVisibility(View.VISIBLE);
        borderFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_ice_cream));
    }

    /**
     * Opens the borders panel (tool 3).
     */
    public void borders(View view) {
        selectTool(3);
    }

    /**
     * Starts ProcessingVideo with the current music path, border path and sticker index; the image
     * list is not passed here and stays in MediaUtils.pendingPaths.
     */
    public void done(View view) {
        if (!processing) {
            // The flag is set before the vibrate and start calls and cleared after them, so it
            // only blocks a re-entry while those calls are running.
            processing = true;
            MediaUtils.vibrate(this);
            // An empty MUSICPATH or BORDERPATH means no music or no border, following the
            // empty-string convention of those fields.
            startActivity(new Intent(this, ProcessingVideo.class).putExtra("MUSICPATH", musicPath).putExtra("BORDERPATH", borderPath).putExtra("STICKERPATH", stickerIndex));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            processing = false;
        }
    }

    public void editheadertop(View view) {
        selectTool(5);
    }

    /**
     * Stops the preview and opens the image editor for the image at position with request code 3;
     * the result replaces that entry in pendingPaths.
     */
    public void editthisimage(View view) {
        stopPreview();
        Intent intent = new Intent(this, EditImageActivity.class);
        intent.putExtra("POSITION", position);
        startActivityForResult(intent, 3);
    }

    /**
     * Sets the fade page transformer and highlights slot 4, which sets transitionMode to 1.
     */
    public void fadein(View view) {
        stopPreview();
        viewPager.setPageTransformer(false, new FadePageTransformer());
        selectTransition(4);
    }

    public void music(View view) {
        selectTool(2);
    }

    public void musicfile1(View view) {
        stopPreview();
        selectMusic(1);
    }

    public void musicfile2(View view) {
        stopPreview();
        selectMusic(2);
    }

    public void musicfile3(View view) {
        stopPreview();
        selectMusic(3);
    }

    public void musicfile4(View view) {
        stopPreview();
        selectMusic(4);
    }

    public void musicfile5(View view) {
        stopPreview();
        selectMusic(5);
    }

    /**
     * Removes the pager transformer, so pages switch with the default slide, and sets
     * transitionMode to 0 through slot 1.
     */
    public void noeffects(View view) {
        stopPreview();
        viewPager.setPageTransformer(false, null);
        selectTransition(1);
    }

    /**
     * Clears musicPath through choice 0, so later previews play without sound and done passes an
     * empty music path.
     */
    public void nomusic(View view) {
        stopPreview();
        selectMusic(0);
        MediaUtils.showMessage(this, "Music removed");
    }

    /**
     * Handles returning screens by request code: 1 sets musicPath, 3 replaces the edited image, 4
     * refreshes after reordering, 5 adds a gallery pick by Uri and 6 adds a path returned as an
     * extra. Other codes and every cancelled result are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nested checks fall through to the music branch at the end only when requestCode is
        // 1.
        if (requestCode != 1) {
            if (requestCode != 3) {
                if (requestCode != 4) {
                    if (requestCode != 5) {
                        if (requestCode != 6) {
                            return;
                        }
                        if (resultCode != RESULT_CANCELED) {
                            // Code 6 appends the "path" extra to the end of the list.
                            MediaUtils.pendingPaths.add(data.getStringExtra("path"));
                            imageRecycler.getAdapter().notifyDataSetChanged();
                            // A new adapter is set instead of notifying the old one, so every page
                            // is rebuilt from the changed list.
                            viewPager.setAdapter(new ImagePagerAdapter(this));
                            viewPager.setCurrentItem(position);
                            return;
                        }
                        return;
                    } else if (resultCode != RESULT_CANCELED) {
                        if (!data.getData().equals("")) {
                            // A lookup that finds no path (null or an empty string) adds nothing.
                            String path = getPathFromDocument(data.getData());
                            if (path == null || path.isEmpty()) {
                                return;
                            }
                            // Code 5 appends the resolved path to the end of the list, then jumps
                            // the pager back to the first page.
                            MediaUtils.pendingPaths.add(path);
                            imageRecycler.getAdapter().notifyDataSetChanged();
                            viewPager.setAdapter(new ImagePagerAdapter(this));
                            viewPager.setCurrentItem(0);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (resultCode != RESULT_CANCELED) {
                    // Code 4 does not touch the list here; the list is refreshed in the thumbnails
                    // and pager, and the pager goes back to page 0.
                    imageRecycler.getAdapter().notifyDataSetChanged();
                    viewPager.setAdapter(new ImagePagerAdapter(this));
                    viewPager.setCurrentItem(0);
                    return;
                } else {
                    return;
                }
            } else if (resultCode != RESULT_CANCELED) {
                // Code 3 replaces rather than appends, so the list length is unchanged and
                // position must still be a valid index.
                MediaUtils.pendingPaths.set(position, data.getStringExtra("path"));
                imageRecycler.getAdapter().notifyDataSetChanged();
                viewPager.setAdapter(new ImagePagerAdapter(this));
                viewPager.setCurrentItem(position);
                // An ad may only show after an edit result (code 3), not after other results.
                showInterstitialAd();
                return;
            } else {
                return;
            }
        }
        // Code 1: the picked audio Uri becomes musicPath, replacing any bundled track choice, but
        // the music icons keep their old highlight.
        if (resultCode != RESULT_CANCELED) {
            musicPath = MediaUtils.getRealPathFromUri(this, data.getData());
            MediaUtils.showMessage(this, "Music selected");
        }
    }

    /**
     * Replaces the default back action with a confirmation dialog; because super is not called,
     * the screen only closes through the dialog's listeners.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("All changes will be lost");
        builder.setMessage("Go back?");
        builder.setPositiveButton("Yes", new GoHomeDialogListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Builds the screen in order: window setup before the layout is set, view lookups before
     * anything uses them, then pager, tool, music, transition and seek bar defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any window setup it does takes effect before the layout
        // is inflated.
        MediaUtils.prepareActivity(this);
        setContentView(R.layout.editvideobeforeprocessing);
        // Creates the app folders that later steps read or write, such as the hidden music and
        // borders paths.
        MediaUtils.createAppFolders(this);
        accentColor = getResources().getColor(R.color.colorAccent);
        lightColor = getResources().getColor(R.color.lightwhite);
        borderFrame = findViewById(R.id.borderframe);
        frame = findViewById(R.id.frame);
        viewPager = findViewById(R.id.vp);
        imageRecycler = findViewById(R.id.imagesrv);
        playIcon = findViewById(R.id.playicon);
        // A horizontal layout gives a single row of thumbnails.
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(new ThumbnailAdapter(this));
        // Only shows a message when the check fails; the screen still opens.
        checkFfmpeg();
        MediaUtils.ensureAssetFolders(this);
        // The pager starts with the fade transformer, which matches the transition slot 4 selected
        // just below.
        setupPager();
        selectTool(1);
        // Preselects bundled track 1, so musicPath is not empty unless the user removes the music.
        selectMusic(1);
        selectTransition(4);
        // Runs last and sets AppConfig.keyFrameInterval from the seek bar, which preview uses for
        // its delay.
        setupSeekBar();
    }

    /**
     * Registers the receiver on each resume, paired with the unregister in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only local broadcasts with the action "SETITEM" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("SETITEM"));
    }

    /**
     * Releases the preview resources when the screen is no longer visible, then unregisters the
     * receiver that onResume registered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Releasing and nulling the player keeps a later stopPreview from touching a released
            // instance.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Removing all callbacks keeps a posted slideshow step from running after the screen
            // stops.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (progressRunnable != null) {
                progressRunnable = null;
            }
        } catch (Exception e) {
        }
        // Runs outside the try block, so the receiver is unregistered even if stopping the player
        // throws.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Toggles playback: a first tap schedules the slideshow runnable and starts music, and a
     * second tap calls stopPreview.
     */
    public void preview(View view) {
        if (!playing) {
            // A new handler is made per start because stopPreview and onStop set the old one to
            // null.
            handler = new Handler();
            progressRunnable = new SlideshowRunnable(this);
            // The first step waits keyFrameInterval seconds, e.g. an interval of 3 posts after
            // 3000 ms; an interval of 0 posts with no delay.
            handler.postDelayed(progressRunnable, AppConfig.keyFrameInterval * 1000);
            // With no music chosen, preview runs silently and mediaPlayer stays null.
            if (!(musicPath.isEmpty())) {
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playing = true;
            playIcon.setImageResource(R.drawable.ic_pause);
            return;
        }
        // Reached only when playing is already true.
        stopPreview();
    }

    /**
     * Clears the border path so no border is sent on done, and hides the overlay with a
     * transparent image.
     */
    public void removeallborders(View view) {
        borderPath = "";
        borderFrame.setImageResource(android.R.color.transparent);
        borderFrame.setVisibility(View.GONE);
    }

    /**
     * Sets the spin transformer and slot 3, which sets transitionMode to 2.
     */
    public void rotate(View view) {
        stopPreview();
        viewPager.setPageTransformer(false, new SpinPageTransformer());
        selectTransition(3);
    }

    /**
     * Sets the slide-in transformer and slot 2, which sets transitionMode to 3.
     */
    public void slidein(View view) {
        stopPreview();
        viewPager.setPageTransformer(false, new SlideInPageTransformer());
        selectTransition(2);
    }

    /**
     * Shows a warning when the check call returns false; it does not stop or change anything else
     * in the activity.
     */
    private void checkFfmpeg() {
        if (!f.a.a.j.a(this).a()) {
            MediaUtils.showMessage(this, "FFMpeg is not supported on this device");
        }
    }

    /**
     * Sets up the seconds-per-image control and its label, then hands later changes to
     * SpeedSeekBarListener.
     */
    private void setupSeekBar() {
        timeText = findViewById(R.id.timetv);
        seekBar = findViewById(R.id.seekBar);
        // Progress runs from 0 to 14, and that value is used directly as seconds per image.
        seekBar.setMax(14);

        // Adds one to whatever starting progress the layout gave, clamped to the maximum of 14.
        seekBar.incrementProgressBy(1);
        // Stores seconds per image in AppConfig so preview and other screens read the same value.
        AppConfig.keyFrameInterval = seekBar.getProgress();
        // Total length is seconds per image times the image count, e.g. 3 sec with 5 images gives
        // "3 sec/pic. 15 total secs".
        int totalTime = seekBar.getProgress() * MediaUtils.pendingPaths.size();
        timeText.setText("" + seekBar.getProgress() + " sec/pic. " + totalTime + " total secs");
        seekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
    }

    /**
     * Gives the pager the fade transformer and an adapter over the current pendingPaths list.
     */
    private void setupPager() {
        // The transformer is set before the adapter, so the first pages are laid out with it
        // applied.
        viewPager.setPageTransformer(false, new FadePageTransformer());
        viewPager.setAdapter(new ImagePagerAdapter(this));
    }

    /**
     * Stops the preview and opens the reorder screen with request code 4; the return only
     * refreshes the views from the shared list.
     */
    public void swap(View view) {
        stopPreview();
        startActivityForResult(new Intent(this, ReOrderImages.class), 4);
    }

    public void swapheadertop(View view) {
        selectTool(6);
    }

    public void timesetting(View view) {
        selectTool(4);
    }

    /**
     * Shows at most one interstitial per call, trying four preloaded ads in a fixed order and
     * using the first one that is loaded, and only while MediaUtils.throttleOpen is true.
     */
    private void showInterstitialAd() {
        // startCooldown is called before show, which sets up the throttle before the next call to
        // this method.
        if (MediaUtils.throttleOpen && Home.firstAd != null && Home.firstAd.isAdLoaded()) {
            MediaUtils.startCooldown();
            Home.firstAd.show();
            // The shown ad is reloaded right away so that slot can be used again later.
            Home.firstAd.loadAd();
        } else if (MediaUtils.throttleOpen && Home.secondAd != null && Home.secondAd.isAdLoaded()) {
            MediaUtils.startCooldown();
            Home.secondAd.show();
            Home.secondAd.loadAd();
        } else if (MediaUtils.throttleOpen && Home.thirdAd != null && Home.thirdAd.isAdLoaded()) {
            MediaUtils.startCooldown();
            Home.thirdAd.show();
            Home.thirdAd.loadAd();
        } else if (MediaUtils.throttleOpen && Home.fourthAd != null && Home.fourthAd.isAdLoaded()) {
            MediaUtils.startCooldown();
            Home.fourthAd.show();
            Home.fourthAd.loadAd();
        }
    }

    /**
     * Stops music and any scheduled slideshow step, and resets the play button; errors during
     * release are ignored so the reset at the end always runs.
     */
    private void stopPreview() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (handler != null) {
                if (progressRunnable != null) {
                    // The runnable is removed by reference first, then all remaining callbacks and
                    // messages are cleared.
                    handler.removeCallbacks(progressRunnable);
                }
                // Passing null clears every pending callback and message on this handler, not only
                // the slideshow step.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (progressRunnable != null) {
                progressRunnable = null;
            }
        } catch (Exception e) {
        }
        // Set after the try block so the next preview tap always starts playback, even if
        // releasing failed.
        playing = false;
        playIcon.setImageResource(R.drawable.ic_play_arrow);
    }

    public void transitions(View view) {
        selectTool(1);
    }

    /**
     * Serves one page per entry in MediaUtils.pendingPaths, decoding each image file when its page
     * is created.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        /**
         * Gets the inflater from the given context, which must be a Context able to provide
         * LAYOUT_INFLATER_SERVICE.
         */
        ImagePagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the shared list live, so a changed list must be followed by a new adapter or a
            // data-set notification before the pager shows it.
            return MediaUtils.pendingPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = this.inflater.inflate(R.layout.pager_item, container, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(MediaUtils.pendingPaths.get(position)));
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts the page to LinearLayout, so the root of pager_item must be a LinearLayout or
            // this throws.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity comparison
            // matches each page to its key.
            return view == object;
        }
    }
}
