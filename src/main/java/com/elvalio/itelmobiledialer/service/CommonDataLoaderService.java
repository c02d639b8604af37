/*
 * Each start runs loadContactImages on a new thread and then calls stopSelf for that start id.
 * START_NOT_STICKY keeps the system from restarting the service after it is killed. The loader
 * walks each phone row's number and contact id, opens that contact's photo stream and decodes it
 * into the shared cache. The service is only started, never bound: onBind returns null.
 */
package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.provider.ContactsContract;

import java.io.InputStream;

import contacts.ContactImageCache;
import database.MessageDatabase;
import logging.AppLogger;

/**
 * Fills ContactImageCache with the photos of the phone's contacts, keyed by normalized number,
 * then stops.
 */
public class CommonDataLoaderService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            loadContactImages();
            // stopSelf(startId) stops only if no later start has arrived, so an overlapping start
            // keeps the service alive for its own thread.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private void loadContactImages() {
        MessageDatabase database = MessageDatabase.getInstance(this);
        String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            // A null cursor ends the loop without error.
            while (cursor != null && cursor.moveToNext()) {
                try (InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(1)))) {
                    // Contacts without a photo give null and are skipped. A contact with several
                    // numbers gets one entry per number, decoding the photo again each time.
                    if (photo != null) {
                        ContactImageCache.contactImages.put(database.normalizeNumber(cursor.getString(0)),
                                BitmapFactory.decodeStream(photo));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
