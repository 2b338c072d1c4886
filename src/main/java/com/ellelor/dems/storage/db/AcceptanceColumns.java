package com.ellelor.dems.storage.db;

/**
 * Column names for table_acceptanceparam. The types in the comments are server types; locally the
 * int fields are stored in text columns.
 */
public class AcceptanceColumns {
    /**
     * This is the record's id from the server, separate from the local autoincrement "_id".
     */
    public static final String ID = "id"; // varchar(32) 验收记录id
    public static final String SUPERVISORCOMPANYID = "supervisorCompanyId"; // varchar(32) 施工企业ID
    public static final String CONTRACTINGPROID= "contractingProId"; // varchar(32) 建设项目ID
    public static final String CONSTRUCTIONTEAMID = "constructionTeamId"; // varchar(32) 施工班组id
    public static final String DOMINANTITEMCHECKRESULT = "dominantItemCheckResult"; // int 主控项检查结果
    public static final String GENERALITEMCHECKRESULT= "generalItemCheckResult"; // int 一般项检查结果
    public static final String GENERALITEMCHECKSCORE= "generalItemCheckScore"; // int 一般项检查得分
    public static final String TOTALCHECKRESULT= "totalCheckResult"; // int 主控项与一般项检查结果
    public static final String TOTALCHECKSCORE= "totalCheckScore"; // int 总检查得分
    public static final String ELIGIBLERATE= "eligibleRate"; // int 一般项合格率
    public static final String REMARK = "remark"; // varchar(255) 备注
    /**
     * Filled from the time argument of insertAcceptanceParam, not from the param object.
     */
    public static final String TIME = "time"; // date 施工日期
}
