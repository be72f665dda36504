package com.google.android.gms.ads;

/** Stand-in for the second ad network's SDK (not served here): it never has an ad to show. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
