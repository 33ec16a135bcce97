/*
 * Renders ProductList items as list rows with title, description, price, thumbnail and a row of
 * tag labels. A fresh row is inflated from the constructor's layout on each call. The tags come
 * from one comma-separated string, and each piece becomes its own label.
 */
package cn.gartanix.play17.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartanix.play17.ProductList;
import cn.gartanix.play17.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ProdcutAdapter extends ArrayAdapter {
    private int resourceID;

    public ProdcutAdapter(Context context, int textResource, List<ProductList> objects) {
        super(context, textResource, objects);
        resourceID = textResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductList product = (ProductList) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceID,null);

        TextView title = (TextView) view.findViewById(R.id.product_list_title);
        TextView desc = (TextView) view.findViewById(R.id.product_list_desc);
        TextView price = (TextView) view.findViewById(R.id.product_list_price);
        ImageView thumb = (ImageView) view.findViewById(R.id.product_list_thumb);
        LinearLayout tag_wrap = (LinearLayout) view.findViewById(R.id.product_list_itme_tag_wrap);

        desc.setText(product.getDesc());
        price.setText(product.getPrice());
        title.setText(product.getTitle());

        // Here the thumb value is used as the full URL; unlike the order list, no upload prefix is
        // added.
        Picasso.with(getContext()).load(product.getThumb()).placeholder(R.mipmap.play_placeholder).into(thumb);

        // Splitting "a,b" yields two tags; an empty string splits into one empty element, so it
        // gives one blank tag.
        String[] tags_arr = product.getTags().split(",");
        for(int i=0;i<tags_arr.length;i++){
            // Passing tag_wrap as parent with attachToRoot false gives the tag that container's
            // layout parameters, and addView then attaches it. The cast requires the root of
            // radius_gray_tag to be a TextView.
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.radius_gray_tag,tag_wrap,false);
            tag.setText(tags_arr[i]);
            tag_wrap.addView(tag);
        }
        return view;
    }
}
