// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.topup;

public final class TopUpLauncher {
    public static void launch(int port, String username, String password, String ip) {
    }
}
