package com.elvalio.itelmobiledialer.util;

/**
 * States of the one call the dialer handles at a time.
 */
public enum CallState {
    READY, INITIATING, RINGING, CONNECTED, ON_HOLD
}
