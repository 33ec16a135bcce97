/*
 * Opens the named database at the given version through SQLiteOpenHelper. Both callbacks are
 * empty, so a new file starts with no tables and raising the version changes no schema.
 */
package cn.gartanix.play17.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Plain helper for the raw database. It creates no table: TestActivity does.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
