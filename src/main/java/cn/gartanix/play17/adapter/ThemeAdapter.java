/*
 * Renders each Theme in a list as a row that holds only an image. The row is inflated from the
 * layout passed to the constructor, and Picasso loads the image from the theme's face value.
 */
package cn.gartanix.play17.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.gartanix.play17.R;
import cn.gartanix.play17.Theme;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemeAdapter extends ArrayAdapter {
    private int resourceID;
    public ThemeAdapter(Context context, int textResource, List<Theme> objects) {
        super(context, textResource, objects);
        resourceID = textResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Theme theme = (Theme) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceID,null);
        ImageView thumb = (ImageView) view.findViewById(R.id.theme_list_item_face);
        // face is used as the full image URL, with the placeholder shown while the image loads.
        Picasso.with(getContext()).load(theme.getFace()).placeholder(R.mipmap.play_placeholder).into(thumb);
        return view;
    }
}
