/*
 * Checks UpdateChecker against AppStore. A newer published version brings up a dialog whose
 * positive button opens the store page for this package. An up-to-date app shows a toast only when
 * the second argument is 1. The published version is set back to 0 after each test.
 */
package com.elvalio.itelmobiledialer.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import appstore.AppStore;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Built anew for each test, since JUnit creates a new instance per test method.
     */
    Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @After
    public void unpublish() {
        // With 0 published, newestVersionCode answers the installed version again, so the next
        // test starts up to date.
        AppStore.publish(0);
    }

    @Test
    public void newerVersionOpensStorePage() {
        // The largest int is always newer than the installed version code.
        AppStore.publish(Integer.MAX_VALUE);
        UpdateChecker.checkForUpdate(activity, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void upToDateToastOnlyWhenAsked() {
        // With 0, an up-to-date check stays silent: no toast and no dialog.
        UpdateChecker.checkForUpdate(activity, 0);
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        UpdateChecker.checkForUpdate(activity, 1);
        assertEquals(activity.getString(R.string.app_up_to_date), ShadowToast.getTextOfLatestToast());
    }
}
