// Stand-in for the operator's VoIP switch and provisioning server, which can't be had here: one
// in-process class that provisions operators by code, registers accounts, delivers SMS, carries
// one call at a time and answers text commands. Its operators and accounts come from
// switch.properties beside this file, or from the file that -Dvoipswitch.data names; its address
// is on loopback.
package voipswitch;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

public final class VoipSwitch {
    private static VoipSwitch instance;

    private final String source;
    private final Properties data = new Properties();
    /** Registered username -> the operator code it registered under. */
    private final Map<String, String> registrations = new HashMap<>();
    private String activeCall;
    private boolean onHold;

    private VoipSwitch(String source) throws IOException {
        this.source = source;
        try (InputStream in = source == null
                ? VoipSwitch.class.getResourceAsStream("switch.properties") : new FileInputStream(source)) {
            data.load(in);
        }
    }

    /** The switch for the current data setting; a changed setting starts a new one. */
    public static synchronized VoipSwitch getInstance() {
        String source = System.getProperty("voipswitch.data");
        if (instance == null || !Objects.equals(instance.source, source)) {
            try {
                instance = new VoipSwitch(source);
            } catch (IOException e) {
                throw new IllegalStateException("switch data unreadable: " + source, e);
            }
        }
        return instance;
    }

    public InetSocketAddress getAddress() {
        return new InetSocketAddress(data.getProperty("switch.host"), Integer.parseInt(data.getProperty("switch.port")));
    }

    /** The operator's settings, keyed by StunInfo field name. */
    public synchronized Properties provision(String operatorCode) throws IOException {
        String prefix = "operator." + operatorCode + ".";
        Properties settings = new Properties();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                settings.setProperty(key.substring(prefix.length()), data.getProperty(key));
            }
        }
        if (settings.isEmpty()) {
            throw new IOException("unknown operator code " + operatorCode);
        }
        return settings;
    }

    /** Registers the account and answers its balance and currency. */
    public synchronized String[] register(String operatorCode, String username, String password) throws IOException {
        String account = "account." + operatorCode + "." + username + ".";
        if (password == null || !password.equals(data.getProperty(account + "password"))) {
            throw new IOException("registration refused for " + username);
        }
        registrations.put(username, operatorCode);
        return new String[]{data.getProperty(account + "balance"), data.getProperty(account + "currency")};
    }

    public synchronized void unregister(String username) {
        registrations.remove(username);
    }

    public synchronized boolean sendSms(String username, String to, String text) {
        return registrations.containsKey(username) && to != null && !to.isEmpty() && text != null;
    }

    public synchronized boolean startCall(String username, String number) {
        if (!registrations.containsKey(username) || activeCall != null) {
            return false;
        }
        activeCall = number;
        onHold = false;
        return true;
    }

    public synchronized boolean hold(boolean on) {
        if (activeCall == null) {
            return false;
        }
        onHold = on;
        return true;
    }

    public synchronized boolean isOnHold() {
        return onHold;
    }

    public synchronized String activeCall() {
        return activeCall;
    }

    public synchronized void endCall() {
        activeCall = null;
        onHold = false;
    }

    /** "balance" answers the account's balance; other commands are refused. */
    public synchronized String command(String username, String text) {
        String operatorCode = registrations.get(username);
        if (operatorCode == null) {
            return "ERROR not registered";
        }
        if ("balance".equalsIgnoreCase(text.trim())) {
            String account = "account." + operatorCode + "." + username + ".";
            return data.getProperty(account + "balance") + " " + data.getProperty(account + "currency");
        }
        return "ERROR unknown command " + text;
    }
}
