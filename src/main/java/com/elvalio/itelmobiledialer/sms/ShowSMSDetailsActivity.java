/*
 * Shows one message thread. onCreate normalizes the "number" extra into the static currentNumber,
 * fills the contact header and starts loader 0, whose SmsDetailsLoader queries by that number and
 * records totalCount. onLoadFinished swaps the cursor into SmsDetailsAdapter, restores the scroll
 * spot that bindView keeps recording, and compares row counts to decide whether to scroll and
 * whether binding row 0 reloads again. A long press on a row gives a copy or delete menu keyed by
 * row id. The delete button calls deleteThread and closes the screen, and a toggled emoticon grid
 * appends shortcuts to the input that onClick broadcasts as a compose request.
 */
package com.elvalio.itelmobiledialer.sms;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import contacts.ContactImageCache;
import database.MessageDatabase;
import logging.AppLogger;
import com.elvalio.itelmobiledialer.util.BaseActivity;
import com.elvalio.itelmobiledialer.util.ContactLookup;
import com.elvalio.itelmobiledialer.util.Emoticon;
import com.elvalio.itelmobiledialer.util.EmoticonUtil;
import com.elvalio.itelmobiledialer.util.ImageUtil;
import com.elvalio.itelmobiledialer.util.UpdateChecker;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.util.ArrayList;
import java.util.Date;

public class ShowSMSDetailsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static, so it holds the last opened thread's number for the whole process. SmsDetailsLoader
     * reads it here rather than from the intent, and it keeps its old value when an intent has no
     * extras.
     */
    public static String currentNumber = "";
    private SmsDetailsAdapter smsAdapter;
    /**
     * Package-private because SmsDetailsLoader queries through activity.smsDatabase.
     */
    MessageDatabase smsDatabase;
    private TextView contactName;
    private ImageView contactImage;
    private TextView contactNumber;

    private Button deleteButton;

    /**
     * Set by SmsDetailsLoader to the row count of each load, then compared with previousCount in
     * onLoadFinished to decide whether to scroll.
     */
    int totalCount = 0;
    /**
     * Adapter position and pixel top of the first visible row. bindView refreshes them on every
     * bind, and onLoadFinished reapplies them with setSelectionFromTop after each cursor swap so a
     * reload keeps the list in place.
     */
    private int firstVisiblePosition = 0;
    private int firstVisibleOffset = 0;

    /**
     * Row count of the last load whose count changed. It starts at 0, so the first non-empty load
     * always counts as a change.
     */
    private int previousCount = 0;
    ListView smsList = null;

    /**
     * While false, binding row 0 restarts loader 0; onLoadFinished sets it true once a
     * load returns an unchanged count.
     */
    private boolean loadingFinished = false;

    private boolean emoPadVisible = false;
    private GridView emoPad = null;
    private EditText messageText = null;
    int scrollPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateChecker.init(this);

        setContentView(R.layout.sms_show_details_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.title_sms_details));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        smsDatabase = MessageDatabase.getInstance(this);

        contactName = findViewById(R.id.contact_name);
        contactImage = findViewById(R.id.contact_image);
        contactNumber = findViewById(R.id.contact_number);

        deleteButton = findViewById(R.id.delete_sms_thread);

        messageText = findViewById(R.id.sms_message_text);
        // Any editor action hides the emoticon pad; returning false leaves the action itself to
        // default handling.
        messageText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        findViewById(R.id.emo_pad).setVisibility(View.GONE);
                        emoPadVisible = false;
                        return false;
                    }

                });

        emoPad = findViewById(R.id.emo_pad);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        //change numColumns of emo_pad
        int numColumnsPortrait=(int)((float)width / (50 * getResources().getDisplayMetrics().density));
        emoPad.setNumColumns(numColumnsPortrait);
        // Cells show padEmoticons but insert by each emoticon's own index into
        // EmoticonUtil.allEmoticons, as insertEmoticon expects.
        emoPad.setAdapter(new EmoticonAdapter(EmoticonUtil.padEmoticons));

        ImageButton emoticonButton = findViewById(R.id.button_emoticon);
        emoticonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emoPadVisible) {
                    emoPadVisible = false;
                    emoPad.setVisibility(View.GONE);
                } else {
                    emoPadVisible = true;
                    emoPad.setVisibility(View.VISIBLE);
                }
            }
        });

        Bundle extras = getIntent().getExtras();

        // Without extras, the header views keep their layout defaults and the loader still runs
        // with whatever currentNumber already held.
        if (extras != null) {
            currentNumber = extras.getString("number");
            // Normalized before any use, so the contact lookup, the image cache key, the loader
            // query, thread deletion and the outgoing recipient all see the same form of the
            // number.
            currentNumber = smsDatabase.normalizeNumber(currentNumber);
            String name = ContactLookup.getContactName(this, currentNumber);

            if (TextUtils.isEmpty(name)) {
                name = currentNumber;
                contactNumber.setText("Unknown");
            } else {
                contactNumber.setText(currentNumber);
            }

            contactName.setText(name);

            ImageUtil.setContactImage(this, ContactImageCache.contactImages.get(currentNumber), contactImage, name);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver, new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

        smsList = findViewById(R.id.sms_list);
        smsAdapter = new SmsDetailsAdapter();

        smsList.setAdapter(smsAdapter);
        // Makes the list a context-menu source. The row long-click listener opens that menu, and
        // the chosen row reaches onContextItemSelected as AdapterContextMenuInfo.
        registerForContextMenu(smsList);

        // Id 0 is also the id that bindView restarts. onCreateLoader ignores the id, so every load
        // is an SmsDetailsLoader.
        getSupportLoaderManager().initLoader(0, null, this);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Deletes by currentNumber, then finishes without waiting for a reload.
               MessageDatabase.getInstance(getApplicationContext()).deleteThread(currentNumber);
              finish();
            }
        });

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so an open emoticon pad is closed first instead of
            // leaving the screen. Control then still falls through to the superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible emoticon pad and consumes the press; only with the pad hidden does
        // the activity handle back normally.
        if (emoPad.getVisibility() == View.VISIBLE) {
            emoPadVisible = false;
            emoPad.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_edit_options, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem m) {
        // For a CursorAdapter, the info id is the row's _id value, so both items act on one
        // database record, passed as a decimal string.
        switch (m.getItemId()) {
            case R.id.copy_item:
                // copyInfo.id is the id of the long-pressed row, turned into a string for the
                // database lookup; without menu info the item is still reported as handled.
                AdapterView.AdapterContextMenuInfo copyInfo = (AdapterView.AdapterContextMenuInfo) m
                        .getMenuInfo();
                if (copyInfo != null) {
                    String message = MessageDatabase.getInstance(this).getMessageContent(copyInfo.id + "");
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("message", message);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Message copied", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.delete_item:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) m
                        .getMenuInfo();
                if (info != null) {
                    MessageDatabase.getInstance(this).deleteMessage(info.id + "");
                    Toast.makeText(this, "Message deleted successfully", Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                return super.onContextItemSelected(m);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The activity is both the owner whose fields the loader reads and writes and the context
        // the base loader receives.
        return new SmsDetailsLoader(this, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor smsCursor) {

        smsAdapter.swapCursor(smsCursor);
        smsList.setSelectionFromTop(firstVisiblePosition , firstVisibleOffset);
        AppLogger.log(" %s", Boolean.FALSE);
        // For example, 35 rows give a scrollPosition of 20, and 7 rows give 7.
        scrollPosition = this.totalCount > 20 ? 20 : this.totalCount;
        AppLogger.log(" %s",scrollPosition);
        // Trace: the first load returns 12 rows, and 12 differs from 0, so a scroll is posted,
        // previousCount becomes 12 and loadingFinished stays false. Binding row 0 then restarts
        // the loader; the next load also returns 12, so loadingFinished turns true and the
        // restarts stop. Posting defers the selection to a later pass of the UI thread's message
        // queue.
        if(this.totalCount != this.previousCount){
            smsList.post(new ScrollToSelectionTask(this));
            this.previousCount = smsCursor.getCount();
            loadingFinished = false;
        }
        else
            loadingFinished = true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Called when the loader's data is going away, so the adapter must stop using the cursor.
        smsAdapter.swapCursor(null);
    }

    public final class EmoticonAdapter extends BaseAdapter{

        private ArrayList<Emoticon> emoticons;

        public EmoticonAdapter(ArrayList<Emoticon> emoticons) {
            this.emoticons = emoticons;
        }

        @Override
        public int getCount() {
            return emoticons.size();
        }

        @Override
        public Object getItem(int pos) {
            return emoticons.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup vg) {
            EmoticonHolder emoHolder;
            // Cell views are recycled: a view is inflated and given an EmoticonHolder tag only
            // when none is passed in.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.emoticons_layout, null);
                emoHolder = new EmoticonHolder();
                emoHolder.shortcutText = v.findViewById(R.id.emo_shortcut);
                emoHolder.emoIcon = v.findViewById(R.id.emo_icon);
                v.setTag(emoHolder);
            } else {
                emoHolder = (EmoticonHolder) v.getTag();
            }
            final Emoticon emoticon = emoticons.get(pos);

            Resources res = getResources();
            Drawable imageDrawable = res.getDrawable(emoticon.iconResId);
            emoHolder.emoIcon.setImageDrawable(imageDrawable);
            emoHolder.shortcutText.setText(emoticon.shortcut);
            // A fresh listener on each bind captures this position's emoticon, so a recycled cell
            // inserts what it now shows.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertEmoticon(emoticon.index);

                }
            });

            return v;
        }
    }

    /**
     * Appends the shortcut at the end of the input, not at the cursor, and setTextKeepState keeps
     * the cursor position where it was. If the input holds "hi", the result is "hi" followed by
     * the shortcut. pos must be a valid index into EmoticonUtil.allEmoticons.
     */
    public void insertEmoticon(int pos){
        Emoticon currentEmoticon = EmoticonUtil.allEmoticons.get(pos);
        String text = messageText.getText() + currentEmoticon.shortcut;
        messageText.setTextKeepState(text);
    }

    private static final class EmoticonHolder {
        ImageView emoIcon;
        TextView shortcutText;
    }

    /**
     * Sends the typed text as a local broadcast: "sendsms" carries an empty string, "to1" the
     * recipients and "compose" the body. The pad is hidden first and the input cleared after
     * sending, whether or not the text was empty.
     */
    public void onClick(View v) {

        emoPadVisible = false;
        emoPad.setVisibility(View.GONE);
        Intent i = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        i.putExtra("sendsms", "");
        // The recipient is the thread's number (the number line reads "Unknown" without a contact
        // name), passed as a one-element array.
        i.putExtra("to1", new String[]{currentNumber});
        i.putExtra("compose", messageText.getText().toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        messageText.setText("");
    }

    /**
     * Cursor adapter for the thread rows. It starts with no cursor and receives each load through
     * swapCursor in onLoadFinished.
     */
    final class SmsDetailsAdapter extends CursorAdapter    {

        public SmsDetailsAdapter() {
            super(ShowSMSDetailsActivity.this, null, true);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            SmsRowHolder holder = (SmsRowHolder) view.getTag();

            // Recorded on every bind, so after a swap the values describe the list as it stood at
            // the last bind; a partly scrolled first row has a negative top.
            firstVisiblePosition = smsList.getFirstVisiblePosition();

            View v = smsList.getChildAt(0);
            firstVisibleOffset = (v == null) ? 0 : v.getTop();

            String message = cursor.getString(cursor.getColumnIndex("content"));
            // date goes to new Date(long), which reads it as milliseconds since the epoch.
            Long date = cursor.getLong(cursor.getColumnIndex("date"));
            short status = cursor.getShort(cursor.getColumnIndex("type"));

            holder.contentText.setText(EmoticonUtil.getSmiledText(context, message));
            Date dateTime = new Date(date);

            holder.timeText.setText(dateTime.toLocaleString());

            // Type 1 shows the failed icon and 2 the pending one; any other value, including 0,
            // shows the success icon.
            if (status == 1) {
                holder.typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sms_failed));
            } else if (status == 2) {
                holder.typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ims_sending_pending));
            } else {
                holder.typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sms_successful));
            }

            // Binding the first row while loading is unfinished asks the loader manager again with
            // id 0; with the count check in onLoadFinished this repeats until two loads return the
            // same count.
            if (cursor.getPosition() == 0 && !loadingFinished) {
                getSupportLoaderManager().restartLoader(0, null, ShowSMSDetailsActivity.this);
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater li = getLayoutInflater();

            View view = li.inflate(R.layout.sms_show_details_layout_row, null);

            SmsRowHolder holder = new SmsRowHolder();

            holder.contentLayout = view.findViewById(R.id.sms_content);
            holder.contentText = view.findViewById(R.id.content_text);
            holder.timeText = view.findViewById(R.id.pcl_time);
            holder.typeIcon = view.findViewById(R.id.pcl_type);


            // The long press is caught on the content area and opened as the list's context menu,
            // so onContextItemSelected gets that row's id.
            holder.contentLayout.setOnLongClickListener(new RowLongClickListener());

            view.setTag(holder);

            return view;
        }

        private final class RowLongClickListener implements View.OnLongClickListener {
            @Override
            public boolean onLongClick(View v) {

                openContextMenu(v);
                return true;
            }
        }
    }

    /**
     * Views stored in each row's tag by newView and read back in bindView, so binding does no view
     * lookups.
     */
    static final class SmsRowHolder {
        TextView contentText;
        TextView timeText;
        ImageView typeIcon;
        LinearLayout contentLayout;
    }
}
