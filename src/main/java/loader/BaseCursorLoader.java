/*
 * Subclasses build the cursor in loadInBackground and call registerCursorObserver on it. The
 * loader owns every cursor it delivers and closes each one once it is replaced or cancelled, or
 * when the loader resets, but never the one it currently holds.
 */
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads a Cursor in the background, keeps the latest one, and loads again when the data behind a
 * registered cursor changes.
 */
public abstract class BaseCursorLoader extends AsyncTaskLoader<Cursor> {
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private Cursor cursor;

    public BaseCursorLoader(Context context) {
        super(context);
    }

    /** Called from loadInBackground: a change notified on uri makes this loader load again. */
    protected void registerCursorObserver(Cursor cursor, Uri uri) {
        // getCount forces the query to run here on the background thread instead of later on the
        // UI thread.
        cursor.getCount();
        cursor.registerContentObserver(observer);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            closeOther(data, null);
            return;
        }
        // The old cursor is closed only after the new one is delivered, so the adapter has already
        // swapped away from it.
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        closeOther(old, data);
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        // Loads again if a change arrived while stopped, or if nothing has been loaded yet.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        closeOther(data, cursor);
    }

    @Override
    protected void onReset() {
        onStopLoading();
        closeOther(cursor, null);
        cursor = null;
    }

    private static void closeOther(Cursor stale, Cursor kept) {
        if (stale != null && stale != kept && !stale.isClosed()) {
            stale.close();
        }
    }
}
