/*
 * Touch listener for the recents tab that consumes nothing, so every touch goes on to the tab's
 * normal handling.
 */
package common;

import android.view.MotionEvent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class RecentsTabTouchListener implements View.OnTouchListener {
    public RecentsTabTouchListener(RootActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false; // the tab still switches
    }
}
