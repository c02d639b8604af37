/*
 * Queries the activity's smsDatabase for the messages of ShowSMSDetailsActivity.currentNumber. An
 * SQLException is printed and yields null. Otherwise, the row count goes into the activity's
 * totalCount, and the cursor is handed with MessageDatabase.SMS_URI to registerCursorObserver.
 */
package com.elvalio.itelmobiledialer.sms;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import database.MessageDatabase;

final class SmsDetailsLoader extends loader.BaseCursorLoader {
    final ShowSMSDetailsActivity activity;

    SmsDetailsLoader(ShowSMSDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;

        try {
            cursor = activity.smsDatabase.getSmsByNumber(ShowSMSDetailsActivity.currentNumber);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            activity.totalCount = cursor.getCount();

            registerCursorObserver(cursor, MessageDatabase.SMS_URI);

        }

        return cursor;
    }
}
