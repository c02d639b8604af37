// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.sms;

import android.database.Cursor;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.elvalio.itelmobiledialer.util.BaseActivity;

import java.util.ArrayList;

public class SMSHistoryFragmentActivity extends BaseActivity {
    CheckBox selectAllCheckBox;
    Cursor smsCursor;
    ArrayList<String> selectedNumbers = new ArrayList<>();
    int smsCount;
    int loadedPages = 1;
    SmsHistoryAdapter smsAdapter;

    abstract class SmsHistoryAdapter extends BaseAdapter {
        SMSHistoryFragmentActivity activity = SMSHistoryFragmentActivity.this;
    }

    static final class SmsHistoryHolder {
        String number;
    }
}
