/*
 * Runs as both a started and a bound service. onStartCommand provisions until provisioning
 * succeeds, and the local receiver turns each screen command into provisioning, registration,
 * unregistration, a call, an SMS screen or SMS sending. Provisioning fetches the operator's
 * settings from VoipSwitch, maps them onto StunInfo by reflection, writes them to a private file
 * and publishes them in SIPProvider, then registers. Registration results go into SIPProvider's
 * static fields and reach the bound RootActivity through a main-looper handler, which also runs
 * queued SMS sends and messages 11 and 12.
 */
package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.RootActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.sms.ShowSMSDetailsActivity;
import com.elvalio.itelmobiledialer.util.CallState;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import common.IntentFactory;
import database.MessageDatabase;
import logging.AppLogger;
import voipswitch.VoipSwitch;

/**
 * Talks to the operator's switch for the screens: provisions the operator of "op_code", registers
 * the saved account, and carries out the commands that the screens broadcast on
 * "com.elvalio.itelmobiledialer.dialerguiintent". It answers the screens on "splash_intent".
 */
public class DialerService extends Service {
    /**
     * Instance slot; provision turns it into the file-name suffix through
     * ServiceUtils.getInstanceIndex, where 0 means no suffix.
     */
    public static int slotId = 0;
    /**
     * Cleared when a restart command arrives; nothing in this class sets it to true.
     */
    public static boolean restartRequested = false;
    public static DialerType dialerType = DialerType.PLAIN;

    public enum DialerType {
        PLAIN, EXPRESS_PLATINUM, PLUS_PLATINUM
    }

    /**
     * Bound to the main looper, so messages and posted runnables run on the UI thread; when
     * handleMessage returns false, the message is left unhandled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private SharedPreferences preferences;
    /**
     * False until provision succeeds, and false again from the start of each new provision, so
     * register does nothing in between.
     */
    private boolean provisioned = false;
    /** The main screen bound through DialerServiceManager: it is shown each registration result. */
    RootActivity mainScreen;

    /**
     * Registered in onCreate and removed in onDestroy, so commands are heard only while the
     * service exists.
     */
    private final BroadcastReceiver guiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onGuiCommand(intent.getExtras());
        }
    };

    /**
     * Works only within the process, because onServiceConnected casts the binder straight to this
     * class.
     */
    public final class LocalBinder extends Binder {
        public DialerService getService() {
            return DialerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(guiReceiver,
                new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a successful provisioning, later starts skip it; a failed attempt is retried on
        // the next start.
        if (!provisioned) {
            provision();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every binder leads to this one service.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(guiReceiver);
        // Tells the switch to drop the account and clears SIPProvider's registration fields before
        // the service goes away.
        unregister();
        super.onDestroy();
    }

    public String getUsername() {
        // Returns empty when nothing is saved, and register treats empty as not configured.
        return preferences.getString("username", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public Message obtainMessage() {
        return handler.obtainMessage();
    }

    public void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    public void sendCommand(String text) {
        // The switch's reply is only logged; the caller gets nothing back.
        AppLogger.info("command " + text + ": " + VoipSwitch.getInstance().command(getUsername(), text));
    }

    /** 11: the credentials were saved; 12: the status is to be refreshed. Both register again. */
    private boolean handleMessage(Message message) {
        if (message.what == 11 || message.what == 12) {
            register();
            return true;
        }
        return false;
    }

    private void onGuiCommand(Bundle extras) {
        // A broadcast with no extras carries no command.
        if (extras == null) {
            return;
        }
        // Keys are tested in this order, so a broadcast with several keys runs only the first
        // match: restart_sip_provider together with startcall restarts and never places the call.
        if (extras.containsKey("restart_sip_provider") || extras.containsKey("pauseRegistrationAndSendStunRequest")) {
            // A restart provisions from scratch and reads op_code again, so a newly saved operator
            // code takes effect.
            restartRequested = false;
            unregister();
            provision();
        } else if (extras.containsKey("send_unregister")) {
            unregister();
        } else if (extras.containsKey("start_registration")) {
            // Lifts the block that register checks, then registers at once.
            SIPProvider.registrationAllowed = true;
            register();
        } else if (extras.containsKey("GET_REGISTRATION_STATUS")) {
            // Before provisioning there is no operator name to send, so the query goes unanswered.
            if (provisioned) {
                toGui("operator_name", SIPProvider.getStunInfo().operatorName);
            }
        } else if (extras.containsKey("startcall")) {
            startCall(extras.getString("startcall"));
        } else if (extras.containsKey("startims")) {
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            startActivity(new Intent(this, ShowSMSDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("number", extras.getString("startims")));
        } else if (extras.containsKey("sendsms")) {
            sendSms(extras.getStringArray("to1"), extras.getString("compose"));
        }
    }

    /**
     * Asks the switch for the settings of "op_code", keeps them as the StunInfo file, tells the
     * screens the operator's name and stops the splash, then registers.
     */
    private void provision() {
        // Cleared first, so a failed attempt leaves the service unprovisioned and register refuses
        // to run.
        provisioned = false;
        String operatorCode = preferences.getString("op_code", "");
        if (operatorCode.isEmpty()) {
            toGui("get_operator", "");
            return;
        }
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // The key has to match, letter for letter, what the receivers compare it against.
            toGui("newtork_unavialble", "");
            return;
        }
        StunInfo stunInfo;
        try {
            stunInfo = toStunInfo(VoipSwitch.getInstance().provision(operatorCode));
            int index = ServiceUtils.getInstanceIndex(slotId);
            try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(
                    "STUN_INFO_" + operatorCode + (index == 0 ? "" : "_" + index), MODE_PRIVATE))) {
                out.writeObject(stunInfo);
            }
        } catch (IOException e) {
            // A failed fetch or write, or a settings mapping that toStunInfo wrapped as
            // IOException, asks the screens for an operator again.
            AppLogger.error(e);
            toGui("get_operator", "");
            return;
        }
        // Published only after the file is written, so SIPProvider never receives settings that
        // failed to save.
        SIPProvider.stunInfo = stunInfo;
        provisioned = true;
        toGui("operator_name", stunInfo.operatorName);
        // operator_name is sent before splash_stop, and registration starts only after both.
        toGui("splash_stop", "");
        register();
    }

    @SuppressWarnings("unchecked")
    private static StunInfo toStunInfo(Properties settings) throws IOException {
        StunInfo stunInfo = new StunInfo();
        try {
            for (String name : settings.stringPropertyNames()) {
                Field field = StunInfo.class.getField(name);
                String value = settings.getProperty(name);
                // The field's type decides the parsing: boolean and int values are parsed, e.g.
                // "7" becomes 7 for an int field, and String fields take the text as is.
                if (field.getType() == boolean.class) {
                    field.setBoolean(stunInfo, Boolean.parseBoolean(value));
                } else if (field.getType() == int.class) {
                    field.setInt(stunInfo, Integer.parseInt(value));
                } else if (field.getType() == String.class) {
                    field.set(stunInfo, value);
                } else {
                    ((List<String>) field.get(stunInfo)).addAll(Arrays.asList(value.split(",")));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Wrapping the error lets provision treat a bad setting like a failed fetch.
            throw new IOException("bad operator setting", e);
        }
        return stunInfo;
    }

    private void register() {
        String username = getUsername();
        String password = getPassword();
        // Returns without provisioning, while registration is blocked, or when either credential
        // is empty; no status is posted in these cases.
        if (!provisioned || !SIPProvider.registrationAllowed || username.isEmpty() || password.isEmpty()) {
            return;
        }
        VoipSwitch voipSwitch = VoipSwitch.getInstance();
        try {
            // The reply's first two entries are the balance and the currency.
            String[] account = voipSwitch.register(preferences.getString("op_code", ""), username, password);
            SIPProvider.balance = account[0];
            SIPProvider.currency = account[1];
            SIPProvider.serverAddress = voipSwitch.getAddress();
            SIPProvider.registered = true;
            SIPProvider.registrationActive = true;
        } catch (IOException e) {
            AppLogger.error(e);
            SIPProvider.registered = false;
            SIPProvider.registrationActive = false;
            SIPProvider.balance = "";
            SIPProvider.currency = "";
        }
        // Posted rather than called, so the main screen is updated on the main thread after the
        // current work finishes.
        handler.post(this::showRegistration);
    }

    private void unregister() {
        // The switch is told first, then the shared fields are reset.
        VoipSwitch.getInstance().unregister(getUsername());
        SIPProvider.registered = false;
        SIPProvider.registrationActive = false;
        SIPProvider.balance = "";
        SIPProvider.currency = "";
        handler.post(this::showRegistration);
    }

    /**
     * The status and the balance text as the main screen's onResume shows them; no balance clears
     * it. Posted, so that the screen first gets the broadcasts sent before it (its tabs).
     */
    private void showRegistration() {
        if (mainScreen != null) {
            mainScreen.setRegistrationStatus(SIPProvider.registered);
            // With balance "12.50" and currency "USD", the label shows the balance_colon text
            // followed by "12.50 USD".
            mainScreen.setBalance(SIPProvider.balance.isEmpty() ? ""
                    : getString(R.string.balance_colon) + SIPProvider.balance + " " + SIPProvider.currency);
        }
    }

    private void startCall(String number) {
        // A null or empty number, such as from the call button pressed with an empty field, is
        // ignored.
        if (number == null || number.isEmpty()) {
            return;
        }
        // a refused call (the switch carries one at a time) leaves the state of the live one
        CallState previous = SIPProvider.callState;
        // Other readers see INITIATING while the switch is being asked.
        SIPProvider.callState = CallState.INITIATING;
        if (!VoipSwitch.getInstance().startCall(getUsername(), number)) {
            SIPProvider.callState = previous;
            return;
        }
        SIPProvider.callState = CallState.CONNECTED;
        startActivity(new Intent(this, CallFrameGUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("number", number));
    }

    /** Each message is stored as pending, then, once the switch has answered, marked sent or failed. */
    private void sendSms(String[] numbers, String text) {
        MessageDatabase database = MessageDatabase.getInstance(this);
        for (String number : numbers) {
            // Type 2 marks the message pending; the posted update later writes 0 for sent or 1 for
            // failed.
            long id = database.insertSms(number, text, 2);
            handler.post(() -> {
                // Runs on the main thread, one send per number in order; when unregistered, the
                // message counts as failed without asking the switch.
                boolean sent = SIPProvider.registered && VoipSwitch.getInstance().sendSms(getUsername(), number, text);
                database.updateSmsType(id, sent ? 0 : 1);
            });
        }
    }

    private void toGui(String key, String value) {
        // Each reply is a splash_intent broadcast with one key and value, built by IntentFactory.
        LocalBroadcastManager.getInstance(this).sendBroadcast(IntentFactory.create("splash_intent", key, value));
    }
}
