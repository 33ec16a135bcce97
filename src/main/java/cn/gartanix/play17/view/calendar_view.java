/*
 * Fills a GridView with price cells for the current month and the next. setIDp stores the nested
 * JSON and calls createCalendarView, which appends blank padding cells and one model per day for
 * each month to a shared list, then hands that list to a new CalendarAdapter. The same build
 * records a padded cell total that getAll_cell returns. onMeasure asks for almost unbounded height
 * so the whole grid lays out inside a scrolling parent.
 */
package cn.gartanix.play17.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.gartanix.play17.Model.CalendartModel;
import cn.gartanix.play17.R;
import cn.gartanix.play17.adapter.CalendarAdapter;
import cn.gartanix.play17.base.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Price calendar for the current and next month in one grid. Blank cells pad each month so that
 * day 1 follows as many empty cells as its weekday (start).
 */
public class calendar_view extends LinearLayout {
    private String sys_day;
    private String sys_year;
    private String sys_month;
    private Context context;
    /**
     * "yyyy-M-d" gives an unpadded month and day, such as "3" rather than "03", which matches the
     * unpadded keys built below with "" + i and nextMonth + "".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
    private SpecialCalendar sc = null;

    /**
     * Cell total from the last build, in whole rows.
     */
    private int all_cell;

    /**
     * Holds the cells in grid order: leading blanks, days, trailing blanks, then the same for next
     * month.
     */
    private List<CalendartModel> calendartModels = new ArrayList<>();

    /**
     * createCalendarView reads this without a null check, so setIDp must run before it.
     */
    private JSONObject i_dp;

    public calendar_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mod_calendar_price, this);
    }

    /**
     * Expects i_dp nested as year, then month, then day, then an object holding "price" and
     * "inv". Models are appended, so each call adds to the list left by earlier calls.
     */
    public void setIDp(JSONObject i_dp) throws JSONException {
        this.i_dp = i_dp;
        createCalendarView();
    }

    public void createCalendarView() throws JSONException {
        Date date = new Date();
        String sysDate = sdf.format(date);
        // The three parts of today's formatted date become the string keys used to look up the
        // current month in i_dp.
        this.sys_year = sysDate.split("-")[0];
        this.sys_month = sysDate.split("-")[1];
        this.sys_day = sysDate.split("-")[2];
        this.sc = new SpecialCalendar();

        //获取星期几
        int start = sc.getWeekdayOfMonth(Integer.parseInt(this.sys_year), Integer.parseInt(this.sys_month));
        //获取一个月中总的天数
        int daysofMonth = sc.getDaysOfMonth(Integer.parseInt(this.sys_year), Integer.parseInt(this.sys_month));

        set_space(start, sys_year, sys_month);

        for (int i = 1; i <= daysofMonth; i++) {
            String price = "";
            String inv = "0";
            // isNull is true for a missing key or a JSON null, so a date absent at any level keeps
            // price "" and inv "0".
            if (!i_dp.isNull(this.sys_year)) {
                JSONObject year = i_dp.getJSONObject(this.sys_year);
                if (!year.isNull(this.sys_month)) {
                    JSONObject month = year.getJSONObject(this.sys_month);
                    if (!month.isNull("" + i)) {
                        price = i_dp.getJSONObject(this.sys_year).getJSONObject(this.sys_month).getJSONObject("" + i).getString("price");
                        inv = i_dp.getJSONObject(this.sys_year).getJSONObject(this.sys_month).getJSONObject("" + i).getString("inv");
                    }
                }
            }
            calendartModels.add(new CalendartModel(this.sys_year, this.sys_month, "" + i, price, inv));
        }

        // Pads the row after the last day. For example, start 3 and 31 days give 7 - 34 % 7 = 1
        // blank cell, for 35 cells in all. A row that is already full gets none.
        int end_cur = (7 - ((start + daysofMonth) % 7)) % 7;
        set_space(end_cur, sys_year, sys_month);

        // December rolls over: month 12 gives 13, which becomes 1, and the year goes up by one.
        int nextMonth = Integer.parseInt(sys_month) + 1;
        int nextYear = Integer.parseInt(sys_year);
        if (nextMonth > 12) {
            nextMonth = 1;
            nextYear++;
        }

        int nextDaysofMonth = sc.getDaysOfMonth(nextYear, nextMonth);
        int nextStart = sc.getWeekdayOfMonth(nextYear, nextMonth);

        // Next month gets its own leading blanks, so its day 1 sits under the right weekday on a
        // fresh row.
        set_space(nextStart, nextYear + "", nextMonth + "");
        for (int i = 1; i <= nextDaysofMonth; i++) {
            String price = "";
            String inv = "0";
            if (!i_dp.isNull(nextYear + "")) {
                JSONObject n_year = i_dp.getJSONObject(nextYear + "");
                if (!n_year.isNull(nextMonth + "")) {
                    JSONObject n_month = n_year.getJSONObject(nextMonth + "");
                    if (!n_month.isNull(i + "")) {
                        price = n_month.getJSONObject(i + "").getString("price");
                        inv = n_month.getJSONObject(i + "").getString("inv");
                    }
                }
            }
            calendartModels.add(new CalendartModel(nextYear + "", nextMonth + "", i + "", price, inv));
        }

        // Uses the same formula as end_cur; it feeds only the total below.
        int next_end = (7 - ((nextStart + nextDaysofMonth) % 7)) % 7;

        // Each build sets a new adapter on the grid over the whole accumulated list.
        CalendarAdapter adapter = new CalendarAdapter(getContext(), R.layout.mod_calendar_price_item, calendartModels);
        GridView mod_calendar = (GridView) findViewById(R.id.mod_calendar);
        mod_calendar.setAdapter(adapter);

        // For example, start 3, 31 days and end 1, then next start 6 and 30 days give next_end 6,
        // so the total is 3 + 31 + 1 + 6 + 30 + 6 = 77, or 11 rows of 7.
        this.all_cell = start + daysofMonth + end_cur + nextStart + nextDaysofMonth + next_end;
    }

    public int getAll_cell() {
        return this.all_cell;
    }

    /**
     * A blank cell keeps its year and month, but its day and price are empty and inv is "0".
     */
    private void set_space(int length, String year, String month) {
        for (int i = 0; i < length; i++) {
            calendartModels.add(new CalendartModel(year, month, "", "", "0"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold, and AT_MOST with it lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
