package com.elvalio.itelmobiledialer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.CallState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import common.IntentFactory;
import database.MessageDatabase;
import testsupport.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class DialerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> toGui = new ArrayList<>();

    @Before
    public void setUp() {
        Fixtures.reset();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toGui.addAll(intent.getExtras().keySet());
            }
        }, new IntentFilter("splash_intent"));
    }

    private void start(String opCode, String username, String password) {
        app.getSharedPreferences("MobileDialer", 0).edit().putString("op_code", opCode)
                .putString("username", username).putString("password", password).commit();
        Robolectric.buildService(DialerService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void command(String key, String value) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                IntentFactory.create("com.elvalio.itelmobiledialer.dialerguiintent", key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void provisionsTheOperatorAndRegistersTheAccount() {
        start("1234", "alice", "secret");
        assertEquals(List.of("operator_name", "splash_stop"), toGui);
        assertEquals("TeekTalk", SIPProvider.getStunInfo().operatorName);
        assertTrue(app.getFileStreamPath("STUN_INFO_1234").exists());
        assertTrue(SIPProvider.registered);
        assertEquals("5.00", SIPProvider.balance);
        assertEquals(5060, SIPProvider.serverAddress.getPort());
    }

    @Test
    public void asksForAnOperatorCodeWhenNoneOrAnUnknownOneIsSaved() {
        start("", "alice", "secret");
        start("999", "alice", "secret");
        assertEquals(List.of("get_operator", "get_operator"), toGui);
    }

    @Test
    public void wrongPasswordLeavesTheAccountUnregistered() {
        start("1234", "alice", "wrong");
        assertFalse(SIPProvider.registered);
    }

    @Test
    public void sentMessageIsMarkedSentOnlyWhileRegistered() {
        start("1234", "alice", "secret");
        Intent send = new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("sendsms", "")
                .putExtra("to1", new String[]{"555 01"}).putExtra("compose", "hi");
        LocalBroadcastManager.getInstance(app).sendBroadcast(send);
        shadowOf(Looper.getMainLooper()).idle();
        command("send_unregister", "");
        LocalBroadcastManager.getInstance(app).sendBroadcast(send);
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor cursor = MessageDatabase.getInstance(app).getSmsByNumber("55501")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(4));
            cursor.moveToNext();
            assertEquals(1, cursor.getInt(4));
        }
    }

    @Test
    public void callOpensTheCallScreenOnlyWhenTheSwitchTakesIt() {
        start("1234", "alice", "wrong");
        command("startcall", "5550100");
        assertEquals(CallState.READY, SIPProvider.callState);
        command("start_registration", "");
        app.getSharedPreferences("MobileDialer", 0).edit().putString("password", "secret").commit();
        command("start_registration", "");
        command("startcall", "5550100");
        assertEquals(CallState.CONNECTED, SIPProvider.callState);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallFrameGUIActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5550100", started.getStringExtra("number"));
    }
}
