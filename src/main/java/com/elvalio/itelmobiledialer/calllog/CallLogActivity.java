/*
 * Shows the call log layout; onCreate only sets the content view, and no data or listeners are
 * attached here.
 */
package com.elvalio.itelmobiledialer.calllog;

import android.app.Activity;
import android.os.Bundle;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

public class CallLogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);
    }
}
