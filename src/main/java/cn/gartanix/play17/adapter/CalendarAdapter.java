/*
 * Draws the price calendar's cells. For each position it takes the CalendartModel item and puts
 * its day text and price text into a freshly inflated cell layout.
 */
package cn.gartanix.play17.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.gartanix.play17.Model.CalendartModel;
import cn.gartanix.play17.R;

import java.util.List;

/**
 * One price calendar cell per CalendartModel. Blank cells have an empty day and price.
 */
public class CalendarAdapter extends ArrayAdapter {
    /**
     * Kept here because getView needs the layout id that was given to the constructor.
     */
    private int resourceID;
    public CalendarAdapter(Context context, int resource, List<CalendartModel> objects) {
        super(context, resource, objects);
        resourceID = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The raw ArrayAdapter returns Object, so the cast is needed, and every item must be a
        // CalendartModel.
        CalendartModel day = (CalendartModel) getItem(position);
        // A new view is inflated on every call and convertView is never reused. Because the parent
        // is null, the layout's root parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(resourceID,null);
        TextView calendar_day = (TextView) view.findViewById(R.id.calendar_day);
        TextView calendar_price = (TextView) view.findViewById(R.id.calendar_price);
        // The day string is shown as given, with no formatting.
        calendar_day.setText(day.getDay());
        // In the calendar test, days without a set price carry an empty price, so this line stays
        // blank for them.
        calendar_price.setText(day.getPrice());
        return view;
    }
}
