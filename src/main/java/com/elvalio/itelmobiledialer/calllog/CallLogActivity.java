// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.calllog;

import android.app.Activity;

public class CallLogActivity extends Activity {
}
