// SKELETON: compiles only; to be filled
package database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MessageDatabase {
    public static final Uri SMS_URI = Uri.parse("content://com.elvalio.itelmobiledialer/sms");

    public static MessageDatabase getInstance(Context context) {
        return new MessageDatabase();
    }

    public long insert(MessageEntry entry) {
        return 0;
    }

    public void updateNotification() {
    }

    /** Stores one SMS row; type 0 sent, 1 failed, 2 pending. Returns its id. */
    public long insertSms(String number, String content, int type) {
        return 0;
    }

    public void updateSmsType(long id, int type) {
    }

    public Cursor getSmsByNumber(String number) {
        return null;
    }

    public Cursor getSmsHistory(int limit) {
        return null;
    }

    public String getMessageContent(String id) {
        return null;
    }

    public void deleteMessage(String id) {
    }

    public void deleteThread(String number) {
    }

    public String normalizeNumber(String number) {
        return number;
    }
}
