/*
 * Shows the images in a three-column grid through ReorderAdapter, which is given only this
 * activity and the RecyclerView. The screen reports back to its caller: next sets RESULT_OK and
 * back sets RESULT_CANCELED, each with an empty Intent, and both then finish. Between onResume and
 * onStop, ReorderTitleReceiver handles "SETITEM" local broadcasts.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.adapters.ReorderAdapter;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.SpacingItemDecoration;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ReOrderImages extends androidx.appcompat.app.AppCompatActivity {
    private BroadcastReceiver reorderReceiver = new ReorderTitleReceiver(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.ensureAssetFolders(this);
        setContentView(R.layout.editscreen);
        // Uses the same grid setup as the picker screen: three columns and SpacingItemDecoration
        // with a count of 3.
        RecyclerView rvImages = (RecyclerView) findViewById(R.id.rv);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.addItemDecoration(new SpacingItemDecoration(3));
        rvImages.setAdapter(new ReorderAdapter(this, rvImages));
    }

    public void next(View view) {
        MediaUtils.vibrate(this);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handled here instead of by super, so the caller receives RESULT_CANCELED with an
        // empty Intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.reorderReceiver, new IntentFilter("SETITEM"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.reorderReceiver);
    }
}
