/*
 * Holds a name, a code and an int count in public fields, which can also be reached through
 * getters and setters.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 同详细问题
 */
public class SameNameEntity {

    /**
     * The field is SameName with a capital S, so setSameName assigns it without this and
     * getSameName reads it. sameNum starts at 0 until set.
     */
    public String SameName;
    public int sameNum;
    public String sameCode;

    public String getSameCode() {
        return sameCode;
    }

    public void setSameCode(String sameCode) {
        this.sameCode = sameCode;
    }

    public String getSameName() {
        return SameName;
    }

    public void setSameName(String sameName) {
        SameName = sameName;
    }

    public int getSameNum() {
        return sameNum;
    }

    public void setSameNum(int sameNum) {
        this.sameNum = sameNum;
    }
}
