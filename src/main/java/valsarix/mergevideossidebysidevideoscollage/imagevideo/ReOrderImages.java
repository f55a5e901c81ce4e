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
import valsarix.mergevideossidebysidevideoscollage.imagevideo.helpers.SpacingItemDecoration;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Reorders the images in a three-column grid. Next returns -1 (RESULT_OK) and back returns 0
 * (RESULT_CANCELED), each with an empty Intent.
 */
public class ReOrderImages extends androidx.appcompat.app.m {
    private BroadcastReceiver reorderReceiver = new ReorderTitleReceiver(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(d.a.a.a.h_2.a(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.ensureAssetFolders(this);
        setContentView(R.layout.editscreen);
        RecyclerView rvColors = (RecyclerView) findViewById(R.id.rv);
        rvColors.setLayoutManager(new GridLayoutManager(this, 3));
        rvColors.a(new SpacingItemDecoration(3));
        rvColors.setAdapter(new ReorderAdapter(this, rvColors));
    }

    public void next(View view) {
        MediaUtils.vibrate(this);
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(0, new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "SETITEM" broadcasts are handled only between onResume and onStop; this registration and
        // the removal in onStop must stay paired.
        b.n.a.b_2.a(this).a(this.reorderReceiver, new IntentFilter("SETITEM"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        b.n.a.b_2.a(this).a(this.reorderReceiver);
    }
}
