/*
 * Brings selectedNumbers in line with the select-all checkbox. When the box is checked, the set is
 * filled with every row's number; when it is unchecked, the set is emptied. Either way, the
 * adapter is told afterwards to redraw its rows.
 */
package com.elvalio.itelmobiledialer.sms;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {

    final SMSHistoryFragmentActivity activity;

    SelectAllListener(SMSHistoryFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // check all functionality
        if(activity.selectAllCheckBox.isChecked()){
            activity.selectAllCheckBox.setChecked(true);
            activity.smsCursor.moveToFirst();
            activity.selectedNumbers.clear();

            // SmsHistoryLoader sets smsCount to the cursor's row count, so starting from
            // moveToFirst the loop reads each row's "number" column once. The shared cursor is
            // rewound to its first row afterwards.
            for (int i = 0; i < activity.smsCount; i++) {
                activity.selectedNumbers.add(activity.smsCursor.getString(activity.smsCursor.getColumnIndex("number")));
                activity.smsCursor.moveToNext();
            }

            activity.smsCursor.moveToFirst();

        }
        else{
            // uncheck all functionality
            activity.selectAllCheckBox.setChecked(false);
            activity.selectedNumbers.clear();
        }
        activity.smsAdapter.notifyDataSetChanged();
    }
}
