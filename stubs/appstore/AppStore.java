// Stand-in for the app store's "newest published version" look-up (no store can be reached here):
// answers the installed version code, unless a test has published a newer one with publish().
package appstore;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppStore {
    private static int published;

    public static void publish(int versionCode) {
        published = versionCode;
    }

    public static int newestVersionCode(Context context) throws PackageManager.NameNotFoundException {
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        return Math.max(installed, published);
    }
}
