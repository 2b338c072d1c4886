/*
 * Describes one procedure node as public fields, with a getter and setter for each; the accessors
 * add no checks. Each node can carry a list of PrcessSecond entries. It also stores its own level,
 * leaf flag and tree strings, but nothing here keeps those in step with the list.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.util.List;

// 只有部位
public class PrcessFirst {
    public String procedureName;//部位名称
    public String isSealed;//-1：未盖章  1：已盖章
    /**
     * An int, so an unset level reads 0.
     */
    public int level;
    public String updateUserId;//更新人id
    public String tenantId;
    public String updateTime;//更新时间
    public String treeCode;
    public String idTree;
    public String id;//id
    public String procedureTypeName;//所属工序类型
    /**
     * Kept as text, so a check must compare strings; nothing stops a node marked as a leaf from
     * having a non-empty list.
     */
    public String isLeaf;//是否是叶子节点  0：否 1：是
    public String nameTree;
    public List<PrcessSecond> list;

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getIsSealed() {
        return isSealed;
    }

    public void setIsSealed(String isSealed) {
        this.isSealed = isSealed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTreeCode() {
        return treeCode;
    }

    public void setTreeCode(String treeCode) {
        this.treeCode = treeCode;
    }

    public String getIdTree() {
        return idTree;
    }

    public void setIdTree(String idTree) {
        this.idTree = idTree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcedureTypeName() {
        return procedureTypeName;
    }

    public void setProcedureTypeName(String procedureTypeName) {
        this.procedureTypeName = procedureTypeName;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTree) {
        this.nameTree = nameTree;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this node; it is null
     * until set.
     */
    public List<PrcessSecond> getList() {
        return list;
    }

    /**
     * Stores the given reference as is, so the caller and this node then share one list.
     */
    public void setList(List<PrcessSecond> list) {
        this.list = list;
    }
}
