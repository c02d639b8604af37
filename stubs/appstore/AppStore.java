// SKELETON: compiles only; to be filled
package appstore;

import android.content.Context;

public final class AppStore {
    public static int newestVersionCode(Context context) {
        return 0;
    }
}
