/*
 * Turns a list of OrderListModel items into list rows. It inflates the layout given to the
 * constructor for each position and fills in the title, time, price, status text and thumbnail.
 */
package cn.gartanix.play17.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartanix.play17.Model.OrderListModel;
import cn.gartanix.play17.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter {
    /**
     * The layout id passed to the constructor; getView inflates it for every row.
     */
    private int resourceID;
    private final String uploadImages = "http://www.appsite.example/www/upload/image/";
    public OrderListAdapter(Context context, int resource, List<OrderListModel> objects) {
        super(context, resource, objects);
        resourceID = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListModel orderlist = (OrderListModel) getItem(position);
        // With a null parent, the row's root layout parameters are not taken from the list.
        View view = LayoutInflater.from(getContext()).inflate(resourceID,null);
        TextView title = (TextView) view.findViewById(R.id.order_list_title);
        TextView time = (TextView) view.findViewById(R.id.order_list_time);
        TextView price = (TextView) view.findViewById(R.id.order_list_price);
        TextView desc = (TextView) view.findViewById(R.id.order_list_desc);
        ImageView thumb = (ImageView) view.findViewById(R.id.order_list_thumb);

        title.setText(orderlist.getOrderProductName());
        time.setText(orderlist.getTime());
        price.setText(orderlist.getPrice());
        // The status string is shown in the description view.
        desc.setText(orderlist.getStatue());
        // The thumbnail name is appended to the upload prefix to form the image URL, and the
        // placeholder shows until Picasso has loaded it.
        Picasso.with(getContext()).load(uploadImages + orderlist.getThumb()).placeholder(R.mipmap.play_placeholder).into(thumb);

        return view;
    }
}
