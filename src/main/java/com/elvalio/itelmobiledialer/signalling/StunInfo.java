/*
 * Holds one operator's provisioned settings as plain public fields, and is Serializable so the
 * whole object can be written to a file and read back. The constructor calls reset, so every new
 * instance starts with the unprovisioned defaults: VoIP on, every other flag off, all strings
 * empty and all four lists empty.
 */
package com.elvalio.itelmobiledialer.signalling;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The operator's settings, as provisioned by the switch for one operator code. Cached by the
 * dialer service as the file STUN_INFO_<op_code>[_index].
 */
public class StunInfo implements Serializable {
    /**
     * Fixed here, so a stored object is matched to this class by this number rather than by one
     * the runtime computes from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String operatorName;
    public boolean VOIP;
    public boolean CALLTHROUGH;
    public boolean AUTO_PROVISION;
    public int DID_AUTHENTICATION_TYPE;
    public boolean enableAdMobAd;
    public boolean enableCustomization;
    public String billingUrl;
    public String imageDownloadURL;
    public String restrictedCountryErrorMsg;
    public String defaultAccessNumber;
    public String defaultLanguage;
    /**
     * The lists are created once and reset clears them in place rather than replacing them, so
     * callers holding a list see it emptied.
     */
    public ArrayList<String> country = new ArrayList<>();
    public ArrayList<String> accessNumbers = new ArrayList<>();
    public ArrayList<String> language = new ArrayList<>();
    public ArrayList<String> languageId = new ArrayList<>();

    public StunInfo() {
        reset();
    }

    /** Back to the settings of an unprovisioned dialer. */
    public void reset() {
        operatorName = "";
        // VOIP is the only flag whose default is true.
        VOIP = true;
        CALLTHROUGH = false;
        AUTO_PROVISION = false;
        DID_AUTHENTICATION_TYPE = 0;
        enableAdMobAd = false;
        enableCustomization = false;
        billingUrl = "";
        imageDownloadURL = "";
        restrictedCountryErrorMsg = "";
        defaultAccessNumber = "";
        defaultLanguage = "";
        country.clear();
        accessNumbers.clear();
        language.clear();
        languageId.clear();
    }
}
