/*
 * Bean for a corporate party that can be passed between Android components through a Parcel.
 * writeToParcel writes all fifteen fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order, with the one float, issuedCapitalStock, in the sixth
 * slot. CREATOR is the static factory the Parcelable mechanism uses to rebuild instances, and it
 * delegates to that constructor. The public no-argument constructor leaves strings null and the
 * float 0 for callers that fill the object through setters.
 */
package com.ellelor.dems.entity.acceptance;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractingInfo implements Parcelable {

    private String isSealed;
    private String corporateLeader;
    private String updateUserId;
    private String corporateLinker;
    private String corporateCode;
    private float issuedCapitalStock;
    private String updateTime;
    private String corporateAddr;
    private String corporatePhone;
    private String corporateName;
    private String corporateComment;
    private String tenantId;
    private String id;
    private String corporateType;
    private String corporateLegalPerson;

    public ContractingInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field: moving, adding or dropping a read here
     * without the same change there shifts every later value into the wrong field, and reading a
     * float where a string was written garbles everything after it.
     */
    protected ContractingInfo(Parcel in) {
        isSealed = in.readString();
        corporateLeader = in.readString();
        updateUserId = in.readString();
        corporateLinker = in.readString();
        corporateCode = in.readString();
        // The only non-string value: readFloat here pairs with writeFloat at the same position in
        // writeToParcel.
        issuedCapitalStock = in.readFloat();
        updateTime = in.readString();
        corporateAddr = in.readString();
        corporatePhone = in.readString();
        corporateName = in.readString();
        corporateComment = in.readString();
        tenantId = in.readString();
        id = in.readString();
        corporateType = in.readString();
        corporateLegalPerson = in.readString();
    }

    /**
     * Parcelable needs this public static field to be named CREATOR; renaming or removing it makes
     * unparcelling fail at runtime.
     */
    public static final Creator<ContractingInfo> CREATOR = new Creator<ContractingInfo>() {
        @Override
        public ContractingInfo createFromParcel(Parcel in) {
            return new ContractingInfo(in);
        }

        @Override
        public ContractingInfo[] newArray(int size) {
            return new ContractingInfo[size];
        }
    };

    public String getIsSealed() {
        return isSealed;
    }

    public void setIsSealed(String isSealed) {
        this.isSealed = isSealed;
    }

    public String getCorporateLeader() {
        return corporateLeader;
    }

    public void setCorporateLeader(String corporateLeader) {
        this.corporateLeader = corporateLeader;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCorporateLinker() {
        return corporateLinker;
    }

    public void setCorporateLinker(String corporateLinker) {
        this.corporateLinker = corporateLinker;
    }

    public String getCorporateCode() {
        return corporateCode;
    }

    public void setCorporateCode(String corporateCode) {
        this.corporateCode = corporateCode;
    }

    public float getIssuedCapitalStock() {
        return issuedCapitalStock;
    }

    public void setIssuedCapitalStock(int issuedCapitalStock) {
        this.issuedCapitalStock = issuedCapitalStock;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCorporateAddr() {
        return corporateAddr;
    }

    public void setCorporateAddr(String corporateAddr) {
        this.corporateAddr = corporateAddr;
    }

    public String getCorporatePhone() {
        return corporatePhone;
    }

    public void setCorporatePhone(String corporatePhone) {
        this.corporatePhone = corporatePhone;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getCorporateComment() {
        return corporateComment;
    }

    public void setCorporateComment(String corporateComment) {
        this.corporateComment = corporateComment;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorporateType() {
        return corporateType;
    }

    public void setCorporateType(String corporateType) {
        this.corporateType = corporateType;
    }

    public String getCorporateLegalPerson() {
        return corporateLegalPerson;
    }

    public void setCorporateLegalPerson(String corporateLegalPerson) {
        this.corporateLegalPerson = corporateLegalPerson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isSealed);
        dest.writeString(corporateLeader);
        dest.writeString(updateUserId);
        dest.writeString(corporateLinker);
        dest.writeString(corporateCode);
        dest.writeFloat(issuedCapitalStock);
        dest.writeString(updateTime);
        dest.writeString(corporateAddr);
        dest.writeString(corporatePhone);
        dest.writeString(corporateName);
        dest.writeString(corporateComment);
        dest.writeString(tenantId);
        dest.writeString(id);
        dest.writeString(corporateType);
        dest.writeString(corporateLegalPerson);
    }
}
