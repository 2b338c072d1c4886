/*
 * Leaf of the three-level procedure tree. Its fields are public, with getters but no setters.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

/**
 * 工序树的叶子：一个工序
 */
public class PrcessInfo {
    public String id;//id
    public String procedureName;//工序名称

    public String getId() {
        return id;
    }

    public String getProcedureName() {
        return procedureName;
    }
}
