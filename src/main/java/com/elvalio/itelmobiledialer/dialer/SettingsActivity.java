/*
 * Runs the dialer's settings screen. It fills the account fields from the "MobileDialer" shared
 * preferences and reads a cached StunInfo object, saved per operator code and SIM slot instance,
 * to decide which option rows to show. On save it validates and stores the credentials, then sends
 * unregister, registration or restart commands to the dialer GUI through LocalBroadcastManager,
 * depending on whether the operator code changed. Picking a new language asks for confirmation,
 * stores the choice and relaunches the app through AlarmManager. Every exit path goes through
 * finishWithResult, and the fields set up in onCreate are used later by onResume, onPause and the
 * static helpers.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.service.ServiceUtils;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.util.BaseActivity;
import com.elvalio.itelmobiledialer.util.UpdateChecker;
import com.elvalio.itelmobiledialer.util.UserDataManager;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import listeners.LanguageCancelListener;
import listeners.LanguageDismissListener;
import listeners.LanguageOkListener;
import listeners.WhatsAppClickListener;
import listeners.AdMobLoadListener;
import logging.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {
	/**
	 * Opened in onCreate from the application context with the name "MobileDialer", and used by
	 * every method that reads or writes settings, so none of them may run before onCreate.
	 */
	private SharedPreferences preferences;
	private LinearLayout voipOptions;
	/**
	 * Holds the "started_from" intent extra. When it is non-empty, the toolbar shows an up arrow
	 * and the clear-data menu item is hidden.
	 */
	private String startedFrom;
	private Spinner accessNumberSpinner;
	private Spinner languageSpinner;
	private Spinner languageSelectSpinner;
	/**
	 * Holds the operator configuration read from this activity's cached STUN file, or a fresh
	 * StunInfo if no usable file exists. It decides which call-through rows are visible and feeds
	 * the spinner selections in onCreate and onResume.
	 */
	private StunInfo stunInfo;
	private EditText pinField, usernameField, passwordField, phoneField, networkIdField, operatorCodeField, callThroughPassField;
	private AdView adView;
	private CheckBox privacyCheckBox;
	private LinearLayout callThroughOptionalOptions;
	private LinearLayout callThroughOptions;
	private LinearLayout passwordOptions;
	private LinearLayout nativeAdContainer;

	/**
	 * Returns the position of the first entry equal to value, or 0 when nothing matches. An
	 * unknown or stale saved value therefore selects the first spinner item. For example, "b" in
	 * ["a","b","c"] gives 1, while "z" gives 0.
	 */
	private static int findIndexOf(String value, ArrayList<String> compareList) {
		for(int i = 0; i < compareList.size(); i++) {
			if(compareList.get(i).equals(value)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Cache files are named "STUN_INFO_" plus an operator code, with "_" and the instance index
	 * added only when the index is not 0. For example, code 55 in slot index 2 gives
	 * STUN_INFO_55_2.
	 */
	private void clearStunInfoFiles() {
		int instanceIndex = ServiceUtils.getInstanceIndex(DialerService.slotId);
		// When called from onOk, op_code already holds the newly entered code, so this first
		// delete targets the new code's file and the next one targets the previous code's file.
		String filename = "STUN_INFO_" + preferences.getString("op_code", "") + ((instanceIndex==0)?"":"_"+instanceIndex);
		AppLogger.log("Changing opcode. deleting old file: " + filename + " Status: " + deleteFile(filename));
		filename = "STUN_INFO_" + preferences.getString("last_op_code", "") + ((instanceIndex!=0)?"_"+instanceIndex:"");
		AppLogger.log("Changing opcode. deleting old file Last opcode: " + filename + " Status: " + deleteFile(filename));
		// Resetting the in-memory StunInfo held by SIPProvider keeps it from outliving the deleted
		// files.
		SIPProvider.getStunInfo().reset();
	}

	/**
	 * Moves the language spinner back to the stored position, with 0 as the default. Because that
	 * position equals the saved one, the selection listener's call to confirmLanguageChange shows
	 * no dialog.
	 */
	public static void restoreLanguageSelection(SettingsActivity instance) {
		instance.languageSelectSpinner.setSelection(instance.preferences.getInt("language_iso_position", 0));
	}

	public static void restoreLanguageSelectionOnResume(SettingsActivity instance) {
		instance.languageSelectSpinner.setSelection(instance.preferences.getInt("language_iso_position", 0));
	}

	public static void restartWithLanguage(SettingsActivity instance, int position) {
		// commit is synchronous, so the new position reaches disk before System.exit ends the
		// process below.
		instance.preferences.edit().putInt("language_iso_position", position).commit();

		int flags;
		// FLAG_IMMUTABLE is only available from API 23, so older releases get FLAG_CANCEL_CURRENT
		// alone.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			flags = PendingIntent.FLAG_CANCEL_CURRENT;
		} else {
			flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		}

		PendingIntent mPendingIntent = PendingIntent.getActivity(instance, 123456,
			new Intent(instance, RootActivity.class), flags);

		AlarmManager mgr = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
		// Schedules RootActivity to start 100 ms after the process exits, so the app comes back up
		// and rebuilds its UI in the new language.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);
	}


	public void onOk(View view) {
		// The privacy checkbox must be ticked before anything is validated or saved.
		if (!privacyCheckBox.isChecked()) {
			Toast.makeText(this, "Please agree to terms and condition to save account " +
					"information and continue", Toast.LENGTH_LONG).show();
			return;
		}

		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();
		String operatorCode = operatorCodeField.getText().toString();
		String phone = phoneField.getText().toString();
		String networkid = networkIdField.getText().toString();
		// The operator code is only required once both username and password are present. An empty
		// phone number falls back to the username.
		if (username.length() != 0 && password.length() != 0) {
			if(operatorCode.length() == 0) {
				Toast.makeText(this, R.string.blank_operator_code_alert, Toast.LENGTH_SHORT).show();
				return;
			}
			if (phone.length() == 0) {
				phone = username;
			}
			// commit writes synchronously before the registration broadcasts below, so whatever
			// receives them can already read the new credentials.
			preferences.edit()
					.putString("username", username)
					.putString("password", password)
					.putString("phone", phone)
					.putString("network_id", networkid)
					.putString("PIN", pinField.getText().toString())
					.putString("pass", callThroughPassField.getText().toString())
					.commit();


			UserDataManager.getInstance(this);
			// If the code is unchanged and its STUN cache file exists, only re-registration is
			// needed. Otherwise, whether the code is the same with no cache or a different code,
			// the old code moves to last_op_code, the caches are cleared, and a fresh STUN lookup
			// or a provider restart is requested.
			if (preferences.getString("op_code", "").equals(operatorCode)) {
				int instanceIndex = ServiceUtils.getInstanceIndex(DialerService.slotId);
				String opcodeFile = "STUN_INFO_" + preferences.getString("op_code", "") + (instanceIndex!=0?"_"+instanceIndex:"");

				if (getBaseContext().getFileStreamPath(opcodeFile).exists()) {
					synchronized (this) {
						Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
						intent.putExtra("send_unregister", "");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					}
					// Clearing registrationAllowed comes between the unregister broadcast and the
					// start_registration broadcast.
					SIPProvider.registrationAllowed = false;

					synchronized (this) {
						Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
						intent.putExtra("start_registration", "");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					}

				} else {
					synchronized (this) {
						Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
						intent.putExtra("send_unregister", "");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					}

					// apply updates the in-memory preferences at once, so the reads of op_code and
					// last_op_code that follow see the new values even before the disk write
					// finishes.
					preferences.edit().putString("last_op_code", preferences.getString("op_code", "")).apply();
					preferences.edit().putString("op_code", operatorCode).apply();
					UserDataManager.getInstance(this);
					clearStunInfoFiles();

					// A pause plus STUN request is sent only when a previous code existed and
					// registration is active. On a first setup, where last_op_code is empty, the
					// whole SIP provider is restarted instead.
					if (!preferences.getString("last_op_code", "").isEmpty() && SIPProvider.registrationActive) {
						synchronized (this) {
							Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
							intent.putExtra("pauseRegistrationAndSendStunRequest", "");
							LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
						}
					} else {
						Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
						intent.putExtra("restart_sip_provider", "");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					}
				}
			} else {
				synchronized (this) {
					Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
					intent.putExtra("send_unregister", "");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}


				// Same sequence as the missing-cache case above. For example, a stored code "" and
				// an entered code "777" leave last_op_code empty, so restart_sip_provider is sent.
				preferences.edit().putString("last_op_code", preferences.getString("op_code", "")).apply();
				preferences.edit().putString("op_code", operatorCode).apply();
				UserDataManager.getInstance(this);
				clearStunInfoFiles();

				if (!preferences.getString("last_op_code", "").isEmpty() && SIPProvider.registrationActive) {
					synchronized (this) {
						Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
						intent.putExtra("pauseRegistrationAndSendStunRequest", "");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					}
				} else {
					Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
					intent.putExtra("restart_sip_provider", "");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
			// The first_launch flag is cleared only after a successful save, not on cancel or
			// back.
			finishWithResult();
			ITelMobileDialerGUI.firstLaunch = false;
			preferences.edit().putBoolean("first_launch", ITelMobileDialerGUI.firstLaunch).commit();
		} else {
			Toast.makeText(this, R.string.blank_user_pass_alert, Toast.LENGTH_SHORT).show();
		}
	}

	public void onCancel(View view) {
		finishWithResult();
	}
	
	/**
	 * Shared exit path for OK, cancel, back, home and clear data. If no username or password is
	 * stored, it broadcasts to the splash screen to show the credential dialog. When this activity
	 * is embedded in a parent, the parent switches to the dialpad tab instead of finishing this
	 * activity; any such parent must be a RootActivity for the cast to succeed.
	 */
	public final void finishWithResult() {
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		if (username.length() == 0 || password.length() == 0) {
			synchronized (this) {
				Intent intent = new Intent("splash_intent");
				intent.putExtra("showCredentialDialog", "");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}

		setResult(RESULT_OK);
		RootActivity parent = (RootActivity) getParent();
		if (parent != null) {
			parent.selectDialpadTab();
		} else {
			finish();
		}
	}

	@Override
	public final void onBackPressed() {
		finishWithResult();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UpdateChecker.init(this);
		Intent intent = getIntent();
		startedFrom = intent.getStringExtra("started_from");

		setContentView(R.layout.activity_settings);
		Toolbar toolbar = this.findViewById(R.id.toolbar);

		this.setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(getString(R.string.title_settings));
			if(!TextUtils.isEmpty(startedFrom)) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}

		// The application context is used so these preferences are the same store the rest of the
		// dialer reads with the name "MobileDialer".
		this.preferences = this.getApplicationContext().getSharedPreferences("MobileDialer", MODE_PRIVATE);

		stunInfo = null;
    	try {
			int instanceId = ServiceUtils.getInstanceIndex(DialerService.slotId);
			String stuninfoFile = "STUN_INFO_" + preferences.getString("op_code", "") + (instanceId==0?"":"_"+instanceId);
			File sFile = new File(getFilesDir(), stuninfoFile);
			if(sFile.exists()) {
				// Cache files of 1 MiB or more are deleted instead of deserialized. Any read or
				// cast failure is caught and leaves stunInfo null, which is then replaced by a new
				// StunInfo.
				if (sFile.length() < 1048576) {
					FileInputStream f = this.openFileInput(stuninfoFile);
					try {
						ObjectInputStream is = new ObjectInputStream(f);
						stunInfo = (StunInfo) is.readObject();
						is.close();
					} finally {
						f.close();
					}
				} else {
					sFile.delete();
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if (stunInfo == null) {
    		stunInfo = new StunInfo();
    	}
		// Forcing VOIP to true keeps the voip option groups from being hidden by the VOIP check
		// below.
		stunInfo.VOIP = true;

        voipOptions = findViewById(R.id.voip_options);

        callThroughOptions = findViewById(R.id.callthrough_options);
        callThroughOptionalOptions = findViewById(R.id.callthrough_optional_options);

        usernameField = findViewById(R.id.username);
		passwordField = findViewById(R.id.password);
        phoneField = findViewById(R.id.phone);
		networkIdField = findViewById(R.id.network_id);
        operatorCodeField = findViewById(R.id.operator_code);

        accessNumberSpinner = findViewById(R.id.access_number);
		languageSpinner = findViewById(R.id.language);
		languageSelectSpinner = findViewById(R.id.language_select);

        pinField = findViewById(R.id.pin);
        callThroughPassField = findViewById(R.id.callThrough_pass);
		privacyCheckBox = findViewById(R.id.privacy_checkbox);

        findViewById(R.id.caller_id_container).setVisibility(View.GONE);

        String operatorCodeString = preferences.getString("op_code", "");
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		String phone = preferences.getString("phone", "");
		String networkId = preferences.getString("network_id", "");
        usernameField.setText(username);
		passwordField.setText(password);
        phoneField.setText(phone);
        operatorCodeField.setText(operatorCodeString);
		networkIdField.setText(networkId);
		// The operator code row appears only when the opcode string resource is empty. Platinum
		// dialer types hide it whatever that resource holds.
		if (getString(R.string.opcode).length() == 0) {
			findViewById(R.id.operator_code_bar).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.operator_code_bar).setVisibility(View.GONE);
		}

        passwordOptions = findViewById(R.id.password_options);
        TextView passwordTV = findViewById(R.id.change_pass_text);

		DialerService.DialerType type = DialerService.dialerType;
		if (type == DialerService.DialerType.EXPRESS_PLATINUM ||
				type == DialerService.DialerType.PLUS_PLATINUM) {
			findViewById(R.id.operator_code_bar).setVisibility(View.GONE);
		}

		String[] languageArray = getResources().getStringArray(R.array.language_list);
		ArrayAdapter<CharSequence> languageAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, languageArray);
		languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSelectSpinner.setAdapter(languageAdapter);
		restoreLanguageSelection(this);

		// Spinners fire onItemSelected during their first layout as well as on user picks, and
		// confirmLanguageChange ignores any position that matches the stored one.
		languageSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				AppLogger.logFormat("onItemSelected i =  %s", i);
				confirmLanguageChange(SettingsActivity.this, i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

        if (!stunInfo.AUTO_PROVISION) {
            passwordOptions.setVisibility(View.GONE);
        }
        if (!stunInfo.VOIP) {
            callThroughOptionalOptions.setVisibility(View.GONE);
            voipOptions.setVisibility(View.GONE);
        }
        
        if (!stunInfo.CALLTHROUGH) {
            callThroughOptions.setVisibility(View.GONE);
            callThroughOptionalOptions.setVisibility(View.GONE);
        } else {
        	// add records whether any optional call-through row stays visible. If none does, the
        	// separator above them is hidden as well.
        	boolean add = false;
        	if (stunInfo.country.size() > 1) {
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stunInfo.country);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				accessNumberSpinner.setAdapter(adapter);
				// The adapter shows stunInfo.country, but the saved "access" value is looked up in
				// stunInfo.accessNumbers, so the two lists must be in the same order for the
				// selected index to match.
				accessNumberSpinner.setSelection(findIndexOf(preferences.getString("access", stunInfo.defaultAccessNumber.toString()), stunInfo.accessNumbers));
        		add = true;
        	} else {
        		findViewById(R.id.accessnobar).setVisibility(View.GONE);
        	}
			if (stunInfo.language.size() > 1) {
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stunInfo.language);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				languageSpinner.setAdapter(adapter);
				languageSpinner.setSelection(findIndexOf(preferences.getString("language", stunInfo.defaultLanguage.toString()), stunInfo.languageId));
				add = true;
			} else {
				findViewById(R.id.languagebar).setVisibility(View.GONE);
			}

			// A DID_AUTHENTICATION_TYPE other than 0 shows the PIN row. A value of exactly 2 also
			// shows the call-through password row.
			if (stunInfo.DID_AUTHENTICATION_TYPE != 0) {
				pinField.setText(preferences.getString("PIN", ""));
				add = true;
			} else {
				findViewById(R.id.pinbar).setVisibility(View.GONE);
			}
			
			if (stunInfo.DID_AUTHENTICATION_TYPE == 2) {
				callThroughPassField.setText(preferences.getString("pass", ""));
				add = true;
			} else {
				findViewById(R.id.passbar).setVisibility(View.GONE);
			}
			
			if (!add) {
				findViewById(R.id.callthroughseparator).setVisibility(View.GONE);
			}
			
			((RadioGroup) findViewById(R.id.always_ask)).check(preferences.getInt("alwaysask", R.id.always_ask_no));
			((RadioGroup) findViewById(R.id.wifi_on)).check(preferences.getInt("wifion", R.id.wifi_on_voip));
			((RadioGroup) findViewById(R.id.g_on)).check(preferences.getInt("gon", R.id.g_on_voip));
			
	    	// The stored radio values are the view IDs of the checked buttons themselves. Choosing
	    	// "always ask" hides the Wi-Fi and mobile-data route rows.
	    	if (preferences.getInt("alwaysask", R.id.always_ask_no) == R.id.always_ask_yes) {
				findViewById(R.id.wifionbar).setVisibility(View.GONE);
				findViewById(R.id.gonbar).setVisibility(View.GONE);
	    	} else {
				findViewById(R.id.wifionbar).setVisibility(View.VISIBLE);
				findViewById(R.id.gonbar).setVisibility(View.VISIBLE);
	    	}
        }

		((RadioGroup) findViewById(R.id.integrate_native)).check(preferences.getInt("integratewithdialer", R.id.integrate_native_no));
		((RadioGroup) findViewById(R.id.autostart)).check(preferences.getInt("autostart", R.id.auto_start_no));
		((RadioGroup) findViewById(R.id.audio_codec)).check(preferences.getInt("audio_codec", R.id.codec_g729));
		// The saved codec is restored into its group, but the whole codec section is kept hidden.
		findViewById(R.id.codec_options).setVisibility(View.GONE);

		privacyCheckBox.setText(getString(R.string.privacy_text_2, getString(R.string.app_name)));
		// The privacy link is built only when the billing URL is non-empty and not the literal
		// text "null". A slash is added if missing, so base B with code 55 gives
		// B/55/privacy-policy.html.
		if (!SIPProvider.getStunInfo().billingUrl.isEmpty()
				&& !SIPProvider.getStunInfo().billingUrl.toString().equalsIgnoreCase("null")) {
			String operatorCode = preferences.getString("op_code", "");

			String providerUrl = SIPProvider.getStunInfo().billingUrl.toString().trim();
			if (!providerUrl.endsWith("/")) {
				providerUrl += "/";
			}
			String privacyPolicyUrl = providerUrl + operatorCode + "/privacy-policy.html";

			Log.i("dev-test", "privacy policy link " + privacyPolicyUrl);

			String privacyText = getString(R.string.privacy_text);
			// The clickable span covers the fixed character range from 72 up to but not including
			// 86 of the localized privacy_text, so every translation must be at least 86
			// characters long or setSpan throws.
			int beginAt = 72, endAt = 86;
			SpannableString spannableString = new SpannableString(privacyText);
			ClickableSpan clickableSpan = new ClickableLinkSpan(this, privacyPolicyUrl);
			spannableString.setSpan(clickableSpan, beginAt, endAt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView privacyPolicy = findViewById(R.id.privacyTV);
			privacyPolicy.setText(spannableString);
			// LinkMovementMethod is what passes taps to the ClickableSpan. The transparent
			// highlight removes the colored flash on tap.
			privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
			privacyPolicy.setHighlightColor(Color.TRANSPARENT);
		} else {
			findViewById(R.id.privacyTV).setVisibility(View.GONE);
		}

		String whatsAppUrl = getString(R.string.whatsapp_url);
		if (TextUtils.isEmpty(whatsAppUrl)) {
			findViewById(R.id.whatsapp_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.whatsapp_layout)
					.setOnClickListener(new WhatsAppClickListener(this, whatsAppUrl));
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		// Opening from another screen hides clear data. This method runs again whenever onResume
		// invalidates the options menu.
		if(!TextUtils.isEmpty(startedFrom)) {
			menu.findItem(R.id.clearData).setVisible(false);
		}
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.clearData) {
			onClearData(null);
		} else if(item.getItemId() == R.id.save) {
			onOk(null);
		} else if(item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Returns false even for the items handled above.
		return false;
	}

	/**
	 * Deletes the cached STUN files, asks the GUI to pause registration and send a STUN request,
	 * clears the user data, then leaves through the normal exit path.
	 */
	public void onClearData(View view) {
		clearStunInfoFiles();

        synchronized (this) {
			Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
    		intent.putExtra("pauseRegistrationAndSendStunRequest", "");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

		UserDataManager.getInstance(this).clear();
		finishWithResult();
	}

	// called when the activity becomes visible to the user
	@Override
	protected final void onResume() {
		// AdMob is initialized only when the STUN info enables it, and the load listener receives
		// this activity.
		operatorCodeField.requestFocus();
		super.onResume();
		if (SIPProvider.getStunInfo().enableAdMobAd) {
			AdMobLoadListener adMobListener = new AdMobLoadListener(
					SettingsActivity.this
			);
			MobileAds.initialize(this, adMobListener);
		}

		// Reloads the fields from preferences every time the screen becomes visible, replacing any
		// unsaved edits. The spinner lookup relies on the stunInfo set in onCreate.
		String operatorCodeString = preferences.getString("op_code", "");
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		String phone = preferences.getString("phone", "");

		usernameField.setText(username);
		passwordField.setText(password);
		phoneField.setText(phone);
		operatorCodeField.setText(operatorCodeString);
		SettingsActivity.this.invalidateOptionsMenu();
		pinField.setText(preferences.getString("PIN", ""));
		callThroughPassField.setText(preferences.getString("pass", ""));

		languageSpinner.setSelection(findIndexOf(preferences.getString("language", stunInfo.defaultLanguage.toString()), stunInfo.languageId));

	}

	@Override
	protected final void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager)getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		// Any view's window token works here. The username field is used to close the soft
		// keyboard when the screen loses focus.
		imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
	}

    /**
     * Saves the clicked button's own view ID under its group's preference key, and only when the
     * button becomes checked. The break after each case runs whether or not it was checked. The
     * always-ask pair also shows or hides the route rows, matching onCreate.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.wifi_on_voip:
                if (checked)
                    preferences.edit().putInt("wifion", R.id.wifi_on_voip).commit();
                    break;
            case R.id.wifi_on_call_through:
                if (checked)
                    preferences.edit().putInt("wifion", R.id.wifi_on_call_through).commit();
                    break;
                    
            case R.id.g_on_voip:
                if (checked)
                    preferences.edit().putInt("gon", R.id.g_on_voip).commit();
                    break;
            case R.id.g_on_call_through:
                if (checked)
                    preferences.edit().putInt("gon", R.id.g_on_call_through).commit();
                    break;
                    
            case R.id.always_ask_yes:
                if (checked) {
                	preferences.edit().putInt("alwaysask", R.id.always_ask_yes).commit();
                	findViewById(R.id.wifionbar).setVisibility(View.GONE);
                	findViewById(R.id.gonbar).setVisibility(View.GONE);
                }
                    break;
            case R.id.always_ask_no:
                if (checked) {
                	preferences.edit().putInt("alwaysask", R.id.always_ask_no).commit();
                	findViewById(R.id.wifionbar).setVisibility(View.VISIBLE);
                	findViewById(R.id.gonbar).setVisibility(View.VISIBLE);
                }
                    break;
                    
            case R.id.integrate_native_yes:
                if (checked)
                    preferences.edit().putInt("integratewithdialer", R.id.integrate_native_yes).commit();
                    break;
            case R.id.integrate_native_no:
                if (checked)
                    preferences.edit().putInt("integratewithdialer", R.id.integrate_native_no).commit();
                    break;
                    
            case R.id.auto_start_yes:
                if (checked)
                    preferences.edit().putInt("autostart", R.id.auto_start_yes).commit();
                    break;
            case R.id.auto_start_no:
                if (checked)
                    preferences.edit().putInt("autostart", R.id.auto_start_no).commit();
                    break;
                    
            case R.id.codec_g729:
                if (checked)
                    preferences.edit().putInt("audio_codec", R.id.codec_g729).commit();
                    break;
            case R.id.codec_g711ulaw:
                if (checked)
                    preferences.edit().putInt("audio_codec", R.id.codec_g711ulaw).commit();
                    break;
            case R.id.codec_g711alaw:
                if (checked)
                    preferences.edit().putInt("audio_codec", R.id.codec_g711alaw).commit();
                    break;
            case R.id.codec_opus:
                if (checked)
                    preferences.edit().putInt("audio_codec", R.id.codec_opus).commit();
                    break;
        }
    }

    static void confirmLanguageChange(SettingsActivity instance, final int position) {

		// The dialog opens only when the position differs from the stored one. The OK listener
		// receives the new position, and the cancel and dismiss listeners receive only the
		// activity.
		if(position != instance.preferences.getInt("language_iso_position", 0)) {

			AppLogger.logFormat("different language selected  %s", position);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					instance, R.style.Theme_AppCompat_DayNight_Dialog
			);
			alertDialogBuilder.setMessage(
					instance.getString(R.string.restart_required_to_change_language));
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.setPositiveButton(R.string.ok_button,
					new LanguageOkListener(instance, position));

			alertDialogBuilder.setNegativeButton(R.string.cancel, new LanguageCancelListener(instance));
			alertDialogBuilder.setOnCancelListener(new LanguageDismissListener(instance));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
	}

	/**
	 * Builds a banner AdView in the native ad container; its log line marks this as the step after
	 * MobileAds.initialize. Emptying the container first means repeated calls leave a single
	 * banner, and the ad unit ID and size are set before loadAd is called.
	 */
	public static void initAdBanner(SettingsActivity instance) {
        Log.w("MobileAds", "MobileAds.initialize() done");
        instance.nativeAdContainer = instance.findViewById(R.id.native_ad_container);
        instance.adView = new AdView(instance);
        instance.adView.setAdUnitId(instance.getString(R.string.banner_home_footer));
		instance.adView.setAdListener(new MobileAdsLoggingListener());
		instance.nativeAdContainer.removeAllViews();
		instance.nativeAdContainer.addView(instance.adView);
        //create ad request
		AdRequest adRequest = new AdRequest.Builder().build();
        instance.adView.setAdSize(AdSize.BANNER);

        instance.adView.loadAd(adRequest);
    }
}
