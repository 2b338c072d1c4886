package com.ellelor.dems.storage.db;

/**
 * Column names for table_acceptanceattachparam. Each row links to its parent record through
 * acceptanceId.
 */
public class AcceptanceattachColumns {
    public static final String ATTACHPATH = "attachPath"; // varchar(255) 附件地址
    public static final String ACCEPTANCEID = "acceptanceId"; // varchar(32) 验收记录id-关联TB_ACCEPTANCE
    public static final String TIME = "time"; // date 施工日期
}
