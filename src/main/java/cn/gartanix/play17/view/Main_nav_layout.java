/*
 * Bottom navigation bar that inflates four icons into itself and is the click listener for every
 * one of them. A tap on an icon builds an Intent from the view's own context and starts the home,
 * search, publish or user screen.
 */
package cn.gartanix.play17.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartanix.play17.MainActivity;
import cn.gartanix.play17.PublishActivity;
import cn.gartanix.play17.R;
import cn.gartanix.play17.SearchActivity;
import cn.gartanix.play17.UserActivity;

public class Main_nav_layout extends LinearLayout implements View.OnClickListener {

    public Main_nav_layout(Context context,AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the icons directly under it, so the
        // findViewById lookups below search this bar's own children.
        LayoutInflater.from(context).inflate(R.layout.main_nav_layout, this);

        ImageView home = (ImageView) findViewById(R.id.nav_home);
        ImageView search = (ImageView) findViewById(R.id.nav_search);
        ImageView push = (ImageView) findViewById(R.id.nav_push);
        ImageView user = (ImageView) findViewById(R.id.nav_user);

        // All four icons share one listener, and onClick tells them apart only by view id.
        home.setOnClickListener(this);
        search.setOnClickListener(this);
        push.setOnClickListener(this);
        user.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched by any case fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.nav_home:
                Intent nav_home = new Intent(getContext(), MainActivity.class);
                // The Intent carries no FLAG_ACTIVITY_NEW_TASK, so startActivity relies on the
                // view's context being an Activity.
                getContext().startActivity(nav_home);
                break;
            case R.id.nav_search:
                Intent nav_search = new Intent(getContext(), SearchActivity.class);
                getContext().startActivity(nav_search);
                break;
            case R.id.nav_push:
                Intent nav_push = new Intent(getContext(), PublishActivity.class);
                getContext().startActivity(nav_push);
                break;
            case R.id.nav_user:
                Intent nav_user = new Intent(getContext(), UserActivity.class);
                getContext().startActivity(nav_user);
                break;
        }
    }
}
