/*
 * Loads the message history into the activity's shared smsCursor field, passing loadedPages * 50
 * to getSmsHistory (3 pages gives 150), and returns that same cursor. smsCount, which bounds
 * SelectAllListener's loop, is set to its row count. On SQLException, the trace is printed and the
 * field keeps its previous cursor.
 */
package com.elvalio.itelmobiledialer.sms;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import database.MessageDatabase;

final class SmsHistoryLoader extends loader.BaseCursorLoader {

    final SMSHistoryFragmentActivity activity;

    SmsHistoryLoader(SMSHistoryFragmentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Cursor loadInBackground() {

        try {
            activity.smsCursor = MessageDatabase.getInstance(getContext())
                    .getSmsHistory(activity.loadedPages * 50);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (activity.smsCursor != null) {
            activity.smsCount = activity.smsCursor.getCount();
            registerCursorObserver(activity.smsCursor, MessageDatabase.SMS_URI);
        }

        return activity.smsCursor;
    }
}
