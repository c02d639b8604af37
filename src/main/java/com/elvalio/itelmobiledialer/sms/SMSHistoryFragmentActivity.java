/*
 * Lists SMS threads in a cursor-backed ListView, with a check box on each row and a select-all
 * box. onCreate wires the adapter and starts loader 0; the loader's cursor reaches the adapter
 * through swapCursor in onLoadFinished and is dropped in onLoaderReset. Each row keeps its number
 * in a view holder, and selectedNumbers holds the ticked numbers, which bindView reads to restore
 * check states as rows are recycled. Each row also gets a click listener carrying its number,
 * text, type and date.
 */
package com.elvalio.itelmobiledialer.sms;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.elvalio.itelmobiledialer.util.BaseActivity;
import com.elvalio.itelmobiledialer.util.EmoticonUtil;
import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

import java.util.ArrayList;

/** The SMS threads, one row per number (its latest message), with selection check boxes. */
public class SMSHistoryFragmentActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    CheckBox selectAllCheckBox;
    Cursor smsCursor;
    /**
     * bindView tests membership here, so a recycled row's box is restored from this list every
     * time it is rebound.
     */
    ArrayList<String> selectedNumbers = new ArrayList<>();
    int smsCount;
    int loadedPages = 1;
    SmsHistoryAdapter smsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_history_layout);
        selectAllCheckBox = findViewById(R.id.select_all);
        selectAllCheckBox.setOnClickListener(new SelectAllListener(this));
        smsAdapter = new SmsHistoryAdapter();
        ((ListView) findViewById(R.id.sms_history_list)).setAdapter(smsAdapter);
        // Loader id 0 with no arguments; initLoader reuses an existing loader with that id across
        // configuration changes instead of starting a new one.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new SmsHistoryLoader(this, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor; the loader closes cursors it replaces after
        // delivering the new one.
        smsAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter must stop using it first.
        smsAdapter.swapCursor(null);
    }

    final class SmsHistoryAdapter extends CursorAdapter {
        final SMSHistoryFragmentActivity activity = SMSHistoryFragmentActivity.this;

        SmsHistoryAdapter() {
            // Starts with no cursor; the third argument turns on the adapter's auto-requery.
            super(SMSHistoryFragmentActivity.this, null, true);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView adds the row itself.
            View view = getLayoutInflater().inflate(R.layout.sms_history_row, parent, false);
            SmsHistoryHolder holder = new SmsHistoryHolder();
            holder.checkBox = view.findViewById(R.id.sms_check);
            holder.numberText = view.findViewById(R.id.sms_number);
            holder.messageText = view.findViewById(R.id.sms_text);
            // The listener is attached once per inflated row, not on each bind, so a recycled row
            // keeps the same listener object.
            holder.checkBox.setOnCheckedChangeListener(new SmsCheckedChangeListener(this));
            // Keeping the holder on the view lets bindView reach the child views without further
            // findViewById calls.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            SmsHistoryHolder holder = (SmsHistoryHolder) view.getTag();
            // Columns are found by name on every bind, so the cursor must carry content, number,
            // type and date, as the SMS history query's column list does.
            String message = cursor.getString(cursor.getColumnIndex("content"));
            // The number is set first, so the check box listener sees this row's number.
            holder.number = cursor.getString(cursor.getColumnIndex("number"));
            holder.numberText.setText(holder.number);
            holder.messageText.setText(EmoticonUtil.getSmiledText(context, message));
            // Sets both ticked and unticked states, since a recycled view may still show the
            // previous number's state.
            holder.checkBox.setChecked(selectedNumbers.contains(holder.number));
            // A new listener is set on every bind with this row's values, so it never refers to a
            // number from an earlier use of the view.
            view.setOnClickListener(new OpenSmsDetailsListener(this, holder.number, message,
                    cursor.getLong(cursor.getColumnIndex("type")), cursor.getLong(cursor.getColumnIndex("date"))));
        }
    }

    static final class SmsHistoryHolder {
        String number;
        CheckBox checkBox;
        TextView numberText;
        TextView messageText;
    }
}
