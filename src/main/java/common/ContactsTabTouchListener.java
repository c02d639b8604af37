/*
 * Touch listener for the contacts tab that consumes nothing, so every touch goes on to the tab's
 * normal handling.
 */
package common;

import android.view.MotionEvent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

public final class ContactsTabTouchListener implements View.OnTouchListener {
    public ContactsTabTouchListener(RootActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false; // the tab still switches
    }
}
