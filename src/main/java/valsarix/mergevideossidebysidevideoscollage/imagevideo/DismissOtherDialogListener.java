/*
 * Dialog button handler that just dismisses the dialog it is attached to and does nothing to the
 * editor.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.DialogInterface;

class DismissOtherDialogListener implements DialogInterface.OnClickListener {

    final EditVideoBeforeProcessing editor;

    DismissOtherDialogListener(EditVideoBeforeProcessing editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
