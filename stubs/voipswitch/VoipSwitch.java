// SKELETON: compiles only; to be filled
package voipswitch;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Properties;

public final class VoipSwitch {
    public static VoipSwitch getInstance() {
        return new VoipSwitch();
    }

    public InetSocketAddress getAddress() {
        return null;
    }

    public Properties provision(String operatorCode) throws IOException {
        return null;
    }

    public String[] register(String operatorCode, String username, String password) throws IOException {
        return null;
    }

    public boolean sendSms(String username, String to, String text) {
        return false;
    }

    public boolean startCall(String username, String number) {
        return false;
    }

    public boolean hold(boolean on) {
        return false;
    }

    public void endCall() {
    }

    public void unregister(String username) {
    }

    public boolean isOnHold() {
        return false;
    }

    public String activeCall() {
        return null;
    }

    public String command(String username, String text) {
        return null;
    }
}
