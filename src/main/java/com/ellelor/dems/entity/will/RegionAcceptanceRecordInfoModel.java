/*
 * Holds one acceptance record for a batch of a construction procedure as plain mutable state. It
 * has a String id, an int batch number, and the construction team and procedure name. Five field
 * groups follow, declared in order; each has two assessment strings suffixed 1 and 2 (ZJ, JL, JF,
 * YF, QT), then a person or unit name and a check time. Every accessor reads or writes one field
 * directly, with no validation, conversion or link between fields, so values may be set in any
 * order.
 */
package com.ellelor.dems.entity.will;

/**
 * With no constructor declared, only the implicit no-argument one exists, so a new instance holds
 * null in every String field and 0 in batchNo until the matching setter runs.
 */
public class RegionAcceptanceRecordInfoModel {

    //主键ID
    private String id;

    //批次号
    private int batchNo;

    //施工班组
    private String constructionTeam;

    //工序名称
    private String procedureName;

    //自检综合评定
    private String totalCheckSocreZJ1;

    //复检综合评定
    private String totalCheckSocreZJ2;

    //施工工人
    private String constructionInspector;

    //施工班组检查签字日期
    private String constructionCheckTime;

    //监理综合评定
    private String totalCheckSocreJL1;

    //复检综合评定
    private String totalCheckSocreJL2;

    //监理人员
    private String supervisorInspector;

    //监理检查签字日期
    private String supervisorCheckTime;

    //自检综合评定
    private String totalCheckSocreJF1;

    //复检综合评定
    private String totalCheckSocreJF2;

    //建设单位名称
    private String projectOwnerName;

    //建设单位检查签字日期
    private String projectOwnerCheckTime;

    //自检综合评定
    private String totalCheckSocreYF1;

    //复检综合评定
    private String totalCheckSocreYF2;

    //总承包单位名称
    private String projectConstructionName;

    //总承包单位检查签字日期
    private String projectConstructionCheckTime;

    //自检综合评定
    private String totalCheckSocreQT1;

    //复检综合评定
    private String totalCheckSocreQT2;

    //其他参建单位名称
    private String otherInspectorName;

    //其他参建单位检查签字日期
    private String otherInspectorCheckTime;

    /**
     * Accessors are declared in a different order from the fields: the JF, YF and QT groups come
     * first and the id, batch, ZJ and JL groups follow, so find a member by name rather than by
     * position.
     */
    public String getTotalCheckSocreJF1() {
        return totalCheckSocreJF1;
    }

    /**
     * Stores the argument as given; null or an empty string is kept, and the assessment text is
     * never parsed as a number.
     */
    public void setTotalCheckSocreJF1(String totalCheckSocreJF1) {
        this.totalCheckSocreJF1 = totalCheckSocreJF1;
    }

    public String getTotalCheckSocreJF2() {
        return totalCheckSocreJF2;
    }

    public void setTotalCheckSocreJF2(String totalCheckSocreJF2) {
        this.totalCheckSocreJF2 = totalCheckSocreJF2;
    }

    public String getProjectOwnerName() {
        return projectOwnerName;
    }

    public void setProjectOwnerName(String projectOwnerName) {
        this.projectOwnerName = projectOwnerName;
    }

    /**
     * Check times are Strings, so no date format is enforced; whatever text the caller stores
     * comes back unchanged, and nothing orders these times against each other.
     */
    public String getProjectOwnerCheckTime() {
        return projectOwnerCheckTime;
    }

    public void setProjectOwnerCheckTime(String projectOwnerCheckTime) {
        this.projectOwnerCheckTime = projectOwnerCheckTime;
    }

    public String getTotalCheckSocreYF1() {
        return totalCheckSocreYF1;
    }

    public void setTotalCheckSocreYF1(String totalCheckSocreYF1) {
        this.totalCheckSocreYF1 = totalCheckSocreYF1;
    }

    public String getTotalCheckSocreYF2() {
        return totalCheckSocreYF2;
    }

    public void setTotalCheckSocreYF2(String totalCheckSocreYF2) {
        this.totalCheckSocreYF2 = totalCheckSocreYF2;
    }

    public String getProjectConstructionName() {
        return projectConstructionName;
    }

    public void setProjectConstructionName(String projectConstructionName) {
        this.projectConstructionName = projectConstructionName;
    }

    public String getProjectConstructionCheckTime() {
        return projectConstructionCheckTime;
    }

    public void setProjectConstructionCheckTime(String projectConstructionCheckTime) {
        this.projectConstructionCheckTime = projectConstructionCheckTime;
    }

    public String getTotalCheckSocreQT1() {
        return totalCheckSocreQT1;
    }

    public void setTotalCheckSocreQT1(String totalCheckSocreQT1) {
        this.totalCheckSocreQT1 = totalCheckSocreQT1;
    }

    public String getTotalCheckSocreQT2() {
        return totalCheckSocreQT2;
    }

    public void setTotalCheckSocreQT2(String totalCheckSocreQT2) {
        this.totalCheckSocreQT2 = totalCheckSocreQT2;
    }

    public String getOtherInspectorName() {
        return otherInspectorName;
    }

    public void setOtherInspectorName(String otherInspectorName) {
        this.otherInspectorName = otherInspectorName;
    }

    public String getOtherInspectorCheckTime() {
        return otherInspectorCheckTime;
    }

    public void setOtherInspectorCheckTime(String otherInspectorCheckTime) {
        this.otherInspectorCheckTime = otherInspectorCheckTime;
    }

    /**
     * Null until setId runs; nothing in this class generates, trims or checks the id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns a primitive int, so a batch that was never set reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    public int getBatchNo() {
        return batchNo;
    }

    /**
     * Accepts any int, including zero and negatives; no range is enforced.
     */
    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getConstructionTeam() {
        return constructionTeam;
    }

    public void setConstructionTeam(String constructionTeam) {
        this.constructionTeam = constructionTeam;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getTotalCheckSocreZJ1() {
        return totalCheckSocreZJ1;
    }

    /**
     * The 1 and 2 assessments are independent fields; setting ZJ1 neither fills nor clears ZJ2,
     * and no total is derived from them.
     */
    public void setTotalCheckSocreZJ1(String totalCheckSocreZJ1) {
        this.totalCheckSocreZJ1 = totalCheckSocreZJ1;
    }

    public String getTotalCheckSocreZJ2() {
        return totalCheckSocreZJ2;
    }

    public void setTotalCheckSocreZJ2(String totalCheckSocreZJ2) {
        this.totalCheckSocreZJ2 = totalCheckSocreZJ2;
    }

    public String getConstructionInspector() {
        return constructionInspector;
    }

    public void setConstructionInspector(String constructionInspector) {
        this.constructionInspector = constructionInspector;
    }

    public String getConstructionCheckTime() {
        return constructionCheckTime;
    }

    /**
     * Stores the text as given, with the same unchecked format as the other check times.
     */
    public void setConstructionCheckTime(String constructionCheckTime) {
        this.constructionCheckTime = constructionCheckTime;
    }

    public String getTotalCheckSocreJL1() {
        return totalCheckSocreJL1;
    }

    public void setTotalCheckSocreJL1(String totalCheckSocreJL1) {
        this.totalCheckSocreJL1 = totalCheckSocreJL1;
    }

    public String getTotalCheckSocreJL2() {
        return totalCheckSocreJL2;
    }

    public void setTotalCheckSocreJL2(String totalCheckSocreJL2) {
        this.totalCheckSocreJL2 = totalCheckSocreJL2;
    }

    public String getSupervisorInspector() {
        return supervisorInspector;
    }

    public void setSupervisorInspector(String supervisorInspector) {
        this.supervisorInspector = supervisorInspector;
    }

    public String getSupervisorCheckTime() {
        return supervisorCheckTime;
    }

    /**
     * Replaces the supervisor check time with no link to supervisorInspector; either may be set
     * without the other.
     */
    public void setSupervisorCheckTime(String supervisorCheckTime) {
        this.supervisorCheckTime = supervisorCheckTime;
    }
}
