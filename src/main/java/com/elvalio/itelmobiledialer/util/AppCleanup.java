// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.util;

public final class AppCleanup {
    public static void cleanup() {
    }
}
