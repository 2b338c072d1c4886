/*
 * Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api), not the
 * library. Only the members the app calls exist. The Google sign-in/indexing service is not
 * rebuilt, so connect and disconnect have nothing to reach and do nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
