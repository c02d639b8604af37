/*
 * Wraps one SQLite file, messages.db at schema version 1, through a process-wide instance tied to
 * the application context. Inserting a pushed message refreshes a status-bar count notification.
 * SMS writes normalize the number first, so inserts, lookups and thread deletes all match on the
 * same stripped form, and then announce the change. The cursor-returning reads leave closing to
 * the caller.
 */
package database;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

/**
 * The app's SQLite store: pushed messages and the SMS threads. SMS types: 0 sent, 1 failed,
 * 2 pending. Every SMS change is notified on SMS_URI, which the SMS loaders watch.
 */
public class MessageDatabase extends SQLiteOpenHelper {
    public static final Uri SMS_URI = Uri.parse("content://com.elvalio.itelmobiledialer/sms");
    /**
     * Shared by both SMS queries, so their cursors carry the same columns, including the _id a
     * CursorAdapter needs.
     */
    private static final String SMS_COLUMNS = "_id, number, content, date, type";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Guarded by the synchronized getInstance.
     */
    private static MessageDatabase instance;

    private final Context context;

    private MessageDatabase(Context context) {
        // At version 1, onCreate runs only when messages.db does not exist yet.
        super(context, "messages.db", null, 1);
        this.context = context;
    }

    public static synchronized MessageDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Created on the first call, and again only when the application context differs from the
        // one it was built with.
        if (instance == null || instance.context != app) {
            instance = new MessageDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT,"
                + " time INTEGER, type INTEGER, has_link INTEGER)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, content TEXT,"
                + " date INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(MessageEntry entry) {
        ContentValues values = new ContentValues();
        values.put("title", entry.title);
        values.put("body", entry.body);
        values.put("time", entry.time);
        values.put("type", entry.type);
        values.put("has_link", entry.hasLink);
        // insert returns the new row id, or -1 when the insert fails; the notification is
        // refreshed either way.
        long id = getWritableDatabase().insert("messages", null, values);
        updateNotification();
        return id;
    }

    /** Shows the count of stored messages in the status bar, or removes the notification at 0. */
    public void updateNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the rows on every call, so the notification reflects the table rather than a
        // running tally.
        long count = DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages");
        if (count == 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Notification channels exist from API 26; creating an existing channel id again does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("messages",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Reusing NOTIFICATION_ID makes each call replace the earlier notification instead of
        // adding one.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "messages")
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(count + " messages")
                .setNumber((int) count)
                .build());
    }

    public long insertSms(String number, String content, int type) {
        ContentValues values = new ContentValues();
        // Stored normalized, so "(555) 123-4567" and "555 123 4567" both become "5551234567" and
        // land in one thread.
        values.put("number", normalizeNumber(number));
        values.put("content", content);
        // The date is always the insert time in epoch milliseconds, not a time given by the
        // caller.
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        long id = getWritableDatabase().insert("sms", null, values);
        smsChanged();
        return id;
    }

    public void updateSmsType(long id, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Matches by row id; an id with no row changes nothing but still notifies the loaders.
        getWritableDatabase().update("sms", values, "_id = ?", new String[]{String.valueOf(id)});
        smsChanged();
    }

    public Cursor getSmsByNumber(String number) {
        // Oldest first, since _id grows with each insert.
        return getReadableDatabase().rawQuery("SELECT " + SMS_COLUMNS + " FROM sms WHERE number = ? ORDER BY _id",
                new String[]{normalizeNumber(number)});
    }

    /** The latest message of each number, newest thread first. */
    public Cursor getSmsHistory(int limit) {
        // The inner query picks each number's highest _id, its newest message; the outer query
        // sorts those rows newest first and keeps limit of them. For rows (1,A), (2,B), (3,A) with
        // limit 10 the result is id 3, then id 2.
        return getReadableDatabase().rawQuery("SELECT " + SMS_COLUMNS + " FROM sms WHERE _id IN"
                + " (SELECT MAX(_id) FROM sms GROUP BY number) ORDER BY _id DESC LIMIT ?",
                new String[]{String.valueOf(limit)});
    }

    public String getMessageContent(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT content FROM sms WHERE _id = ?", new String[]{id})) {
            // try-with-resources closes this cursor; the result is null when the id has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void deleteMessage(String id) {
        getWritableDatabase().delete("sms", "_id = ?", new String[]{id});
        smsChanged();
    }

    public void deleteThread(String number) {
        // Removes every message of the number's thread, matching on the normalized form used by
        // insertSms.
        getWritableDatabase().delete("sms", "number = ?", new String[]{normalizeNumber(number)});
        smsChanged();
    }

    /** The number as stored: without spaces, dashes, dots or brackets. */
    public String normalizeNumber(String number) {
        // Removes whitespace, hyphens, parentheses and dots while keeping a leading +, so "+1
        // (555) 123.4567" becomes "+15551234567".
        return number == null ? "" : number.replaceAll("[\\s\\-().]", "");
    }

    private void smsChanged() {
        // Loaders whose cursors use SMS_URI as their notification URI load again after this call.
        context.getContentResolver().notifyChange(SMS_URI, null);
    }
}
