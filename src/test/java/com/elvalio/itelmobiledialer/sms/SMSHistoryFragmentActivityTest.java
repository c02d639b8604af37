/*
 * Checks the SMS history list: messages are grouped into one row per number, the select-all box
 * checks every row, unchecking one row clears select-all, and tapping a row opens
 * ShowSMSDetailsActivity for its number. Messages are inserted into the MessageDatabase singleton
 * before the activity starts.
 */
package com.elvalio.itelmobiledialer.sms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import database.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
public class SMSHistoryFragmentActivityTest {
    @Test
    public void listsOneRowPerNumber_selectsAll_uncheckClearsSelectAll_rowOpensThread() throws Exception {
        MessageDatabase db = MessageDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Three messages from two numbers, so two rows are expected.
        db.insertSms("111", "a", 0);
        db.insertSms("222", "b", 0);
        db.insertSms("111", "c", 0);
        SMSHistoryFragmentActivity activity = Robolectric.buildActivity(SMSHistoryFragmentActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sms_history_list);
        // Rows arrive asynchronously. The loop polls up to 100 times, 20 ms apart (about two
        // seconds), and drains the main looper each time so the loaded rows reach the list.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());

        activity.selectAllCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("111", "222")), new HashSet<>(activity.selectedNumbers));
        // The second row's own checkbox follows select-all.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.sms_check)).isChecked());

        View row = list.getChildAt(0);
        // Each row's tag holds its number, read before the click so the opened thread can be
        // matched to it.
        String number = ((SMSHistoryFragmentActivity.SmsHistoryHolder) row.getTag()).number;
        row.findViewById(R.id.sms_check).performClick();
        assertFalse(activity.selectAllCheckBox.isChecked());
        // Unchecking one of two rows leaves one number selected.
        assertEquals(1, activity.selectedNumbers.size());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowSMSDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(number, started.getStringExtra("number"));
    }
}
