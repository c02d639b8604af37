// Stand-in for the consent SDK's request parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        /**
         * This stub ignores the flag, unlike the consent SDK, whose built parameters keep it.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
