/*
 * Stand-in for Play services' Thing (com.google.android.gms.appindexing), not the library: the
 * indexed page built by the app's App Indexing code. Only the builder members the app calls exist.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    private final String mName;
    private final Uri mUrl;

    private Thing(String name, Uri url) {
        mName = name;
        mUrl = url;
    }

    public static class Builder {

        private String mName;
        private Uri mUrl;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            mUrl = url;
            return this;
        }

        public Thing build() {
            return new Thing(mName, mUrl);
        }
    }
}
