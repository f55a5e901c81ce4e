/*
 * Broadcast receiver that moves the editor's pager to the page named in the broadcast.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EditVideoPositionReceiver extends BroadcastReceiver {

    final EditVideoBeforeProcessing editor;

    EditVideoPositionReceiver(EditVideoBeforeProcessing editor) {
        this.editor = editor;
    }

    /**
     * A missing POSITION extra falls back to 0, the first page. The value is stored in
     * editor.position before the pager moves, so both hold the same index.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int position = intent.getIntExtra("POSITION", 0);
        this.editor.position = position;
        this.editor.viewPager.setCurrentItem(position);
    }
}
