// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;

public class MorePageActivity extends Activity {
}
