/*
 * Stores offline acceptance data in a separate file per period name. Built without a name, Java
 * string concatenation makes the file "db_offline_acceptance_null".
 */
package com.ellelor.dems.storage.db;

import android.content.Context;

public class AcceptanceOfflineDatabase extends AcceptanceDatabase {
    private String periodName;

    public AcceptanceOfflineDatabase(Context ctx) {
        super(ctx);
    }

    public AcceptanceOfflineDatabase(Context ctx, String periodName) {
        super(ctx);
        this.periodName = periodName;
    }

    @Override
    protected String getDatabaseName() {
        return "db_offline_acceptance_" + periodName;
    }
}
