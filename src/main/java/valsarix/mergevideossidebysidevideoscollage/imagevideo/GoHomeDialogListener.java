/*
 * Dialog button handler that closes the dialog, opens Home with a fade and finishes the editor
 * activity.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.DialogInterface;
import android.content.Intent;

import valsarix.mergevideossidebysidevideoscollage.Home;

class GoHomeDialogListener implements DialogInterface.OnClickListener {

    final EditVideoBeforeProcessing editor;

    GoHomeDialogListener(EditVideoBeforeProcessing editor) {
        this.editor = editor;
    }

    /**
     * finish() runs after startActivity, so the editor leaves the back stack and Back from Home
     * does not return to it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.editor.startActivity(new Intent(this.editor, Home.class));
        this.editor.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.editor.finish();
    }
}
