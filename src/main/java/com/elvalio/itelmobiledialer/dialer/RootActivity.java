/*
 * Runs the app's main tabbed screen. onCreate starts the dialer and data-loader services and a
 * service manager, then either shows a splash image or builds the tabs at once. The local receiver
 * on "splash_intent" drives what happens next: the first operator_name broadcast replaces the
 * splash with the five tabs, and other keys open dialogs, exit or check for updates. Listener
 * classes call the static helpers to show or save the operator code and to restart the app. State
 * is shared through the "MobileDialer" preferences and the static fields. setupTabs must run
 * before any method that touches tabHost, because tabHost is null until then.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.elvalio.itelmobiledialer.calllog.CallLogActivity;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.phonebook.PhoneBookActivity;
import com.elvalio.itelmobiledialer.protocol.domain.GPSTracker;
import com.elvalio.itelmobiledialer.service.CommonDataLoaderService;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.service.DialerServiceManager;
import com.elvalio.itelmobiledialer.service.ServiceUtils;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.topup.TopUpLauncher;
import com.elvalio.itelmobiledialer.util.AppCleanup;
import com.elvalio.itelmobiledialer.util.CallState;
import com.elvalio.itelmobiledialer.util.ContactLookup;
import com.elvalio.itelmobiledialer.util.CustomizationManager;
import com.elvalio.itelmobiledialer.util.UpdateChecker;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import common.ConsentErrorListener;
import common.ConsentInfoUpdateListener;
import common.ContactsTabTouchListener;
import common.CredentialDialogCancelListener;
import common.CredentialDialogNoListener;
import common.IntentFactory;
import common.OperatorCodeCancelListener;
import common.OperatorCodeChangedOkListener;
import common.OperatorCodeShowListener;
import common.RecentsTabTouchListener;
import common.SettingsTabTouchListener;
import database.MessageDatabase;
import database.MessageEntry;
import logging.AppLogger;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class RootActivity extends TabActivity {
    /**
     * Stays true until the first operator_name broadcast builds the tabs. Because it is static it
     * outlives a recreated activity in the same process, so a later onCreate skips the splash and
     * calls setupTabs directly.
     */
    public static boolean splashFlag = true;
    /**
     * Public and static, so any class can read the instance that the last onCreate created;
     * onDestroy stops it.
     */
    public static GPSTracker gpsTracker;
    public static Geocoder geocoder;
    /**
     * Assigned in setupTabs from SIPProvider. checkSettingsRequired reads it, which works because
     * setupTabs assigns it before making that call.
     */
    static StunInfo stunInfo;
    /**
     * Static, so the consent request below runs at most once per process, however often the
     * activity is recreated.
     */
    private static final AtomicBoolean consentFlowStarted = new AtomicBoolean(false);
    /**
     * Built while the activity is constructed, so posted tasks run on that thread's queue after
     * the current callback returns.
     */
    private Handler handler = new Handler();
    private TabHost tabHost;
    private SharedPreferences preferences;
    private ImageView registrationStatusView;
    private TextView balanceView;
    /**
     * Kept so showOperatorCodeDialog can avoid stacking a second dialog while one is already on
     * screen.
     */
    private AlertDialog operatorCodeDialog;
    private OperatorCodeDialogTask operatorCodeTask;

    private Intent dialerServiceIntent;
    /**
     * Remains null if the service start-up block in onCreate throws before the assignment.
     */
    private DialerServiceManager serviceManager = null;
    private String operatorName;
    private NetworkDialogTask networkDialogTask = new NetworkDialogTask();
    /**
     * Only the first matching key in this else-if chain is handled, so a single intent triggers at
     * most one action, checked in this order.
     */
    BroadcastReceiver splashReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("operator_name") == true) {
                    // Only the first operator_name broadcast builds the tabs and stores the name.
                    // Later ones are ignored, so setContentView is not redone and operatorName
                    // keeps its first value.
                    if (splashFlag == true) {
                        splashFlag = false;
                        operatorName = intent.getExtras().getString("operator_name");
                        setupTabs();
                    }

                } else if (extras.containsKey("get_operator") == true) {
                    requestOperatorCode();
                } else if (extras.containsKey("newtork_unavialble") == true) {
                    showNetworkDialog(RootActivity.this);
                } else if (extras.containsKey("exit") == true) {
                    exitApp();
                } else if (extras.containsKey("show_tab_notification") == true) {
                    showTabNotification();
                } else if (extras.containsKey("check_for_update") == true) {
                    UpdateChecker.checkForUpdate(RootActivity.this, 1);
                } else if (extras.containsKey("showCredentialDialog") == true) {
                    // A managed dialog: onCreateDialog builds the credential prompt on first use,
                    // and later calls reuse it.
                    showDialog(100011);
                }
            }
        }
    };

    /**
     * Clears app state, deletes the stored STUN file for the current operator and slot, finishes
     * the activity, and has AlarmManager relaunch RootActivity one second later.
     */
    public static void restartApp(RootActivity activity) {
        // clear app state
        AppCleanup.cleanup();

        //delete stored stun info
        int dialerServiceID = ServiceUtils.getInstanceIndex(DialerService.slotId);
        // Index 0 adds no suffix and any other index adds "_" plus the index. For example, op code
        // "abc" at index 2 gives "STUN_INFO_abc_2".
        String extra = dialerServiceID == 0 ? "" : "_" + dialerServiceID;
        String stunFileName = "STUN_INFO_" + activity.preferences.getString("op_code", "") + extra;

        activity.deleteFile(stunFileName);

        SIPProvider.getStunInfo().reset();

        activity.finish();

        //intent to restart main activity
        PendingIntent intent = PendingIntent.getActivity(activity, 123456, new Intent(activity, RootActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
        // reset static data.
        SIPProvider.getStunInfo().reset();
    }

    static void showNetworkDialog(RootActivity activity) {
        // Posting defers the dialog until after the calling receiver callback has returned.
        activity.handler.post(activity.networkDialogTask);
    }

    static void showOperatorCodeDialog(RootActivity activity) {
        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (activity.operatorCodeDialog == null || activity.operatorCodeDialog.isShowing() == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Operator Code");
            builder.setMessage(R.string.opcode_message);

            View view = activity.getLayoutInflater().inflate(R.layout.edittext_operatorcode, null);
            final EditText opcode = view.findViewById(R.id.opcode);
            builder.setView(view);
            // Not cancelable, so back and outside taps do not dismiss it, and the cancel listener
            // fires only on a programmatic cancel().
            builder.setCancelable(false);
            // The button gets no listener here. OperatorCodeShowListener receives the EditText and
            // runs each time the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            builder.setOnCancelListener(new OperatorCodeCancelListener(activity));
            activity.operatorCodeDialog = builder.create();
            activity.operatorCodeDialog.setOnShowListener(new OperatorCodeShowListener(activity, opcode));
            activity.operatorCodeDialog.show();
        }
    }

    /**
     * Sent in-process through LocalBroadcastManager on the dialer GUI action, so only receivers
     * registered with that manager in this process get it.
     */
    private void sendDialerIntent(String action, String number) {
        Intent intent = IntentFactory.create("com.elvalio.itelmobiledialer.dialerguiintent", action, number);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("Root Activity started");

        UpdateChecker.init(this);
        preferences = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

        // Defaults to true when the key has never been written.
        ITelMobileDialerGUI.firstLaunch = preferences.getBoolean("first_launch", true);

        // If any step throws, the remaining steps are skipped and only the error is logged,
        // leaving serviceManager null.
        try {
            dialerServiceIntent = new Intent(this, DialerService.class);
            startService(dialerServiceIntent);
            startService(new Intent(this, CommonDataLoaderService.class));
            DialerServiceManager manager = new DialerServiceManager(this);
            manager.start();
            serviceManager = manager;
            // Reads the customization flag from the STUN info as it stands at this moment.
            CustomizationManager.getInstance(this).init(this, SIPProvider.getStunInfo().enableCustomization);
        } catch (Exception e) {
            AppLogger.error(e);
        }

        gpsTracker = new GPSTracker(this);
        geocoder = new Geocoder(this, Locale.getDefault());
        // Registered before the splash is shown, so broadcasts sent while it is up are handled.
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(splashReceiver, new IntentFilter("splash_intent"));

        String opcode = preferences.getString("op_code", "");
        // An empty op code is seeded from the resource default. apply() updates the in-memory
        // preferences immediately, so the read in the splash branch already sees the new value.
        if (opcode.length() == 0) {
            preferences.edit().putString("op_code", getString(R.string.opcode)).apply();
        }

        // Reads the stored choices, with view-id resources as defaults, and writes them back so
        // both keys exist from now on.
        int auto_start = preferences.getInt("autostart", R.id.auto_start_no);
        int integrate_with_dialer = preferences.getInt("integratewithdialer", R.id.integrate_native_no);
        preferences.edit()
                .putInt("autostart", auto_start)
                .putInt("integratewithdialer", integrate_with_dialer)
                .apply();

        operatorCodeTask = new OperatorCodeDialogTask();

        // The splash shows only on a first start in the process with no restricted-country
        // message. It stays until the receiver gets operator_name.
        if (splashFlag == true && SIPProvider.getStunInfo().restrictedCountryErrorMsg.isEmpty()) {
            AppLogger.info("Splash Flag == True");
            setContentView(R.layout.splash);
            ImageView imageview = findViewById(R.id.splash_bg_image_view);
            String opCode = preferences.getString("op_code", "");
            String imageUrl = SIPProvider.getStunInfo().imageDownloadURL;
            // The name is built from two string resources placed around the op code.
            String imageFilename = getString(R.string.under_score) + opCode + getString(R.string.splash_file_name);
            boolean isCustomizationEnabled = preferences.getBoolean("enable_customization", false);
            // 0 when no checksum has been stored yet.
            long imageCheckSum = preferences.getLong("image_checksum", 0);

            AppLogger.debug("enableCustomization: " + isCustomizationEnabled + " ImageChecksum: " + imageCheckSum);
            CustomizationManager.getInstance(RootActivity.this).applySplash(this, imageview, imageCheckSum, isCustomizationEnabled);
        } else {
            AppLogger.info("Splash Flag == False");
            setupTabs();
        }

        // Asks the dialer side to report the current registration status. This is the same
        // broadcast that sendDialerIntent would build.
        Intent intent = IntentFactory.create("com.elvalio.itelmobiledialer.dialerguiintent", "GET_REGISTRATION_STATUS", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Intent msgIntent = getIntent();

        if (msgIntent.getExtras() != null) {
            for (String key : msgIntent.getExtras().keySet()) {
                AppLogger.info("IntentExtra: " + key + " -> " + msgIntent.getExtras().get(key));
            }
        }

        // Check for FCM message
        String title = msgIntent.getStringExtra("title");
        String body = msgIntent.getStringExtra("body");
        String link = msgIntent.getStringExtra("link");

        // Both title and body are required. The link only sets hasLink to 1 or 0; the entry does
        // not store the link text itself.
        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(title)) {
            AppLogger.debug("Going to create message entry!!");
            MessageEntry entry = new MessageEntry();
            entry.body = body;
            entry.title = title;
            entry.time = System.currentTimeMillis();
            entry.type = 0;

            if (!TextUtils.isEmpty(link))
                entry.hasLink = 1;
            else
                entry.hasLink = 0;

            MessageDatabase.getInstance(this).insert(entry);
            AppLogger.debug("message entry created");

            AppLogger.debug("Going to create alert dialog");
            Intent dialogIntent = new Intent(this, DialogActivity.class);
            // NEW_TASK together with REORDER_TO_FRONT brings an existing DialogActivity in the
            // task to the front instead of stacking a new one.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            dialogIntent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.MESSAGE_FROM_FCM);
            dialogIntent.putExtra("KEY_DIALOG_MESSAGE", body);

            dialogIntent.putExtra("KEY_DIALOG_TITLE", title);
            if (!TextUtils.isEmpty(link))
                dialogIntent.putExtra("KEY_DIALOG_LINK", link);

            startActivity(dialogIntent);
            AppLogger.debug("alert dialog created");
        }

        showActiveCallFrame();

        if (!SIPProvider.getStunInfo().enableAdMobAd) {
            AppLogger.infoFormat("MobileAds SIPProvider.getStunInfo().enableAdMobAd: %s", SIPProvider.getStunInfo().enableAdMobAd);
        } else {
            // Perform the following for compliance with GDPR
            if (!consentFlowStarted.getAndSet(true)) {
                AppLogger.infoFormat("MobileAds GDPRConsent flow started");
                ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                builder.setTagForUnderAgeOfConsent(false);
                ConsentRequestParameters request = builder.build();
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // The update is asynchronous and its result arrives in the listeners, so the
                // canRequestAds check right after reflects consent stored earlier.
                consentInformation.requestConsentInfoUpdate(this, request, new ConsentInfoUpdateListener(RootActivity.this, consentInformation), new ConsentErrorListener());
                if (consentInformation.canRequestAds())
                    AppLogger.infoFormat("MobileAds GDPRConsent has been granted");
            }
        }
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id) {

            case 100011:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.empty_credential_title);
                builder.setIcon(CustomizationManager.getInstance(this).getIcon());
                builder.setMessage(R.string.empty_credential_alert);
                builder.setPositiveButton(R.string.yes_button, new CredentialDialogYesListener(this));
                builder.setNegativeButton(R.string.no_button, new CredentialDialogNoListener(this));
                builder.setOnCancelListener(new CredentialDialogCancelListener(this));
                dialog = builder.create();
                break;
            case 100012:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.opcode_changed_title);
                builder.setIcon(CustomizationManager.getInstance(this).getIcon());
                builder.setMessage(R.string.opcode_changed_alert);
                builder.setPositiveButton(R.string.ok_button, new OperatorCodeChangedOkListener(this));
                // Not cancelable, so OK is the only way out and its listener always runs.
                builder.setCancelable(false);
                dialog = builder.create();
                break;
            case 12:
                builder = new AlertDialog.Builder(this);
                builder.setIcon(CustomizationManager.getInstance(this).getIcon());
                builder.setMessage(R.string.network_dialog_content);
                builder.setTitle(R.string.network_dialog_title);
                builder.setPositiveButton(R.string.network_dialog_connect, new WifiSettingsClickListener(this));
                builder.setNegativeButton(R.string.network_dialog_work_offlie, new RootExitClickListener(this));
                builder.setOnCancelListener(new NetworkDialogCancelListener(this));
                dialog = builder.create();
                break;
            default:
                return null;
        }
        return dialog;
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();

        if (action != null && action.equals("android.intent.action.VIEW")) {
            AppLogger.info(intent.getDataString());
            ContactLookup.ContactInfo info = null;

            Uri uri = intent.getData();
            // Only content URIs on the contacts authority are queried; other VIEW data is logged
            // and ignored.
            if (uri != null && "content".equals(uri.getScheme())
                    && ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                try {
                    ContactLookup.ContactInfo lookedUp = new ContactLookup.ContactInfo();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst() == true) {
                            lookedUp.mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
                            lookedUp.number = cursor.getString(cursor.getColumnIndex("data1"));
                            lookedUp.summary = cursor.getString(cursor.getColumnIndex("data2"));
                            lookedUp.details = cursor.getString(cursor.getColumnIndex("data3"));
                            lookedUp.name = cursor.getString(cursor.getColumnIndex("display_name"));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Set even when the cursor has no rows. Its fields are then null, and a null
                    // mimeType triggers nothing.
                    info = lookedUp;
                } catch (Exception e) {
                }
            }

            if (info != null) {
                AppLogger.info("name: " + info.name + "number: " + info.number +
                        "mimetype: " + info.mimeType + "summery: " + info.summary +
                        "details: " + info.details);

                if (info.mimeType != null) {
                    if (info.mimeType.equalsIgnoreCase("vnd.android.cursor.item/com.elvalio.itelmobiledialer.mimetype_call") == true) {
                        sendDialerIntent("startcall", info.number);
                    } else if (info.mimeType.equalsIgnoreCase("vnd.android.cursor.item/com.elvalio.itelmobiledialer.mimetype_im") == true) {
                        sendDialerIntent("startims", info.number);
                    }
                }
            }
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("hi") == true) {
                // Tab indexes follow the order in setupTabs: 3 is Settings and 0 is Recents.
                tabHost.setCurrentTab(3);
            } else if (extras.containsKey("missed") == true) {
                tabHost.setCurrentTab(0);
            }
        }
        showActiveCallFrame();
    }

    public final void setBalance(String balance) {
        AppLogger.info("called setBalance: " + balance + " Registartion status: " + SIPProvider.registered);
        // balanceView exists only after setupTabs, so earlier calls are dropped.
        if (balanceView != null)
            balanceView.setText(balance);
    }

    public final void openTopUpPage() {
        // Selects the dialpad tab first, then passes the server port, credentials and host address
        // to the launcher before switching to tab 4 (More). Launch failures are only printed, and
        // the tab switch still happens.
        selectDialpadTab();

        DialerService service = serviceManager.getService();
        try {
            String username = service.getUsername();
            String password = service.getPassword();
            String ipAddress = SIPProvider.serverAddress.getAddress().getHostAddress();
            TopUpLauncher.launch(SIPProvider.serverAddress.getPort(), username, password, ipAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabHost.setCurrentTab(4);
    }

    /**
     * Wraps the dialog call so requestOperatorCode can post it to the handler.
     */
    private final class OperatorCodeDialogTask implements Runnable {

        @Override
        public void run() {
            showOperatorCodeDialog(RootActivity.this);
        }
    }

    private final class NetworkDialogTask implements Runnable {
        @Override
        public void run() {
            showDialog(12);
        }
    }

    /**
     * The blank check trims, but the stored value is the raw text, so "  42 " is saved with its
     * spaces. commit() writes synchronously, so the new code is on disk before the restart
     * broadcast. A blank entry leaves the dialog open and shows a toast.
     */
    public static void saveOperatorCode(RootActivity activity, EditText opcode, DialogInterface dialog) {

        if (opcode.getText().toString().trim().length() > 0) {
            dialog.dismiss();

            String operatorCode = opcode.getText().toString();
            activity.preferences.edit().putString("op_code", operatorCode).commit();

            activity.restartSipProvider();

        } else
            Toast.makeText(activity, "Please enter operator code first.", Toast.LENGTH_LONG).show();
    }

    static void markRestartPending(RootActivity activity) {
        // Only sets the flag; the next onResume sends the restart broadcast and clears it.
        activity.restartPending = true;
    }

    private void addTab(TabHost.TabSpec tabSpec, Drawable drawable, Intent intent) {
        // attachToRoot is false so the tab widget adds the indicator itself with its own layout
        // params. Each tab's content is the activity started by the intent.
        View tabIndicator = LayoutInflater.from(RootActivity.this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        ImageView icon = tabIndicator.findViewById(R.id.icon);
        icon.setImageDrawable(drawable);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(intent);
        tabHost.addTab(tabSpec);
    }

    /**
     * Opens Settings for result 100010 when credentials are missing. Without auto-provision, an
     * empty username or password counts as missing; for example, username "u" with an empty
     * password opens it. No settings screen opens while a restricted-country message is set.
     */
    private void checkSettingsRequired() {
        boolean settingsRequired = false;
        String username = preferences.getString("username", "");
        String password = preferences.getString("password", "");
        String pin = preferences.getString("PIN", "");
        String pass = preferences.getString("pass", "");

        if (!stunInfo.AUTO_PROVISION && (username.length() == 0 || password.length() == 0)) {
            settingsRequired = true;
        }

        // DID authentication type 1 needs a PIN, type 2 needs a PIN and a password
        if (stunInfo.CALLTHROUGH) {
            // Authentication types other than 1 and 2 need neither value.
            if ((stunInfo.DID_AUTHENTICATION_TYPE == 1 && pin.length() == 0)
                    || (stunInfo.DID_AUTHENTICATION_TYPE == 2 && (pin.length() == 0 || pass.length() == 0))) {
                settingsRequired = true;
            }
        }

        if (settingsRequired && stunInfo.restrictedCountryErrorMsg.isEmpty()) {
            Intent settingsIntent = new Intent(RootActivity.this, SettingsActivity.class);
            settingsIntent.putExtra("started_from", "root_check_for_settings");
            startActivityForResult(settingsIntent, 100010);
        }
    }

    private void showActiveCallFrame() {

        // The call frame is brought up only when the call state is past INITIATING/READY and
        // CallFrameGUIActivity reports itself active.
        if (SIPProvider.callState != CallState.INITIATING && SIPProvider.callState != CallState.READY) {
            if (CallFrameGUIActivity.isActive) {

                Intent activeCallIntent = new Intent(RootActivity.this, CallFrameGUIActivity.class);
                activeCallIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(activeCallIntent);
            }
        }
    }

    /**
     * The order of the addTab calls fixes the indexes used elsewhere: 0 Recents, 1 Contacts, 2
     * Dialpad, 3 Settings, 4 More. Any exception is logged, and the screen may then be only partly
     * built.
     */
    private void setupTabs() {
        try {
            setContentView(R.layout.activity_root);
            registrationStatusView = findViewById(R.id.registration_status);
            if (!SIPProvider.getStunInfo().VOIP) {
                registrationStatusView.setVisibility(View.INVISIBLE);
            }
            balanceView = findViewById(R.id.info);
            stunInfo = SIPProvider.getStunInfo();

            tabHost = findViewById(android.R.id.tabhost);
            tabHost.setup();

            TabHost.TabSpec spec1 = tabHost.newTabSpec("tide1");
            TabHost.TabSpec spec2 = tabHost.newTabSpec("tid2");
            TabHost.TabSpec spec3 = tabHost.newTabSpec("tid3");
            TabHost.TabSpec spec4 = tabHost.newTabSpec("tid4");
            TabHost.TabSpec spec5 = tabHost.newTabSpec("tid5");

            addTab(spec1, getResources().getDrawable(R.drawable.tab_selector_recents), new Intent(RootActivity.this, CallLogActivity.class));
            addTab(spec2, getResources().getDrawable(R.drawable.tab_selector_contacts), new Intent(this, PhoneBookActivity.class));
            addTab(spec3, getResources().getDrawable(R.drawable.tab_selector_dialpad), new Intent(RootActivity.this, ITelMobileDialerGUI.class));
            addTab(spec4, getResources().getDrawable(R.drawable.tab_selector_settings), new Intent(RootActivity.this, SettingsActivity.class));
            addTab(spec5, getResources().getDrawable(R.drawable.tab_selector_more), new Intent(RootActivity.this, MorePageActivity.class));

            // Custom touch handling is set on Recents, Contacts and Settings only. Dialpad and
            // More keep the default tab behaviour.
            this.tabHost.getTabWidget().getChildTabViewAt(0).setOnTouchListener(new RecentsTabTouchListener(this));
            this.tabHost.getTabWidget().getChildTabViewAt(1).setOnTouchListener(new ContactsTabTouchListener(this));
            this.tabHost.getTabWidget().getChildTabViewAt(3).setOnTouchListener(new SettingsTabTouchListener(this));

            selectDialpadTab();
            checkSettingsRequired();
            showTabNotification();

            // The automatic check runs only when connected, and the preference defaults to on when
            // never set.
            if (UpdateChecker.isConnected() && preferences.getBoolean("check_update_automatically", true))
                UpdateChecker.checkForUpdate(this, 0);

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public final void finish() {
        // Cleanup runs on every finish path, including restartApp and the delayed finish in
        // exitApp.
        AppCleanup.cleanup();
        super.finish();
    }

    public final void exitApp() {
        AppCleanup.cleanup();
        serviceManager.stop();
        stopService(dialerServiceIntent);
        // Cleanup and both service stops happen now, while the activity itself finishes one second
        // later.
        handler.postDelayed(this::finish, 1000L);
    }

    public final void requestOperatorCode() {
        handler.post(operatorCodeTask);
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final void sendToService(String message) {
        try {
            // Commands are dropped silently while SIPProvider is not registered, and any failure
            // is only printed.
            if (SIPProvider.registered) {
                serviceManager.getService().sendCommand(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by markRestartPending and consumed in onResume.
     */
    boolean restartPending = false;

    /**
     * The extra's value is empty, so receivers can react only to the key being present.
     */
    final synchronized void restartSipProvider() {
        Intent preferenceSettingsChangedIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        preferenceSettingsChangedIntent.putExtra("restart_sip_provider", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(preferenceSettingsChangedIntent);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. If both credentials are now stored, the service is sent
        // message 11, whatever way Settings was left.
        if (requestCode == 100010) {
            String username = preferences.getString("username", "");
            String password = preferences.getString("password", "");

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                Message msg = serviceManager.getService().obtainMessage();
                msg.what = 11;
                serviceManager.getService().sendMessage(msg);
            }
        }
    }

    @Override
    protected final void onDestroy() {
        // The steps run in order inside one try, so the first step that throws skips the rest.
        // super.onDestroy runs in every case.
        try {
            AppCleanup.cleanup();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(splashReceiver);
            serviceManager.stop();
            stopService(dialerServiceIntent);
            gpsTracker.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // A pending restart is sent once and then cleared, so repeated resumes do not resend it.
        if (restartPending) {
            restartSipProvider();
            restartPending = false;
        }
        setRegistrationStatus(SIPProvider.registered);

        // Shown only for a non-empty balance. For example, "5.00" with currency "USD" becomes the
        // balance_colon string followed by "5.00 USD".
        if (SIPProvider.balance != null && SIPProvider.balance.length() > 0)
            setBalance((getString(R.string.balance_colon) + SIPProvider.balance + " " + SIPProvider.currency));
    }

    @Override
    protected final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public final void requestStatusRefresh() {
        // Shows the dialpad, then sends message 12 to the service through its handler.
        selectDialpadTab();

        Message msg = serviceManager.getService().obtainMessage();
        msg.what = 12;
        serviceManager.getService().sendMessage(msg);
    }

    public final void setRegistrationStatus(boolean status) {
        // Picks the active or inactive drawable; the view is missing until setupTabs runs.
        int draw = status ? R.drawable.active : R.drawable.inactive;
        if (registrationStatusView != null) {
            registrationStatusView.setBackgroundResource(draw);
        }
    }

    public final void showTabNotification() {
        MessageDatabase.getInstance(this).updateNotification();
    }

    public final void selectDialpadTab() {
        // Index 2 is the dialpad tab in the setupTabs order.
        tabHost.setCurrentTab(2);
    }
}
