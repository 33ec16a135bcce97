/*
 * Builds a search from a date, a head-count range, checkbox filters and a keyword, then posts it
 * as JSON. The date and the range bounds are stored in fields as the user changes them; checkbox
 * and keyword values are read only when search_submit runs. Any filter left untouched is sent as
 * an empty string. A reply with ret 0 opens ProductListActivity carrying the returned data string,
 * and any other ret shows the server's message in a toast.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartanix.play17.view.View_select_alert;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.alertview.OnItemClickListener;
import com.edmodo.rangebar.RangeBar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener, OnDateSelectedListener, OnItemClickListener, DialogInterface {
    /**
     * Created once in onCreate, so it exists before any search can be submitted.
     */
    private RequestQueue mQueue;
    /**
     * Default-locale date format, used only from onDateSelected on the main thread.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance(); //日历插件
    View_select_alert search_days;
    MaterialCalendarView widget;
    TextView search_range_left;
    TextView search_range_right;

    /**
     * search_day, search_minNum and search_maxNum start empty, so a search sent before the date or
     * range is touched carries "" for them.
     */
    private String search_day = "";
    private String search_type = "";
    private String search_location = "";
    private String search_minNum = "";
    private String search_maxNum = "";
    private String search_keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_search);
        ((TextView) findViewById(R.id.head_title)).setText("搜索");
        mQueue = Volley.newRequestQueue(SearchActivity.this);
        ////////////////////////范围条/////////////////////////////
        search_range_left = (TextView) findViewById(R.id.search_range_left);
        search_range_right = (TextView) findViewById(R.id.search_range_right);
        RangeBar rangebar = (RangeBar) findViewById(R.id.search_number_rangebar);
        // Each thumb index is one step of 5 people: indices 2 and 6 give a minimum of 10 and a
        // maximum of 30. Labels and stored bounds update together.
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                search_range_left.setText(String.valueOf(leftThumbIndex * 5));
                search_range_right.setText(String.valueOf(rightThumbIndex * 5));
                search_minNum = String.valueOf(leftThumbIndex * 5);
                search_maxNum = String.valueOf(rightThumbIndex * 5);
            }
        });
        ////////////////////////日历/////////////////////////////
        search_days = (View_select_alert) findViewById(R.id.search_day);
        search_days.setText("请选择时间");
        search_days.setOnClickListener(this);

        // Calendar picks go to onDateSelected, which stores the formatted date in search_day.
        widget = (MaterialCalendarView) findViewById(R.id.search_calendarView);
        widget.setOnDateChangedListener(this);
        //////////////////////////提交//////////////////////////
        Button search_submit = (Button) findViewById(R.id.search_submit);
        search_submit.setOnClickListener(this);
        //////////////////////////日历//////////////////////////
        View_select_alert search_day = (View_select_alert) findViewById(R.id.search_day);
        search_day.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the filter group and shows the calendar; onDateSelected swaps them back.
            case R.id.search_day:
                //显示日期选择框
                findViewById(R.id.search_item_wrap).setVisibility(View.GONE);
                findViewById(R.id.search_calendarView).setVisibility(View.VISIBLE);
                break;
            case R.id.search_submit:
                search_submit();
                break;

        }
    }

    /**
     * Reads the checkbox and keyword views at call time, combines them with the stored date and
     * range, and posts the result.
     */
    private void search_submit() {
        String url = "https://www.partyhub.example/app/search.html";
        CheckBox type_1 = (CheckBox) findViewById(R.id.search_type_1);
        CheckBox type_2 = (CheckBox) findViewById(R.id.search_type_2);
        CheckBox type_3 = (CheckBox) findViewById(R.id.search_type_3);
        CheckBox type_4 = (CheckBox) findViewById(R.id.search_type_4);
        // Each checked box's label is appended followed by a comma. With boxes 1 and 3 checked,
        // the value is label1,label3, with a trailing comma; with none checked it is "".
        CheckBox[] type_value = {type_1, type_2, type_3, type_4};
        String select_type = "";
        for (CheckBox val : type_value) {
            if (val.isChecked()) {
                select_type += val.getText() + ",";
            }
        }
        CheckBox location_1 = (CheckBox) findViewById(R.id.search_location_1);
        CheckBox location_2 = (CheckBox) findViewById(R.id.search_location_2);
        CheckBox location_3 = (CheckBox) findViewById(R.id.search_location_3);
        CheckBox location_4 = (CheckBox) findViewById(R.id.search_location_4);
        CheckBox location_5 = (CheckBox) findViewById(R.id.search_location_5);
        CheckBox location_6 = (CheckBox) findViewById(R.id.search_location_6);
        CheckBox location_7 = (CheckBox) findViewById(R.id.search_location_7);
        // Joined the same way as the types, in this fixed box order.
        CheckBox[] location_value = {location_1, location_2, location_3, location_4, location_5, location_6, location_7};
        String select_location = "";
        for (CheckBox val : location_value) {
            if (val.isChecked()) {
                select_location += val.getText() + ",";
            }
        }

        EditText keyword = (EditText) findViewById(R.id.search_keyword);
        Map<String, String> params = new HashMap<String, String>();
        params.put("day", search_day);
        params.put("type", select_type);
        params.put("location", select_location);
        params.put("min", search_minNum);
        params.put("max", search_maxNum);
        // The keyword is sent as typed, without trimming.
        params.put("keyword", keyword.getText().toString());

        // The parameter map becomes the JSON body of a POST; the listeners run on the main thread.
        JsonObjectRequest searchRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // On ret 0 the raw data string goes under the extra key goods, which the list
                    // screen must read by that name.
                    if (Integer.parseInt(jsonObject.getString("ret")) == 0) {
                        Intent productlist = new Intent(SearchActivity.this, ProductListActivity.class);
                        productlist.putExtra("goods", jsonObject.getString("data"));
                        startActivity(productlist);
                    } else {
                        // Any non-zero ret shows the server's msg and stays on this screen.
                        Toast.makeText(SearchActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures are only logged; nothing is shown to the user.
                Log.d("Tester", volleyError.toString());
            }
        });
        mQueue.add(searchRequest);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    /**
     * Hides the calendar, restores the filter group, and records the selected date for the next
     * search.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        findViewById(R.id.search_calendarView).setVisibility(View.GONE);
        findViewById(R.id.search_item_wrap).setVisibility(View.VISIBLE);
        String day = getSelectedDatesString();
        search_days.setText(day);
        search_day = day;
    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    /**
     * Returns the formatted selected date, or "No Selection" when nothing is selected; that string
     * would then be sent as the day.
     */
    public String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }
}
