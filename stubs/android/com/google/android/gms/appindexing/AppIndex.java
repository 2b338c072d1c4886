/*
 * Stand-in for Play services' AppIndex (com.google.android.gms.appindexing), not the library.
 * Only the two fields the app reads exist. The indexing service is not rebuilt, so its
 * AppIndexApi reports page views to no one.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
        }
    };

    private AppIndex() {
    }
}
