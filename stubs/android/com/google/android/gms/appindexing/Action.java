/*
 * Stand-in for Play services' Action (com.google.android.gms.appindexing), not the library: the
 * page-view action built by the app's App Indexing code. Only the constants and builder members
 * the app uses exist; the constants carry the schema.org names of the real API. The indexing
 * service is not rebuilt, so nothing reads what the builder is given.
 */
package com.google.android.gms.appindexing;

public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Action() {
    }

    public static class Builder {

        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
