/*
 * Holds a review rate and a qualified rate for one period, alongside the period, company and team
 * names and an id.
 */
package com.ellelor.dems.entity.reportform;

public class ReportformRate {

    private String id;
    private String periodName;
    /**
     * Both rates are floats that start at 0.0 and accept any value. Their scale is set by whoever
     * fills them, and nothing here limits them to a range or derives them from counts.
     */
    private float reviewRate;
    private float qualifiedRate;
    private String corporateName;
    private String teamName;

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
