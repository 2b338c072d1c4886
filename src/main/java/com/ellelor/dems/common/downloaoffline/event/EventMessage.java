package com.ellelor.dems.common.downloaoffline.event;

/**
 * EventBus message of the offline download: its type (1 length known, 2 finished, 3 progress,
 * 4 paused, 6 failed) and the period it is about.
 */
public class EventMessage {

    private final int mType;
    private final Object mObject;

    public EventMessage(int type, Object object) {
        mType = type;
        mObject = object;
    }

    public int getType() {
        return mType;
    }

    public Object getObject() {
        return mObject;
    }
}
