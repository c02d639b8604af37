package com.elvalio.itelmobiledialer.service;

/**
 * Helpers shared by the service and the screens that name its files.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** The index that suffixes per-instance file names; 0 means no suffix. */
    public static int getInstanceIndex(int slotId) {
        return slotId;
    }
}
