/*
 * Bean for the signed-in user with getters only and no setters or constructor. Its fields stay
 * null unless something fills them directly, for example a JSON parser working on fields.
 */
package com.ellelor.dems.entity.login;

/**
 * 登录用户（也用作质检员列表的一项）
 */
public class LoginInfo {
    private String id;
    private String realName;//姓名
    private String userName;//登录名
    private String postId;//岗位 id
    private String postName;//岗位名称
    private String token;
    private String companyCode;//公司编码

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }

    public String getToken() {
        return token;
    }

    public String getCompanyCode() {
        return companyCode;
    }
}
