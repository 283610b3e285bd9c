// Stand-in for the ads SDK's ad request and its builder (not the SDK).
package com.google.android.gms.ads;

import java.util.HashSet;

public class AdRequest {
    /** The test devices' ids. */
    public final HashSet<String> testDevices = new HashSet<>();

    public static class Builder {
        /** The request being built. */
        public final AdRequest request = new AdRequest();

        public Builder addTestDevice(String deviceId) {
            request.testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            // Returns the same object each call, unlike the SDK's new request.
            return request;
        }
    }
}
