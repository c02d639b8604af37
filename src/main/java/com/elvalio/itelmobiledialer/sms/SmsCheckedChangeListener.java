/*
 * Keeps selectedNumbers in step with one row checkbox, finding the row's SmsHistoryHolder on the
 * tag of the checkbox's grandparent view. A number is added only when it is checked and absent,
 * and removed only when it is unchecked and present, so this listener never adds a number twice.
 */
package com.elvalio.itelmobiledialer.sms;

import android.view.View;
import android.widget.CompoundButton;

final class SmsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SMSHistoryFragmentActivity.SmsHistoryAdapter owner;

    SmsCheckedChangeListener(SMSHistoryFragmentActivity.SmsHistoryAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {

        SMSHistoryFragmentActivity.SmsHistoryHolder holder = (SMSHistoryFragmentActivity.SmsHistoryHolder) ((View) v.getParent().getParent()).getTag();
        if (owner.activity.selectedNumbers.contains(holder.number) && !isChecked) {

            owner.activity.selectedNumbers.remove(holder.number);

            // setChecked fires no click listener, so clearing select-all here does not run
            // SelectAllListener and the other selections stay.
            if(owner.activity.selectAllCheckBox.isChecked())
                owner.activity.selectAllCheckBox.setChecked(false);

        } else if (!owner.activity.selectedNumbers.contains(holder.number) && isChecked) {

            owner.activity.selectedNumbers.add(holder.number);

        }

    }
}
