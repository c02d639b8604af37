// SKELETON: compiles only; to be filled
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

public abstract class BaseCursorLoader extends AsyncTaskLoader<Cursor> {
    public BaseCursorLoader(Context context) {
        super(context);
    }

    protected void registerCursorObserver(Cursor cursor, Uri uri) {
    }
}
