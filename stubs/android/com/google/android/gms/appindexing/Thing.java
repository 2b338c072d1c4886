/*
 * Stand-in for Play services' Thing (com.google.android.gms.appindexing), not the library: the
 * indexed page built by the app's App Indexing code. Only the builder members the app calls exist;
 * the indexing service is not rebuilt, so nothing reads what the builder is given.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    private Thing() {
    }

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
