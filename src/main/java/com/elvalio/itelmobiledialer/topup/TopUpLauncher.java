package com.elvalio.itelmobiledialer.topup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TopUpLauncher {
    /** The top-up page of the last launch; null until then. The More tab opens it. */
    public static String pageUrl;

    public static void launch(int port, String username, String password, String ip) throws UnsupportedEncodingException {
        pageUrl = "http://" + ip + ":" + port + "/topup?username=" + URLEncoder.encode(username, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8");
    }
}
