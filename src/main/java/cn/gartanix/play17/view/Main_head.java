/*
 * Header bar that inflates its layout into itself and closes the hosting screen when its back icon
 * is tapped.
 */
package cn.gartanix.play17.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartanix.play17.R;

public class Main_head extends LinearLayout implements View.OnClickListener {
    private Context context;

    public Main_head(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_head_layout, this);
        ImageView head_back = (ImageView) findViewById(R.id.head_back);
        head_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // getContext() is cast to Activity, so the bar must be inflated with an Activity
            // context or this tap throws ClassCastException.
            case R.id.head_back:
                ((Activity)getContext()).finish();
                break;
        }
    }
}
