/*
 * One cell of a merged table, at column pointX and row pointY. sameTime counts how many
 * consecutive cells share the same content, so one entry can stand for a whole run. For example, a
 * run starting at index n with sameTime 3 covers n, n+1 and n+2.
 */
package com.ellelor.dems.entity.will;

/**
 * 合并表格中的一个单元格：位置、合并的格数和内容
 */
public class VerticalInfoEntity {
    private int pointX;//列
    private int pointY;//行
    private int maxCol;//最大列数
    private int maxRow;//最大行数
    private int sameTime;//相同内容连续出现的次数
    private String mcotnet;//内容

    public int getPointX() {
        return pointX;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public int getSameTime() {
        return sameTime;
    }

    public void setSameTime(int sameTime) {
        this.sameTime = sameTime;
    }

    public String getMcotnet() {
        return mcotnet;
    }

    public void setMcotnet(String mcotnet) {
        this.mcotnet = mcotnet;
    }
}
