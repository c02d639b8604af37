/*
 * Checks the SMS thread screen against the MessageDatabase singleton: which messages it lists for
 * a number, their status icons and emoticon spans, copy and delete from the context menu, the
 * emoticon pad, and sending through DialerService. open() starts the activity for a number and
 * waits for the expected row count. The row helpers render a row through the list adapter and read
 * its text or icon. Loading is asynchronous, so each check that follows a change waits with
 * waitRows() first.
 */
package com.elvalio.itelmobiledialer.sms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.EmoticonUtil;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import database.MessageDatabase;
import voipswitch.VoipSwitch;

@RunWith(RobolectricTestRunner.class)
public class ShowSMSDetailsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final MessageDatabase db = MessageDatabase.getInstance(app);

    @org.junit.Before
    public void reset() {
        testsupport.Fixtures.reset();
    }

    @Test
    public void threadShowsItsMessagesWithStatusIcons_whateverTheNumberFormat() throws Exception {
        // Three spellings of one number plus an unrelated one. Opening with yet another spelling
        // must list exactly those three.
        db.insertSms("555 1234", "sent :)", 0);
        db.insertSms("5551234", "failed", 1);
        db.insertSms("555-1234", "pending", 2);
        db.insertSms("999", "other", 0);
        ShowSMSDetailsActivity a = open("(555) 12-34", 3);
        // The last insertSms argument is the status: 0 shows the sent icon, 1 the failed icon and
        // 2 the pending icon.
        assertEquals(R.drawable.sms_successful, icon(a, 0));
        assertEquals(R.drawable.sms_failed, icon(a, 1));
        assertEquals(R.drawable.ims_sending_pending, icon(a, 2));
        Spanned text = (Spanned) text(a, 0);
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // The emoticon in "sent :)" starts at offset 5, right after "sent ", and an image span
        // must begin there.
        assertEquals(5, text.getSpanStart(spans[0]));
    }

    @Test
    public void copyAndDeleteOneMessage_deleteThreadClosesTheScreen() throws Exception {
        db.insertSms("777", "first", 0);
        // insertSms returns the row id, which the context menu info carries to identify the
        // message.
        long second = db.insertSms("777", "second", 0);
        ShowSMSDetailsActivity a = open("777", 2);
        // Copy puts the selected message's text on the clipboard and reports the item as handled.
        assertTrue(a.onContextItemSelected(item(R.id.copy_item, second)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        a.onContextItemSelected(item(R.id.delete_item, second));
        // Deleting one message leaves the other in the list.
        waitRows(a, 1);
        assertEquals("first", text(a, 0).toString());
        // Deleting the thread removes every message for the number from the database and closes
        // the screen.
        a.findViewById(R.id.delete_sms_thread).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, db.getSmsByNumber("777").getCount());
    }

    @Test
    public void emoticonPadInsertsItsShortcut_actionKeyAndBackCloseThePad() throws Exception {
        ShowSMSDetailsActivity a = open("888", 0);
        GridView pad = a.findViewById(R.id.emo_pad);
        a.findViewById(R.id.button_emoticon).performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());
        EditText input = a.findViewById(R.id.sms_message_text);
        input.setText("hi ");
        // Rendering pad item 1 and clicking it appends that emoticon's shortcut to the text
        // already typed.
        pad.getAdapter().getView(1, null, pad).performClick();
        assertEquals("hi " + EmoticonUtil.allEmoticons.get(1).shortcut, input.getText().toString());
        // The keyboard's send action hides the pad.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.GONE, pad.getVisibility());
        a.findViewById(R.id.button_emoticon).performClick(); // one tap shows it again
        assertEquals(View.VISIBLE, pad.getVisibility());
        // Back with the pad open only hides the pad; a second back closes the screen.
        a.onBackPressed();
        assertEquals(View.GONE, pad.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sentTextIsStoredAsSent_orFailedWhenNotRegistered() throws Exception {
        // The created service, the stored username, registration with VoipSwitch and the
        // registered flag together set up a send that succeeds.
        Robolectric.buildService(DialerService.class).create();
        app.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).edit().putString("username", "alice").commit();
        VoipSwitch.getInstance().register("1234", "alice", "secret");
        SIPProvider.registered = true;
        ShowSMSDetailsActivity a = open("+1 555", 0);
        send(a, "hello");
        // Only one task runs, so the stored row is checked before the answer arrives.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the service stores it; the switch answers later
        // The number is looked up without its space: "+1 555" is stored as "+1555".
        try (android.database.Cursor stored = db.getSmsByNumber("+1555")) {
            assertTrue(stored.moveToFirst());
            // Column 4 holds the status, 2 until the answer arrives.
            assertEquals(2, stored.getInt(4));
        }
        waitRows(a, 1);
        assertEquals("hello", text(a, 0).toString());
        // Once the answer has been handled, the same message shows the sent icon.
        assertEquals(R.drawable.sms_successful, icon(a, 0));
        // Once unregistered, the second message is stored and shown as failed.
        SIPProvider.registered = false;
        VoipSwitch.getInstance().unregister("alice");
        send(a, "again");
        waitRows(a, 2);
        assertEquals(R.drawable.sms_failed, icon(a, 1));
    }

    private ShowSMSDetailsActivity open(String number, int rows) throws InterruptedException {
        Intent intent = new Intent(app, ShowSMSDetailsActivity.class).putExtra("number", number);
        ShowSMSDetailsActivity a = Robolectric.buildActivity(ShowSMSDetailsActivity.class, intent).setup().get();
        waitRows(a, rows);
        return a;
    }

    private static void waitRows(ShowSMSDetailsActivity a, int rows) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, draining the main looper each time.
        // The final assert reports the actual count if it never matches.
        for (int i = 0; i < 100 && a.smsList.getAdapter().getCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, a.smsList.getAdapter().getCount());
    }

    private static View row(ShowSMSDetailsActivity a, int i) {
        // Renders a fresh view for position i through the adapter, whatever the ListView has laid
        // out.
        return a.smsList.getAdapter().getView(i, null, a.smsList);
    }

    private static CharSequence text(ShowSMSDetailsActivity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.content_text)).getText();
    }

    private static int icon(ShowSMSDetailsActivity a, int i) {
        // Reads the resource id the drawable was created from, so icons compare with R.drawable
        // constants.
        return shadowOf(((ImageView) row(a, i).findViewById(R.id.pcl_type)).getDrawable()).getCreatedFromResId();
    }

    private static void send(ShowSMSDetailsActivity a, String text) {
        EditText input = a.findViewById(R.id.sms_message_text);
        input.setText(text);
        ((ViewGroup) input.getParent()).getChildAt(2).performClick();
        // A send clears the input.
        assertEquals("", input.getText().toString());
    }

    private static MenuItem item(int id, long rowId) {
        // Only the row id matters here; the context menu reads the message to act on from this
        // info.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }
}
