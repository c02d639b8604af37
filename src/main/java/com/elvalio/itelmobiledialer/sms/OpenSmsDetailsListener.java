/*
 * Click handler for one history row. It keeps that row's number, message, status and date, and on
 * click starts ShowSMSDetailsActivity from the owning adapter's activity, passing the four values
 * as extras under the same names. Of these extras, the details screen's onCreate reads only
 * "number".
 */
package com.elvalio.itelmobiledialer.sms;

import android.content.Intent;
import android.view.View;

final class OpenSmsDetailsListener implements View.OnClickListener {
    final SMSHistoryFragmentActivity.SmsHistoryAdapter owner;
    final String number;
    final String message;
    final long status;
    final long date;

    OpenSmsDetailsListener(SMSHistoryFragmentActivity.SmsHistoryAdapter owner, String number, String message, long status, long date) {
        this.owner = owner;
        this.number = number;
        this.message = message;
        this.status = status;
        this.date = date;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner.activity, ShowSMSDetailsActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("message", message);
        intent.putExtra("status", status);
        intent.putExtra("date", date);

        owner.activity.startActivity(intent);

    }
}
