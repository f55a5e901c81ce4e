/*
 * Runs when a dialog button is chosen: it closes the dialog and starts the system picker for
 * images in external media.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Closes the dialog, then opens the gallery to pick one picture for a result.
 */
class ImportFromGalleryListener implements DialogInterface.OnClickListener {

    /**
     * The activity that starts the picker and so receives its result.
     */
    final EditVideoBeforeProcessing editor;

    ImportFromGalleryListener(EditVideoBeforeProcessing editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result returns to this activity under request code 5, which appends the picture.
        this.editor.startActivityForResult(intent, 5);
    }
}
