// Stand-in for the ads SDK's initialisation status; the project reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
