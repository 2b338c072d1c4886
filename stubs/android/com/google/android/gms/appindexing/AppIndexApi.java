/*
 * Stand-in for Play services' AppIndexApi (com.google.android.gms.appindexing), not the library.
 * It replaces the start/end of a page view that the app reports through AppIndex.AppIndexApi;
 * only those two members exist. Their result is unused by the app, so they return nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {

    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
