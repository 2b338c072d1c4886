package com.ellelor.dems.ui.progress;

/**
 * One choice of SelectorDialog: id and name; tag "finish" marks a pickable leaf in multi mode.
 */
public class SelectInfo {

    private String id;
    private String name;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
