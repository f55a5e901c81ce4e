package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.AppConfig;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

class SlideshowRunnable implements Runnable {
    final EditVideoBeforeProcessing editActivity;

    SlideshowRunnable(EditVideoBeforeProcessing editVideoBeforeProcessing) {
        this.editActivity = editVideoBeforeProcessing;
    }

    @Override
    public void run() {
        // Advances the preview page and reposts itself every keyFrameInterval seconds. The
        // position wraps after the last path, e.g. with 3 paths: 0, 1, 2, 0.
        if (MediaUtils.pendingPaths.size() - 1 == this.editActivity.position) {
            this.editActivity.position = 0;
        } else {
            this.editActivity.position++;
        }
        this.editActivity.viewPager.setCurrentItem(this.editActivity.position, true);
        this.editActivity.handler.postDelayed(this, AppConfig.keyFrameInterval * 1000);
    }
}
