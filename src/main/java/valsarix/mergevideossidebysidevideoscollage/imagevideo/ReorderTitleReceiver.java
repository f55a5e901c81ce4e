/*
 * Broadcast receiver that sets the ReOrderImages screen's title text from the broadcast's TITLE
 * extra.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import valsarix.mergevideossidebysidevideoscollage.R;

class ReorderTitleReceiver extends BroadcastReceiver {

    final ReOrderImages reorderImages;

    ReorderTitleReceiver(ReOrderImages reOrderImages) {
        this.reorderImages = reOrderImages;
    }

    /**
     * findViewById runs on each broadcast. An intent without a TITLE extra makes getStringExtra
     * return null, which is passed straight to setText.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((TextView) this.reorderImages.findViewById(R.id.title)).setText(intent.getStringExtra("TITLE"));
    }
}
