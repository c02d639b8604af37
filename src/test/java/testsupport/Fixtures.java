package testsupport;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.util.CallState;

import org.robolectric.util.ReflectionHelpers;

import voipswitch.VoipSwitch;

/** Robolectric keeps static state between tests: this puts the app's back as a fresh process has it. */
public final class Fixtures {
    public static void reset() {
        // receivers of earlier tests' activities and services would answer this test's broadcasts
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
        SIPProvider.registered = false;
        SIPProvider.registrationAllowed = true;
        SIPProvider.registrationActive = false;
        SIPProvider.balance = "";
        SIPProvider.currency = "";
        SIPProvider.callState = CallState.READY;
        SIPProvider.stunInfo = new StunInfo();
        ReflectionHelpers.setStaticField(VoipSwitch.class, "instance", null);
    }
}
