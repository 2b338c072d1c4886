/*
 * Holds one row of inspector statistics: a team or company name, the inspector's identity and
 * three rate values, all kept in fields reached through plain getters and setters with no checks
 * or computation.
 */
package com.ellelor.dems.entity.reportform.inspector;

public class InspectorRate{

    //类型为公司或者是农工班组。队伍名称
    private String corporateName;
    //检查人id
    private String id;
    //检查人通过率
    private float reviewRate;
    //判定合格率计算
    private float qualifiedRate;
    //检查人名字
    private String userName;
    //检查人id
    private String userId;
    //符合率
    private float conformRate;
    public String getCorporateName() {
        return corporateName;
    }
    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
    /**
     * id and userId are separate fields set independently; nothing here keeps them equal.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Rates are primitive floats, so an instance whose rate was never set reports 0.0 rather than
     * null, and nothing limits the value to a percentage range.
     */
    public float getReviewRate() {
        return reviewRate;
    }
    public void setReviewRate(float reviewRate) {
        this.reviewRate = reviewRate;
    }
    public float getQualifiedRate() {
        return qualifiedRate;
    }
    public void setQualifiedRate(float qualifiedRate) {
        this.qualifiedRate = qualifiedRate;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public float getConformRate() {
        return conformRate;
    }
    public void setConformRate(float conformRate) {
        this.conformRate = conformRate;
    }
    
    
    
}
