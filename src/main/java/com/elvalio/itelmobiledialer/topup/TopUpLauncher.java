// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.topup;

public final class TopUpLauncher {
    /** The top-up page of the last launch; null until then. The More tab opens it. */
    public static String pageUrl;

    public static void launch(int port, String username, String password, String ip) {
    }
}
