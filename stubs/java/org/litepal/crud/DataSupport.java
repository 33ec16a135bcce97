// Stand-in for LitePal (org.litepal.android:core), which no registry here serves.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

/**
 * Base of the models: a row of the model's table, one text column per String field.
 */
public class DataSupport {
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Connector.columns(getClass())) {
                // Fields that are not Strings fail this cast, where LitePal also maps numbers.
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Always inserts and keeps no id, so a second save adds another row, while LitePal updates
        // a model already saved.
        return Connector.getDatabase().insert(Connector.tableName(getClass()), null, values) != -1;
    }

    /**
     * The row with the lowest id, or null when the table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        return find(modelClass, "id");
    }

    /**
     * The row with the highest id, or null when the table is empty.
     */
    public static <T> T findLast(Class<T> modelClass) {
        return find(modelClass, "id desc");
    }

    private static <T> T find(Class<T> modelClass, String orderBy) {
        Cursor cursor = Connector.getDatabase().query(Connector.tableName(modelClass), null, null, null, null, null, orderBy, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.newInstance();
            for (Field field : Connector.columns(modelClass)) {
                field.set(model, cursor.getString(cursor.getColumnIndex(field.getName())));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }
}
