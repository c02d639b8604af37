package com.elvalio.itelmobiledialer.signalling;

import com.elvalio.itelmobiledialer.util.CallState;

import java.net.InetSocketAddress;

/**
 * Registration and call state shared by the dialer service and the screens.
 */
public class SIPProvider {
    public static volatile boolean registered = false;
    public static volatile boolean registrationAllowed = true;
    public static volatile boolean registrationActive = false;
    public static volatile String balance = "";
    public static volatile String currency = "";
    public static volatile CallState callState = CallState.READY;
    public static volatile InetSocketAddress serverAddress;
    /** Replaced by the dialer service with what the switch provisions. */
    public static volatile StunInfo stunInfo = new StunInfo();
    private static final SIPProvider instance = new SIPProvider();

    public int orgVoiceGain = 1;
    public int terVoiceGain = 1;

    public static StunInfo getStunInfo() {
        return stunInfo;
    }

    public static SIPProvider getInstance() {
        return instance;
    }
}
