/*
 * Lets the user build a list of image file paths for a slideshow. Each pick opens the system
 * content chooser, and the returned URI is turned into a file path by up to three lookups, each
 * falling back to the next. The path is appended to selectedImages, which the grid adapter shows
 * in three columns. Removals arrive as "DELETEITEM" local broadcasts, which RemoveItemReceiver
 * applies to the same list. Once at least two paths are held, next copies them into
 * MediaUtils.pendingPaths and opens EditVideoBeforeProcessing, either at once or after an
 * interstitial ad is dismissed.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import valsarix.mergevideossidebysidevideoscollage.Home;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.adapters.GridImageAdapter;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.SpacingItemDecoration;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class AddImages extends androidx.appcompat.app.AppCompatActivity implements GalleryMarker {
    /**
     * Stays hidden until onActivityResult adds the first path. RemoveItemReceiver checks it for
     * null before editing the list.
     */
    RecyclerView recyclerView;
    /**
     * This is the list the grid adapter displays. It is cleared in onCreate, and pickimages
     * refuses new picks once it holds 200 entries. RemoveItemReceiver removes entries from it by
     * position.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Handles "DELETEITEM" broadcasts while it is registered, from onResume until onStop.
     */
    private BroadcastReceiver deleteReceiver = new RemoveItemReceiver(this);

    /**
     * First lookup: takes the part of the document ID after the colon (for example "image:42"
     * gives "42") and reads the _data column for that _id from the MediaStore images table. Any
     * exception moves on to getPathFromMediaCursor, such as a URI that is not a document or an ID
     * with no colon. A query that runs but finds no row returns "" without trying the other
     * lookups.
     */
    private String getPathFromDocumentUri(Uri uri) {
        try {
            String realPath = "";
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            String[] column = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                realPath = cursor.getString(columnIndex);
            }
            cursor.close();
            return realPath;
        } catch (Exception e) {
            return getPathFromMediaCursor(uri);
        }
    }

    /**
     * Second lookup: queries the URI itself for _data through a CursorLoader. A null cursor gives
     * null. An exception, such as from an empty cursor or a missing column, moves on to
     * getPathFromResolver.
     */
    @SuppressLint({"NewApi"})
    private String getPathFromMediaCursor(Uri contentUri) {
        try {
            String[] proj = new String[]{"_data"};
            String result = null;
            Cursor cursor = new androidx.loader.content.CursorLoader(this, contentUri, proj, null, null, null).loadInBackground();
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            return getPathFromResolver(contentUri);
        }
    }

    /**
     * Last lookup: queries the URI directly through the content resolver. On any failure it asks
     * the user to pick from another gallery and returns "", which onActivityResult ignores.
     */
    private String getPathFromResolver(Uri selectedImage) {
        try {
            String[] column = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(selectedImage, column, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(column[0]);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        } catch (Exception e) {
            MediaUtils.showMessage(this, "Please pick image from different gallery");
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches pickimages.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && !data.getData().equals("")) {
            // A lookup that finds no path ("" or null) adds nothing.
            String path = getPathFromDocumentUri(data.getData());
            if (path == null || path.isEmpty()) {
                return;
            }
            // On every add, the empty-state view is hidden and the grid is shown, so the first
            // pick switches the screen from empty to the grid.
            this.selectedImages.add(path);
            findViewById(R.id.nothingll).setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump, so views inflated by this screen pass through its
        // interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.ensureAssetFolders(this);
        setContentView(R.layout.chooseimages);
        this.selectedImages.clear();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Hidden until onActivityResult adds the first path.
        this.recyclerView.setVisibility(View.GONE);
        // Three columns, with SpacingItemDecoration given the same count of 3.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(3));
        // The adapter is given the selectedImages object itself. onActivityResult and
        // RemoveItemReceiver change that list and then notify this adapter.
        this.recyclerView.setAdapter(new GridImageAdapter(this, this.selectedImages, this.recyclerView));
    }

    /**
     * Picking is refused once the list already holds 200 paths. The result comes back to
     * onActivityResult with request code 1.
     */
    public void pickimages(View view) {
        MediaUtils.vibrate(this);
        if (this.selectedImages != null) {
            if (this.selectedImages.size() >= 200) {
                MediaUtils.showMessage(this, "You can only select 200 images.");
                return;
            }
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    public void next(View view) {
        MediaUtils.vibrate(this);
        if (this.selectedImages == null || this.selectedImages.size() < 2) {
            MediaUtils.showMessage(this, "Minimum 2 photos are required");
            return;
        }
        // The previously shared list is cleared first, then replaced by a copy of the selection,
        // so clearing pendingPaths again (a second tap) leaves selectedImages as it is.
        MediaUtils.pendingPaths.clear();
        MediaUtils.pendingPaths = new ArrayList<>(this.selectedImages);
        showAdAndNavigate();
    }

    // Shows the first loaded interstitial and reloads it; the listener opens the editor once it is dismissed.
    private void showAdAndNavigate() {
        // 1. First ad
        if (MediaUtils.throttleOpen
                && Home.firstAd != null && Home.firstAd.isAdLoaded()) {
            // The checks run in the order first, third, fourth, second. A branch is taken only
            // when throttleOpen is set and that ad is non-null and loaded. Each branch installs a
            // listener that opens the editor on dismissal, starts the cooldown, shows the ad and
            // then calls loadAd on the same object. Each branch returns right away, so at most one
            // ad is shown per call.
            Home.firstAd.setAdListener(new ToEditAdListenerOne(this));
            MediaUtils.startCooldown();
            Home.firstAd.show();
            Home.firstAd.loadAd();
            return;
        }

        // 2. Third ad
        if (MediaUtils.throttleOpen
                && Home.thirdAd != null && Home.thirdAd.isAdLoaded()) {
            // Same steps with the third ad and ToEditAdListenerTwo.
            Home.thirdAd.setAdListener(new ToEditAdListenerTwo(this));
            MediaUtils.startCooldown();
            Home.thirdAd.show();
            Home.thirdAd.loadAd();
            return;
        }

        // 3. Fourth ad
        if (MediaUtils.throttleOpen
                && Home.fourthAd != null && Home.fourthAd.isAdLoaded()) {
            // Same steps with the fourth ad and ToEditAdListenerThree.
            Home.fourthAd.setAdListener(new ToEditAdListenerThree(this));
            MediaUtils.startCooldown();
            Home.fourthAd.show();
            Home.fourthAd.loadAd();
            return;
        }

        // 4. Second ad
        if (MediaUtils.throttleOpen
                && Home.secondAd != null && Home.secondAd.isAdLoaded()) {
            // Same steps with the second ad and ToEditAdListenerFour.
            Home.secondAd.setAdListener(new ToEditAdListenerFour(this));
            MediaUtils.startCooldown();
            Home.secondAd.show();
            Home.secondAd.loadAd();
            return;
        }

        // 5. Fallback — no ad
        startActivity(new Intent(this, EditVideoBeforeProcessing.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the picker, so leaving the editor does not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on each resume and removed on each stop, so grid deletions
        // are applied only between those calls.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteReceiver, new IntentFilter("DELETEITEM"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteReceiver);
    }
}
