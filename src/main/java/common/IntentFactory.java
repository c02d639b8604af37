/*
 * Builds an Intent for an action carrying one string extra; the private constructor keeps the
 * class static-only.
 */
package common;

import android.content.Intent;

public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent create(String action, String key, String value) {
        return new Intent(action).putExtra(key, value);
    }
}
