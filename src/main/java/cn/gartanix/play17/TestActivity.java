/*
 * Exercises local storage in two ways: raw SQL through SQLiteHelper on a user table, and the
 * LitePal ORM with UserModel. Each button shows a toast naming its action, then runs it. The
 * raw-SQL path expects create, then insert, then query; running create or query out of order only
 * logs the SQLite error.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartanix.play17.Model.UserModel;
import cn.gartanix.play17.base.LiteBase;
import cn.gartanix.play17.base.SQLiteHelper;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class TestActivity extends Activity implements View.OnClickListener {
    /**
     * Opened in onCreate and shared by create_user, insert_user and user_query, all of which go
     * through getWritableDatabase.
     */
    SQLiteHelper sqLiteHelper;
    LiteBase liteBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ((TextView) findViewById(R.id.head_title)).setText("测试");
        Button create = (Button) findViewById(R.id.db_table_create);
        create.setOnClickListener(this);
        Button insert = (Button) findViewById(R.id.db_table_insert);
        insert.setOnClickListener(this);
        Button db_table_query = (Button) findViewById(R.id.db_table_query);
        db_table_query.setOnClickListener(this);
        ////////////////////////LitePal///////////
        Button litepal_table = (Button) findViewById(R.id.litepal_table);
        litepal_table.setOnClickListener(this);
        Button litepal_insert = (Button) findViewById(R.id.litepal_insert);
        litepal_insert.setOnClickListener(this);
        Button litepal_query = (Button) findViewById(R.id.litepal_query);
        litepal_query.setOnClickListener(this);
        // Database file name and schema version 1 are fixed here; all raw-SQL actions work on this
        // file.
        sqLiteHelper = new SQLiteHelper(TestActivity.this, "Qparty.db", null, 1);
    }
    public void ev(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.db_table_create:
                Toast.makeText(this, "创建表", Toast.LENGTH_SHORT).show();
                create_user();
                break;
            case R.id.db_table_insert:
                Toast.makeText(this, "插入数据", Toast.LENGTH_SHORT).show();
                insert_user();
                break;
            case R.id.db_table_query:
                Toast.makeText(this, "查询", Toast.LENGTH_SHORT).show();
                user_query();
                break;
            case R.id.litepal_query:
                Toast.makeText(this, "Pal查询", Toast.LENGTH_SHORT).show();
                // On an empty table, findFirst returns null and only the plain toast shows.
                UserModel userItem = DataSupport.findFirst(UserModel.class);
                Toast.makeText(this, "Pal查询", Toast.LENGTH_SHORT).show();
                if (userItem != null) {
                    Toast.makeText(this, "Pal查询"+userItem.getName(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.litepal_table:
                Toast.makeText(this, "Pal创建表", Toast.LENGTH_SHORT).show();
                // Opens the LitePal database, which creates the tables its configuration declares.
                Connector.getDatabase();
                break;
            case R.id.litepal_insert:
                Toast.makeText(this, "Pal插入数据", Toast.LENGTH_SHORT).show();
                UserModel user = new UserModel();//user为对象
                user.setName("tester_pay");//name为数据库中字段名
                // save inserts a new row on every press, since a fresh UserModel is built each
                // time.
                user.save();

                break;
        }
    }
    private void user_query() {
        SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
        // Reads every row. The column names below must match those in create_user's statement.
        // Before create_user has made the table, the query fails and that is only logged.
        Cursor cursor;
        try {
            cursor = db.query("user", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.d("Tester", e.toString());
            return;
        }
        // moveToFirst is false on an empty table, so the loop is skipped and nothing is logged.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String head_photo = cursor.getString(cursor.getColumnIndex("head_photo"));
                Log.d("Tester", name + head_photo);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void insert_user() {
        SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is fixed at 1, so only the first insert succeeds; insert returns -1 on a key
        // conflict instead of throwing, and later presses add nothing.
        values.put("id", "1");
        values.put("name", "Tester");
        values.put("head_photo", "images/20151230.png");
        db.insert("user", null, values);
        values.clear();
    }

    /**
     * Creates the table once per database file. When it already exists, execSQL's exception is
     * only logged and the table is kept.
     */
    public void create_user() {
        SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
        // id is autoincrement, but insert_user sets it explicitly.
        String sql = "create table user (id integer primary key autoincrement,name text,head_photo text )";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            Log.d("Tester", e.toString());
        }
    }
}
