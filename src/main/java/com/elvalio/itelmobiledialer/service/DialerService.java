// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

public class DialerService extends Service {
    public static int slotId = 0;
    public static boolean restartRequested = false;
    public static DialerType dialerType = DialerType.PLAIN;

    public enum DialerType {
        PLAIN, EXPRESS_PLATINUM, PLUS_PLATINUM
    }

    public final class LocalBinder extends Binder {
        public DialerService getService() {
            return DialerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public String getUsername() {
        return "";
    }

    public String getPassword() {
        return "";
    }

    public Message obtainMessage() {
        return Message.obtain();
    }

    public void sendMessage(Message message) {
    }

    public void sendCommand(String text) {
    }
}
