/*
 * An id and name pair set once in the constructor, with getters but no setters.
 */
package com.ellelor.dems.entity.reportform;

import java.io.Serializable;

/**
 * 在报表页面之间传递的 id/名称；Serializable，可放进 Intent
 */
public class TransmitEntity implements Serializable {
    private String id;
    private String name;

    public TransmitEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
