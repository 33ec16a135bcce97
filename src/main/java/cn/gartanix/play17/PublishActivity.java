/*
 * Collects a request for a venue and posts it to a server as JSON. onCreate wires four selector
 * views and the calendar to this activity. Each choice, either an entry from a fixed string array
 * shown in an AlertView or a date from the calendar, is stored both as the selector's label and in
 * the shared Publish object. On submit the four text fields are copied into that same object, and
 * submit checks the required fields in a fixed order. The first one missing gets a toast; only
 * when all are present is the request sent. The server's reply then decides which result panel
 * stays visible.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartanix.play17.adapter.Publish;
import cn.gartanix.play17.view.View_select_alert;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends Activity implements View.OnClickListener, OnDateSelectedListener, OnItemClickListener, DialogInterface {
    /**
     * Default-locale medium date format; it is used only through getSelectedDatesString, which
     * runs from onDateSelected on the main thread.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * Created lazily on the first submit and reused by every later submit.
     */
    private RequestQueue mQueue;
    /**
     * The single form model for this screen; picker fields stay null until chosen, and submit
     * relies on that null to detect a missing choice.
     */
    Publish publish;
    MaterialCalendarView widget;
    View_select_alert publish_product_type;
    /**
     * The picker's callback position indexes this same array, so the shown label and the stored
     * value always match.
     */
    private String[] location_area = {"广州","深圳","肇庆","阳江","惠州","清远","珠海"};
    private String[] product_type = {"聚会别墅","温泉别墅","轰趴馆","私人会所"};
    View_select_alert publish_time;
    View_select_alert publish_location;
    View_select_alert publish_days;
    /**
     * Stored as the label text itself, so picking position 2 stores the third entry, not a number.
     */
    private String[] publish_times = {"一天","二天","三天","四天","五天","六天","七天","八天","九天","十天","其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the casts and setOnClickListener
        // calls fail with a null view.
        setContentView(R.layout.activity_publish);
        ((TextView) findViewById(R.id.head_title)).setText("发布需求");
        widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        // Routes calendar picks to onDateSelected below.
        widget.setOnDateChangedListener(this);
        publish_location = (View_select_alert) findViewById(R.id.publish_location);
        publish_location.setText("广州市区");
        publish_location.setOnClickListener(this);

        publish_product_type = (View_select_alert) findViewById(R.id.publish_product_type);
        publish_product_type.setText("场地类型");
        publish_product_type.setOnClickListener(this);

        publish_days = (View_select_alert) findViewById(R.id.publish_day);
        publish_days.setText("请选择时间");
        publish_days.setOnClickListener(this);

        publish_time = (View_select_alert) findViewById(R.id.publish_time);
        publish_time.setText("使用时长");
        publish_time.setOnClickListener(this);

        publish_location = (View_select_alert) findViewById(R.id.publish_location);
        publish_location.setText("广州市区");
        publish_location.setOnClickListener(this);
        Button publish_submit = (Button) findViewById(R.id.publish_submit);
        publish_submit.setOnClickListener(this);

        publish = new Publish();
        // Seeds the location to match the default label, so the location check in submit passes
        // without opening that picker; type, day and duration stay null until chosen.
        publish.setPublish_location("广州市区");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The callback's position indexes location_area, updating the label and the model
            // together.
            case R.id.publish_location:
                //点击事件POP
                new AlertView(null, null, null, new String[]{}
                        , location_area, PublishActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        publish_location.setText(location_area[position]);
                        publish.setPublish_location(location_area[position]);
                    }
                }).show();
                break;
            case R.id.publish_product_type:
                //点击事件POP
                new AlertView(null, null, null, new String[]{}
                        , product_type, PublishActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        publish_product_type.setText(product_type[position]);
                        publish.setPublish_product_type(product_type[position]);
                    }
                }).show();
                break;
            // Hides the field group and shows the calendar; onDateSelected reverses this swap
            // after a date is picked.
            case R.id.publish_day:
                //显示日期选择框
                findViewById(R.id.publistg_item_wrap).setVisibility(View.GONE);
                findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
                break;
            case R.id.publish_time:
                //点击事件POP
                new AlertView(null, null, null, new String[]{}
                        , publish_times, PublishActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        publish_time.setText(publish_times[position]);
                        publish.setPublish_time(publish_times[position]);
                    }
                }).show();
                break;
            // The text fields are read only at submit time and trimmed, so whitespace-only input
            // becomes empty and fails the checks in submit; the note is never checked and may be
            // empty.
            case R.id.publish_submit:
                EditText publish_num = (EditText) findViewById(R.id.publish_num);
                EditText publish_name_text = (EditText) findViewById(R.id.publish_name);
                EditText publish_phone = (EditText) findViewById(R.id.publish_phone);
                EditText publish_note = (EditText) findViewById(R.id.publish_note);
                publish.setNum(publish_num.getText().toString().trim());
                publish.setName(publish_name_text.getText().toString().trim());
                publish.setPhone(publish_phone.getText().toString().trim());
                publish.setNote(publish_note.getText().toString().trim());
                submit();
                break;
        }
    }
    /**
     * Validates the model and, only if everything required is set, posts it; nothing is sent while
     * any check fails.
     */
    private void submit(){
        // The queue is created even when validation then fails, so it exists for the next attempt.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(PublishActivity.this);
        }

        Log.d("Tester",  "go|"+publish.getName()+"|no?");

        // Checks run in this order and only the first failing one shows a prompt. With neither
        // type nor date chosen, only the type prompt appears. Picker values are tested for null
        // only, because a picker always stores a non-empty array entry; text values are also
        // tested for empty, since trim yields "" for blank input.
        if(publish.getPublish_product_type() == null){
            Toast.makeText(PublishActivity.this, "请选择场地类型", Toast.LENGTH_SHORT).show();
        }else if(publish.getPublish_day() == null){
            Toast.makeText(PublishActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
        }else if(publish.getPublish_time() == null){
            Toast.makeText(PublishActivity.this, "请选择使用时长", Toast.LENGTH_SHORT).show();
        }else if(publish.getPublish_location() == null){
            Toast.makeText(PublishActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
        }else if(publish.getNum() == null || publish.getNum().isEmpty()){
            Toast.makeText(PublishActivity.this, "请输入参与人数", Toast.LENGTH_SHORT).show();
        }else if(publish.getName() == null || publish.getName().isEmpty()){
            Toast.makeText(PublishActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
        }else if(publish.getPhone() == null || publish.getPhone().isEmpty()){
            Toast.makeText(PublishActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        }else{
            String url = "https://www.partyhub.example/app/publish.html";
            // These keys are the field names sent in the body; every value is a string, and the
            // note may be empty.
            Map<String, String> params = new HashMap<String, String>();
            params.put("publish_product_type", publish.getPublish_product_type());
            params.put("publish_day", publish.getPublish_day());
            params.put("publish_time", publish.getPublish_time());
            params.put("publish_location", publish.getPublish_location());
            params.put("num", publish.getNum());
            params.put("name", publish.getName());
            params.put("phone", publish.getPhone());
            params.put("note", publish.getNote());
            // The map becomes the JSON body of a POST; the listeners run on the main thread once
            // Volley gets a reply.
            JsonObjectRequest publishRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // The result page is shown on any parsed reply, with the server's msg as
                        // its text.
                        findViewById(R.id.result_page).setVisibility(View.VISIBLE);
                        TextView message = (TextView) findViewById(R.id.result_msg);
                        message.setText(jsonObject.getString("msg"));
                        // ret arrives as a string and is parsed as an int. 0 hides the error panel
                        // and any other value hides the success panel, so the matching panel is
                        // the one left visible.
                        if(Integer.parseInt(jsonObject.getString("ret")) == 0){
                            findViewById(R.id.result_error).setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.result_success).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network and HTTP failures are only logged; the form stays on screen
                    // unchanged and no message is shown to the user.
                    Log.d("Tester",  volleyError.toString());
                }
            });
            mQueue.add(publishRequest);
        }
    }
    /**
     * Empty because every picker passes its own anonymous listener; this only satisfies the
     * interface.
     */
    @Override
    public void onItemClick(Object o, int position) {
    }

    /**
     * DialogInterface methods are implemented empty; nothing calls them here.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void dismiss() {
    }

    /**
     * Hides the calendar, restores the field group, and records the picked date as both label and
     * model value.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        //获取选择的时间
        findViewById(R.id.calendarView).setVisibility(View.GONE);
        findViewById(R.id.publistg_item_wrap).setVisibility(View.VISIBLE);
        // Reads the widget's current selection rather than the date argument; on a deselect this
        // can give "No Selection", which is then stored as the day.
        String day = getSelectedDatesString();
        publish_days.setText(day);
        publish.setPublish_day(day);
    }

    /**
     * Returns the formatted selected date, or the literal "No Selection" when the widget has no
     * selection.
     */
    private String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }
}
