/*
 * Shows a ViewPager backed by InviteFriendsPagerAdapter on the support fragment manager.
 * InviteFriendsFragment inflates the page layout and listens to its share button. A tap builds a
 * plain-text ACTION_SEND intent holding the invite string and wraps it in a chooser, so the user
 * picks the app that sends it.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * Invite friends: a one-page pager whose share button sends the invite text.
 */
public class InviteFriendsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends);
        ((ViewPager) findViewById(R.id.invite_pager)).setAdapter(new InviteFriendsPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Static nested class, so the fragment manager can recreate it with its no-argument
     * constructor after a configuration change.
     */
    public static class InviteFriendsFragment extends Fragment implements View.OnClickListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.invite_friends_page, container, false);
            page.findViewById(R.id.invite_share).setOnClickListener(this);
            return page;
        }

        /** The share button. */
        @Override
        public void onClick(View view) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text));
            startActivity(Intent.createChooser(send, getString(R.string.more_invite_friends)));
        }
    }
}
