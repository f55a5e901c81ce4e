/*
 * Dialog button handler that closes the dialog and opens EditImageActivity for a result.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.DialogInterface;
import android.content.Intent;

import valsarix.mergevideossidebysidevideoscollage.imageditor.EditImageActivity;

class OpenImageEditorListener implements DialogInterface.OnClickListener {

    final EditVideoBeforeProcessing editor;

    OpenImageEditorListener(EditVideoBeforeProcessing editor) {
        this.editor = editor;
    }

    /**
     * Whatever EditImageActivity returns arrives in the editor's onActivityResult under request
     * code 6, so that code must match there.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.editor, EditImageActivity.class);
        intent.putExtra("POSITION", 5000);
        this.editor.startActivityForResult(intent, 6);
    }
}
