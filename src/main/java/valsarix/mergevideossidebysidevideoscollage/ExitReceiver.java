/*
 * Finishes the Home activity on any broadcast it receives; Home registers it only for the local
 * "EXIT" action.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final Home home;

    ExitReceiver(Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.home.finish();
    }
}
