/*
 * Pager adapter with a single page. getItem ignores position and builds a new
 * InviteFriendsActivity.InviteFriendsFragment each time it is called.
 */
package com.elvalio.itelmobiledialer.dialer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

final class InviteFriendsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final int getCount() {
        return 1;
    }

    public final Fragment getItem(int position) {
        return new InviteFriendsActivity.InviteFriendsFragment();
    }

    InviteFriendsPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
