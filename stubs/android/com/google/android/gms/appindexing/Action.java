/*
 * Stand-in for Play services' Action (com.google.android.gms.appindexing), not the library: the
 * page-view action built by the app's App Indexing code. Only the constants and builder members
 * the app uses exist; the constants carry the schema.org names of the real API.
 */
package com.google.android.gms.appindexing;

public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final String mType;
    private final Thing mObject;
    private final String mActionStatus;

    private Action(String type, Thing object, String actionStatus) {
        mType = type;
        mObject = object;
        mActionStatus = actionStatus;
    }

    public static class Builder {

        private final String mType;
        private Thing mObject;
        private String mActionStatus;

        public Builder(String type) {
            mType = type;
        }

        public Builder setObject(Thing object) {
            mObject = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mActionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(mType, mObject, mActionStatus);
        }
    }
}
