/*
 * Mutable selectable item for report filters. select starts as false, so a new entity is
 * unselected until setSelect(true) is called. Toggling changes only this object's flag.
 */
package com.ellelor.dems.entity.reportform;

/**
 * 报表筛选中可选择的一项：id、名称、是否选中
 */
public class SelectEntity {
    private String id;
    private String name;
    private boolean select;//是否选中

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
