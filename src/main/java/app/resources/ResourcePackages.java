/*
 * Finds the package that owns the app's resources by looking up one known string resource's
 * package, falling back to the context's own package name.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import com.elvalio.mobiledialer.teektalk_1554006869628_88880.R;

public final class ResourcePackages {
    public static String resolvePackageName(Context context) {
        String resolvedPackageName;
        try {
            resolvedPackageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            // Reached when the resource id cannot be resolved, so a package name is still returned
            // instead of the exception escaping.
            resolvedPackageName = context.getPackageName();
        }
        return resolvedPackageName;
    }
}
