/*
 * Manages one SQLite file of acceptance records through AcceptanceDatabaseHelper. open() must be
 * called before any query, insert or delete, because it is what sets dbAcceptance. Each insert
 * turns one parameter object into one row and links child rows to their record by the acceptanceId
 * the caller passes (point rows also by generalItemId) along with the caller's time string.
 * Queries return Cursors ordered by the autoincrement _id, and the caller must close them.
 * getDatabaseName chooses the file, which lets a subclass reuse all of this against a different
 * database.
 */
package com.ellelor.dems.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParam;
import com.ellelor.dems.entity.acceptance.params.AcceptancePointParam;
import com.ellelor.dems.entity.acceptance.params.DominantItemParam;
import com.ellelor.dems.entity.acceptance.params.GeneralItemParam;

/**
 * Holds the helper and the open handle together: open() sets both fields and closeDatabase()
 * releases both.
 */
public class AcceptanceDatabase {
    private AcceptanceDatabaseHelper mHelper;
    private SQLiteDatabase dbAcceptance;
    private Context context;

    /**
     * Every table the helper creates has this autoincrement key, so sorting on it gives insertion
     * order.
     */
    public static final String FIELD_id = "_id";
    public AcceptanceDatabase(Context ctx){
        this.context = ctx;
    }

    /**
     * open() and deleteDatabase() both take the file name from here, so an override moves every
     * operation to another file.
     */
    protected String getDatabaseName(){
        return "db_acceptance";
    }

    /**
     * Removes the whole database file rather than its rows, and returns whether the Context
     * reported the deletion as successful.
     */
    public boolean deleteDatabase(Context ctx){
        return ctx.deleteDatabase(getDatabaseName());
    }

    /**
     * getWritableDatabase runs the helper's onCreate the first time a file is opened. Returning
     * this allows `new AcceptanceDatabase(ctx).open()` to be chained.
     */
    public AcceptanceDatabase open() {
        mHelper = new AcceptanceDatabaseHelper(context, getDatabaseName());
        dbAcceptance = mHelper.getWritableDatabase();
        return this;

    }

    /**
     * The null checks let this run even when open() was never called.
     */
    public void closeDatabase() {
        if (mHelper != null)
            mHelper.close();
        if (dbAcceptance != null)
            dbAcceptance.close();
    }

    /**
     * Deleting without a WHERE clause keeps the schema. Because the tables use AUTOINCREMENT,
     * SQLite keeps counting _id above the removed rows.
     */
    public void clearTable(String tableName) {
        String sql = "DELETE FROM "+tableName+";";
        dbAcceptance.execSQL(sql);
    }

    /**
     * Ordering by _id descending puts the most recently inserted row first.
     */
    public Cursor queryAll(String table) {
        Cursor cursor = dbAcceptance.query(table, null, null, null, null, null, FIELD_id + " desc");
        return cursor;
    }

    /**
     * When the query throws, the exception is printed and null is returned, so callers must handle
     * a null Cursor. Rows come back oldest first.
     */
    public Cursor query(String table, String acceptanceId) {
        Cursor cursor = null;
        try {
            cursor = dbAcceptance.query(table, null, "acceptanceId = ?",
                    new String[] {acceptanceId}, null, null, FIELD_id + " asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Only the value is bound as an argument. The column name is written into the selection text.
     */
    public Cursor queryBySelect(String table, String columnsName, String columnsValue) {
        Cursor cursor = null;
        try {
            cursor = dbAcceptance.query(table, null, columnsName +" = ?",
                    new String[] {columnsValue}, null, null, FIELD_id + " asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Narrows rows to one general item inside one record. The general item and point tables are
     * the ones with both columns.
     */
    public Cursor query(String table, String acceptanceId, String generalId) {
        Cursor cursor = null;
        try {
            cursor = dbAcceptance.query(table, null, "acceptanceId = ? and generalItemId = ?",
                    new String[] {acceptanceId, generalId}, null, null, FIELD_id + " asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 根据id删除数据
     */
    public boolean deleteById(String table, String id) {
        // The result is false only when matching rows exist and delete() removes none. With no
        // matching row, for example an id that was never inserted, the count is 0 and the method
        // returns true.
        boolean bRet = true;
        // The lookup is on column "id", which among the helper's tables exists only in the
        // acceptance table.
        Cursor cursor = queryBySelect(table, AcceptanceColumns.ID, id);
        if (cursor!=null && cursor.getCount() > 0) {
            if(dbAcceptance.delete(table, AcceptanceColumns.ID +"=?",
                    new String[] { id }) > 0)
                bRet = true;
            else
                bRet = false;
        }

        if (cursor != null)
            cursor.close();
        return bRet;
    }

    /**
     * Follows the same pattern as deleteById, keyed on acceptanceId: the result is true when
     * nothing matched.
     */
    public boolean delete(String table, String acceptanceId) {
        boolean bRet = true;
        Cursor cursor = query(table, acceptanceId);
        if (cursor!=null && cursor.getCount() > 0) {
            if(dbAcceptance.delete(table, "acceptanceId=?",
                    new String[] { acceptanceId }) > 0)
                bRet = true;
            else
                bRet = false;
        }

        if (cursor != null)
            cursor.close();
        return bRet;
    }

    /**
     * householdAreaId exists only in the one-archives table, so this removes that household's
     * archive rows.
     */
    public boolean deleteOneArchives(String table, String householdAreaId) {
        return dbAcceptance.delete(table, "householdAreaId=?",
                new String[] { householdAreaId }) > 0;
    }
    /**
     * Passing a null WHERE clause removes every row. An already empty table returns false.
     */
    public boolean delete(String table) {
        return dbAcceptance.delete(table, null, null) > 0;
    }


    /**
     * Unlike the two-argument delete, this reports false when no row matched.
     */
    public boolean delete(String table, String acceptanceId, String generalId) {
        return dbAcceptance.delete(table, "acceptanceId = ? and generalItemId = ?",
                new String[] { acceptanceId, generalId}) > 0;
    }


    /**
     * Returns the new _id, or -1 when SQLite's insert fails. The names from "urls" onward are
     * literals that must match the helper's schema, because AcceptanceColumns does not define
     * them.
     */
    public long insertAcceptanceParam(AcceptanceParam param, String urls, String time) {
        ContentValues cv = new ContentValues();
        cv.put(AcceptanceColumns.ID,param.getId());
        cv.put(AcceptanceColumns.SUPERVISORCOMPANYID,param.getSupervisorCompanyId());
        cv.put(AcceptanceColumns.CONTRACTINGPROID,param.getContractingProId());
        cv.put(AcceptanceColumns.CONSTRUCTIONTEAMID,param.getConstructionTeamId());
        cv.put(AcceptanceColumns.DOMINANTITEMCHECKRESULT,param.getDominantItemCheckResult());
        cv.put(AcceptanceColumns.GENERALITEMCHECKRESULT,param.getGeneralItemCheckResult());
        cv.put(AcceptanceColumns.GENERALITEMCHECKSCORE,param.getGeneralItemCheckScore());
        cv.put(AcceptanceColumns.TOTALCHECKRESULT,param.getTotalCheckResult());
        cv.put(AcceptanceColumns.TOTALCHECKSCORE,param.getTotalCheckScore());
        cv.put(AcceptanceColumns.ELIGIBLERATE,param.getEligibleRate());
        cv.put(AcceptanceColumns.REMARK,param.getRemark());
        cv.put("urls",urls);
        cv.put("time",time);
        cv.put("projectPeriodId",param.getProjectPeriodId());
        cv.put("procedureId",param.getProcedureId());
        cv.put("regionType",param.getRegionType());
        cv.put("regionId",param.getRegionId());
        cv.put("inspectorRole",param.getInspectorRole());
        cv.put("batchNo",param.getBatchNo());
        cv.put("acceptanceType",param.getAcceptanceType());

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_ACCEPTANCEPARAM,
                null, cv);
        return row;
    }

    /**
     * The parent link comes from the acceptanceId argument, not from the param, so the caller
     * decides which record owns the row.
     */
    public long insertDominantItemParam(DominantItemParam param, String acceptanceId, String time) {
        ContentValues cv = new ContentValues();
        cv.put(DominantItemColumns.DOMINANTITEMID,param.getDominantItemId());
        cv.put(DominantItemColumns.ELIGIBLE,param.getEligible());
        cv.put(DominantItemColumns.ISSELECTED,param.getIsSelected());
        cv.put(DominantItemColumns.ACCEPTANCEID,acceptanceId);
        cv.put(DominantItemColumns.TIME,time);

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_DOMINANTITEMPARAM,
                null, cv);
        return row;
    }

    /**
     * Every value goes into a text column, so the numeric getters' results are read back from this
     * table as strings.
     */
    public long insertGeneralItemParam(GeneralItemParam param, String acceptanceId, String time) {
        ContentValues cv = new ContentValues();
        cv.put(GeneralItemColumns.GENERALITEMID,param.getGeneralItemId());
        cv.put(GeneralItemColumns.ELIGIBLE,param.getEligible());
        cv.put(GeneralItemColumns.SCORE,param.getScore());
        cv.put(GeneralItemColumns.MINPASSRATIO,param.getMinPassRatio());
        cv.put(GeneralItemColumns.CHECKPOINTSIZE,param.getCheckPointSize());
        cv.put(GeneralItemColumns.CHECKPOINTMAXDIFF,param.getCheckPointMaxDiff());
        cv.put(GeneralItemColumns.ELIGIBLERATE,param.getEligibleRate());
        cv.put(GeneralItemColumns.UNIT,param.getUnit());
        cv.put(GeneralItemColumns.ACCEPTANCEID,acceptanceId);
        cv.put(GeneralItemColumns.TIME,time);
        cv.put(GeneralItemColumns.EXPRESSIONVALUE,param.getExpressionValue());
        cv.put(GeneralItemColumns.MAXVAL,param.getMaxVal());
        cv.put(GeneralItemColumns.MINVAL,param.getMinVal());
        cv.put(GeneralItemColumns.ISSELECTED,param.getIsSelected());

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_GENERALITEMPARAM,
                null, cv);
        return row;
    }

    public long insertAcceptanceAttachParam(AcceptanceAttachParam param, String acceptanceId, String time) {
        ContentValues cv = new ContentValues();
        cv.put(AcceptanceattachColumns.ATTACHPATH,param.getAttachPath());
        cv.put(AcceptanceattachColumns.ACCEPTANCEID,acceptanceId);
        cv.put(AcceptanceattachColumns.TIME,time);

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_ACCEPTANCEATTACHPARAM,
                null, cv);
        return row;
    }

    /**
     * Storing both ids lets the three-argument query and delete select the points of one general
     * item.
     */
    public long insertAcceptancePointParam(AcceptancePointParam param, String acceptanceId, String generalItemId, String time) {
        ContentValues cv = new ContentValues();
        cv.put(AcceptancePointColumns.ORDERNO,param.getOrderNo());
        cv.put(AcceptancePointColumns.REALVAL,param.getRealVal());
        cv.put(AcceptancePointColumns.DEVIATIONVAL,param.getDeviationVal());
        cv.put(AcceptancePointColumns.CHECKEDRESULT,param.getCheckedResult());
        cv.put(AcceptancePointColumns.GENERALITEMID,generalItemId);
        cv.put(AcceptancePointColumns.ACCEPTANCEID,acceptanceId);
        cv.put(AcceptancePointColumns.TIME,time);

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_ACCEPTANCEPOINTPARAM,
                null, cv);
        return row;
    }

    /**
     * Each URL becomes its own row tied to the record, unlike the single urls string kept on the
     * acceptance row.
     */
    public long insertPhotoUrl(String url, String acceptanceId, String time) {
        ContentValues cv = new ContentValues();
        cv.put("url",url);
        cv.put("acceptanceId",acceptanceId);
        cv.put("time",time);

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_PHOTOURL,
                null, cv);
        return row;
    }

    /**
     * Archive rows are keyed by householdAreaId and are not linked to any acceptanceId.
     */
    public long insertOneArchives(String roomId, String household, String wholeUrls, String branchUrls) {
        ContentValues cv = new ContentValues();
        cv.put("roomId",roomId);
        cv.put("householdAreaId",household);
        cv.put("wholeImages",wholeUrls);
        cv.put("branchImages",branchUrls);

        long row = dbAcceptance.insert(AcceptanceDatabaseHelper.TABLE_ONE_ARCHIVES,
                null, cv);
        return row;
    }
}
