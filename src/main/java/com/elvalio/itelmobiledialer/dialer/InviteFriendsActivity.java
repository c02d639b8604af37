// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class InviteFriendsActivity extends FragmentActivity {
    public static class InviteFriendsFragment extends Fragment {
    }
}
