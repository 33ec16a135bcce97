// Stand-in for LitePal (org.litepal.android:core), which no registry here serves.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database that assets/litepal.xml names (dbname, version) and creates a table for each
 * mapped class: an id, then a text column for each of the class's fields.
 */
public class Connector {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            String dbname = null;
            int version = 1;
            final List<String> mapping = new ArrayList<String>();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(context.getAssets().open("litepal.xml"), "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbname = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        mapping.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("can't read assets/litepal.xml", e);
            }
            // The suffix is always appended, so a dbname of x.db opens x.db.db, while LitePal adds
            // it only when it is absent.
            helper = new SQLiteOpenHelper(context, dbname + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db, mapping);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Upgrades only create missing tables and never change columns, unlike
                    // LitePal, which alters tables to match the classes.
                    createTables(db, mapping);
                }
            };
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db, List<String> mapping) {
        for (String className : mapping) {
            try {
                Class<?> model = Class.forName(className);
                StringBuilder sql = new StringBuilder("create table if not exists " + tableName(model)
                        + " (id integer primary key autoincrement");
                for (Field field : columns(model)) {
                    // Every column is text whatever the field's type, while LitePal gives numeric
                    // fields integer or real columns.
                    sql.append(", ").append(field.getName()).append(" text");
                }
                db.execSQL(sql.append(")").toString());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("litepal.xml maps a missing class: " + className, e);
            }
        }
    }

    /** The table of a model class. */
    public static String tableName(Class<?> model) {
        return model.getSimpleName().toLowerCase();
    }

    /** The fields that are a model's text columns, made accessible. */
    public static List<Field> columns(Class<?> model) {
        List<Field> columns = new ArrayList<Field>();
        for (Field field : model.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }
}
