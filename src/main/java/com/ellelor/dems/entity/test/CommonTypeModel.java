/*
 * Mutable recursive node of the procedure-type tree. list holds children of this same type, and
 * every field has a setter, so a tree can be built or rebuilt in code. Keep each child's parentId
 * equal to its parent's id, and use "" for top-level nodes. Tell type nodes from procedure nodes
 * by whether procedureTypeId is empty, and check for both null and "".
 */
package com.ellelor.dems.entity.test;

import java.util.List;

/**
 * 工序类型树的一个节点：工序类型或工序，list 为下一级
 */
public class CommonTypeModel {
    private String id;
    private String parentId;//父节点 id，第一层为 ""
    private String procedureTypeId;//工序的类型 id，类型节点为空
    private String procedureName;//名称
    private List<CommonTypeModel> list;//下一级

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProcedureTypeId() {
        return procedureTypeId;
    }

    public void setProcedureTypeId(String procedureTypeId) {
        this.procedureTypeId = procedureTypeId;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public List<CommonTypeModel> getList() {
        return list;
    }

    public void setList(List<CommonTypeModel> list) {
        this.list = list;
    }
}
