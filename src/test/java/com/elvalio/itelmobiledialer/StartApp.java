/*
 * Runs the app without a device and prints the text of the screen it ends on. It creates one
 * DialerService, launches the start-up activity and then calls host() until host() reports nothing
 * left or 50 steps have passed. Each host() call handles one event, in a fixed priority: a started
 * service, a showing dialog, an unanswered permission request, a settings screen to fill in, and
 * finally the next started activity. The BoundIntents shadow records bound intents so that host()
 * does not start a service that was only bound. The opcode, username and password system
 * properties supply what a user would type.
 */
package com.elvalio.itelmobiledialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dialer.ITelMobileDialerGUI;
import com.elvalio.itelmobiledialer.dialer.RootActivity;
import com.elvalio.itelmobiledialer.dialer.RootActivityTest;
import com.elvalio.itelmobiledialer.dialer.SettingsActivity;
import com.elvalio.itelmobiledialer.dialer.StartUpActivtiy;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import testsupport.Fixtures;

/**
 * The start command (see README): plays the host's part on Robolectric and prints the screen the
 * app ends on. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RootActivityTest.TabHostWithWidget.class, StartApp.BoundIntents.class})
public class StartApp {
    /** Robolectric lists each bindService intent among the started services; this keeps them apart. */
    @Implements(className = "android.app.ContextImpl")
    public static class BoundIntents extends ShadowContextImpl {
        /**
         * host() checks membership by object identity against the intents that
         * getNextStartedService returns. The set is static because Robolectric creates the shadow,
         * and host() reads the set through the class.
         */
        static final Set<Intent> bound = Collections.newSetFromMap(new IdentityHashMap<>());

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            bound.add(intent);
            // Recording the intent and then delegating keeps Robolectric's normal binding, so the
            // binder registered in start() still reaches the app.
            return super.bindService(intent, connection, flags);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // The single DialerService instance: both its binding and its start commands go to it.
    private ServiceController<DialerService> dialerService;
    // The activity treated as in front; permission requests, the settings check and the final
    // print read from it.
    private Activity screen;
    // The permission request already granted, so that a later step does not answer it again.
    private ShadowActivity.PermissionsRequest answered;
    // Controller of the latest RootActivity. It is kept so that, after settings are saved, its
    // result can be delivered and it can be resumed.
    private ActivityController<? extends Activity> main;
    // The intent that opened the current screen; it is handed back with the settings result.
    private Intent screenIntent;

    @Test
    public void start() {
        Fixtures.reset();
        dialerService = Robolectric.buildService(DialerService.class).create();
        // Registers the binder of the already created service, so binding to DialerService
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DialerService.class),
                dialerService.get().onBind(null));
        screen = Robolectric.buildActivity(StartUpActivtiy.class).setup().get();
        // The cap of 50 steps ends a run whose screens keep starting one another. The looper is
        // idled after each step so that posted work settles before the next one.
        for (int step = 0; step < 50 && host(); step++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(screen.getWindow().getDecorView());
        // The tab host is found only if the run ended on the tabbed main screen; otherwise no tab
        // content is printed.
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        if (tabs != null && tabs.getTabWidget().getTabCount() > 0) {
            // the host's part: start the selected tab's activity inside the main screen
            System.out.println("[tab " + (tabs.getCurrentTab() + 1) + " of " + tabs.getTabWidget().getTabCount() + ": dialpad]");
            ActivityController<ITelMobileDialerGUI> content = Robolectric.buildActivity(ITelMobileDialerGUI.class);
            // Setting mParent before setup makes the dialpad activity run as a child of the main
            // screen.
            ReflectionHelpers.setField(content.get(), "mParent", screen);
            print(content.setup().get().getWindow().getDecorView());
        }
    }

    /** One step of the host's part; false when nothing is left to do. */
    private boolean host() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes at most one started-service intent, and services are handled before
        // anything else.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            if (BoundIntents.bound.contains(service)) {
                // a binding creates the service but starts nothing
            } else if (service.getComponent().getClassName().equals(DialerService.class.getName())) {
                // Start commands for DialerService go to the existing controller, so no second
                // instance is built.
                dialerService.startCommand(0, 1);
            } else {
                // Any other service is built from its intent, then created and started once; its
                // controller is not kept.
                Robolectric.buildService(classOf(service).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While a dialog is showing it blocks the flow. With an empty opcode property, or no text
        // field in the dialog, its text is printed and the run stops.
        if (dialog != null && dialog.isShowing()) {
            EditText field = findEditText(dialog.getWindow().getDecorView());
            String opcode = System.getProperty("opcode", "");
            if (field == null || opcode.isEmpty()) {
                print(dialog.getWindow().getDecorView());
                return false;
            }
            field.setText(opcode);
            // android.R.id.button1 is the positive button of a platform dialog.
            dialog.findViewById(android.R.id.button1).performClick();
            return true;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Compared by reference with answered, because the last request stays readable after it
        // has been handled.
        if (request != null && request != answered) {
            // the user taps Allow
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED entry for each requested name, in the same order.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return true;
        }
        // Runs only when -Dusername is set; with no account given, the settings screen waits for
        // the next started activity like any other screen.
        if (screen instanceof SettingsActivity && !System.getProperty("username", "").isEmpty()) {
            // the user types the account given with -Dusername/-Dpassword and saves it
            ((EditText) screen.findViewById(R.id.username)).setText(System.getProperty("username"));
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            ((CheckBox) screen.findViewById(R.id.privacy_checkbox)).setChecked(true);
            screen.findViewById(R.id.button_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After saving, the main screen gets RESULT_OK for the intent that opened settings. A
            // pause and resume then let it react, and it becomes the current screen again.
            shadowOf(main.get()).receiveResult(screenIntent, Activity.RESULT_OK, null);
            screen = main.pause().resume().get();
            return true;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        // An intent without a component is consumed without starting anything.
        if (next.getComponent() == null) {
            return true; // the system's permission prompt: answered above once its request is seen
        }
        // Each new activity is fully set up from its intent. Only a RootActivity replaces main, so
        // main keeps the main screen while settings is in front.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(next).asSubclass(Activity.class), next).setup();
        main = controller.get() instanceof RootActivity ? controller : main;
        screen = controller.get();
        screenIntent = next;
        return true;
    }

    // An unknown class name becomes an IllegalStateException, which ends the run.
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Searches depth-first in child order and returns the first EditText found, or null.
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A view that is not visible hides its whole subtree. Buttons and EditTexts print too, because
    // they are TextViews.
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
