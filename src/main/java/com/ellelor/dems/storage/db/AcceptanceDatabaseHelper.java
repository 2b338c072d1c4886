/*
 * Defines the local acceptance schema as seven tables, each keyed by an autoincrement _id. Android
 * calls onCreate the first time a file is opened, and it creates all seven tables. onUpgrade is
 * empty, so a file created at an older version is left with its existing tables when VERSION
 * rises.
 */
package com.ellelor.dems.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AcceptanceDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Because the field is static, it holds the name given to the most recent constructor and is
	 * shared by every instance.
	 */
	private static String mDataBase;

	/**
	 * Android compares this number with the version stored in the file. A file with no version
	 * runs onCreate, and a lower stored version runs onUpgrade.
	 */
	private static final int VERSION = 2;
	public AcceptanceDatabaseHelper(Context context, String dataBase) {
		super(context, dataBase, null, VERSION);
		mDataBase = dataBase;
	}

	public static final String TABLE_ACCEPTANCEPARAM = "table_acceptanceparam";
	public static final String TABLE_ACCEPTANCEATTACHPARAM = "table_acceptanceattachparam";
	public static final String TABLE_DOMINANTITEMPARAM = "table_dominantitemparam";
	public static final String TABLE_GENERALITEMPARAM = "table_generalitemparam";
	public static final String TABLE_ACCEPTANCEPOINTPARAM = "table_acceptancepointparam";
	public static final String TABLE_PHOTOURL = "table_photourl";
	public static final String TABLE_ONE_ARCHIVES = "table_one_archives";

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Most columns are declared text even where the column notes say int. With text affinity,
		// SQLite stores numbers put here as text. batchNo has integer affinity.
		String acceptanceParamCreate = " create table "+ TABLE_ACCEPTANCEPARAM +" (" +
				"_id integer primary key autoincrement, " +
				"id text,"+
				"supervisorCompanyId text,"+
				"contractingProId text,"+
				"constructionTeamId text,"+
				"dominantItemCheckResult text,"+
				"generalItemCheckResult text,"+
				"generalItemCheckScore text,"+
				"totalCheckResult text,"+
				"totalCheckScore text,"+
				"eligibleRate text,"+
				"remark text null, " +
				"urls text null," +
				"time text null," +
				"projectPeriodId text null," +
				"procedureId text null," +
				"regionType text null," +
				"regionId text null," +
				"inspectorRole text null," +
				"acceptanceType text," +
				"batchNo Integer" +
				");";

		String acceptanceAttachParamCreate = " create table "+ TABLE_ACCEPTANCEATTACHPARAM +" (" +
				"_id integer primary key autoincrement, " +
				"attachPath text,"+
				"acceptanceId text,"+
				"time text null" +
				");";

		String dominantItemParamCreate = " create table "+ TABLE_DOMINANTITEMPARAM +" (" +
				"_id integer primary key autoincrement, " +
				"dominantItemId text,"+
				"eligible text, "+
				"isSelected text null, "+
				"acceptanceId text,"+
				"time text null" +
				");";

		String generaltemParamCreate = " create table "+ TABLE_GENERALITEMPARAM +" (" +
				"_id integer primary key autoincrement, " +
				"generalItemId text,"+
				"eligible text,"+
				"score text,"+
				"minPassRatio text,"+
				"checkPointSize text,"+
				"checkPointMaxDiff text,"+
				"eligibleRate text,"+
				"unit text,"+
				"expressionValue text,"+
				"maxVal text,"+
				"minVal text,"+
				"acceptanceId text,"+
				"time text null," +
				"isSelected text null" +
				");";

		String acceptanceointParamCreate = " create table "+ TABLE_ACCEPTANCEPOINTPARAM +" (" +
				"_id integer primary key autoincrement, " +
				"orderNo text,"+
				"realVal text,"+
				"deviationVal text,"+
				"checkedResult text,"+
				"acceptanceId text,"+
				"generalItemId text,"+
				"time text null" +
				");";

		String photoUrlCreate = " create table "+ TABLE_PHOTOURL +" (" +
				"_id integer primary key autoincrement, " +
				"url text,"+
				"acceptanceId text,"+
				"time text null" +
				");";

		// Unlike the other tables, this one is keyed by room and household area rather than by an
		// acceptance record.
		String oneArchivesCreate = " create table "+ TABLE_ONE_ARCHIVES +" (" +
				"_id integer primary key autoincrement, " +
				"roomId text," +
				"householdAreaId text," +
				"wholeImages text," +
				"branchImages text null" +
				");";

		// No table references another, so the order of these statements does not matter.
		db.execSQL(acceptanceParamCreate);
		db.execSQL(acceptanceAttachParamCreate);
		db.execSQL(dominantItemParamCreate);
		db.execSQL(generaltemParamCreate);
		db.execSQL(acceptanceointParamCreate);
		db.execSQL(photoUrlCreate);
		db.execSQL(oneArchivesCreate);
	}

	/**
	 * Nothing is migrated: columns added to onCreate later never reach a file that was created
	 * earlier.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
