/*
 * Tests of the More tab and the invite screen. The first test checks the ad view, the URL loaded
 * into the top-up page and the activities that two entries open. The second checks that sharing
 * starts an intent whose EXTRA_INTENT is an ACTION_SEND carrying the invite text.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.elvalio.itelmobiledialer.sms.SMSHistoryFragmentActivity;
import com.elvalio.itelmobiledialer.topup.TopUpLauncher;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MorePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moreTabShowsAdEntriesAndTopUpPage() {
        // pageUrl is static and read while the activity is set up. It is set just before building
        // and cleared right after, so it cannot carry over into other tests.
        TopUpLauncher.pageUrl = "http://127.0.0.1:8080/topup";
        MorePageActivity more = Robolectric.buildActivity(MorePageActivity.class).setup().get();
        TopUpLauncher.pageUrl = null;
        assertEquals(View.VISIBLE, more.adView.getVisibility());
        assertEquals("http://127.0.0.1:8080/topup", shadowOf((WebView) more.findViewById(R.id.topup_page)).getLastLoadedUrl());

        more.findViewById(R.id.more_sms_history).performClick();
        assertEquals(SMSHistoryFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.more_invite_friends).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteFriendsSharesTheInviteText() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Work posted during setup runs first, so the pager is read in its settled state with one
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) invite.findViewById(R.id.invite_pager)).getAdapter().getCount());
        invite.findViewById(R.id.invite_share).performClick();
        // The send intent is nested in EXTRA_INTENT of the started intent, the way a chooser
        // carries its target.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.invite_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
