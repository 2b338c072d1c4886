/*
 * Value object for one household's floor-plan chart. It holds the image path and size, and the
 * chart's areas split into three lists by surface kind: floor slab, wall and ceiling. Every field
 * starts as null or 0 until it is set. A caller that draws or counts one surface should therefore
 * check that surface's list for null before iterating it.
 */
package com.ellelor.dems.entity.housechart;

import java.util.List;

/**
 * 户型图：图片路径与尺寸，以及楼板、墙体、顶棚三类区域
 */
public class HouseChartInfo {
    private String id;
    private String householdName;//户名，如 101
    private String householdTypeId;//户型 id
    private String remark;
    private String unitChartImagePath;//户型图路径
    /**
     * The width and height of the chart image are floats and have getters but no setters in this
     * class.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Each of the three lists holds HouseChart entries for one surface kind only. A list that was
     * never set reads back as null, not as an empty list.
     */
    private List<HouseChart> lbHouseholdChartAreaList;//楼板
    private List<HouseChart> qtHouseholdChartAreaList;//墙体（其他）
    private List<HouseChart> dpHouseholdChartAreaList;//顶棚

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouseholdName() {
        return householdName;
    }

    public void setHouseholdName(String householdName) {
        this.householdName = householdName;
    }

    public void setHouseholdTypeId(String householdTypeId) {
        this.householdTypeId = householdTypeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnitChartImagePath() {
        return unitChartImagePath;
    }

    public void setUnitChartImagePath(String unitChartImagePath) {
        this.unitChartImagePath = unitChartImagePath;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public List<HouseChart> getLbHouseholdChartAreaList() {
        return lbHouseholdChartAreaList;
    }

    public void setLbHouseholdChartAreaList(List<HouseChart> lbHouseholdChartAreaList) {
        this.lbHouseholdChartAreaList = lbHouseholdChartAreaList;
    }

    public List<HouseChart> getQtHouseholdChartAreaList() {
        return qtHouseholdChartAreaList;
    }

    public void setQtHouseholdChartAreaList(List<HouseChart> qtHouseholdChartAreaList) {
        this.qtHouseholdChartAreaList = qtHouseholdChartAreaList;
    }

    public List<HouseChart> getDpHouseholdChartAreaList() {
        return dpHouseholdChartAreaList;
    }

    public void setDpHouseholdChartAreaList(List<HouseChart> dpHouseholdChartAreaList) {
        this.dpHouseholdChartAreaList = dpHouseholdChartAreaList;
    }
}
