/*
 * Inflates a one-text item layout into itself and lets callers replace the text shown.
 */
package cn.gartanix.play17.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartanix.play17.R;

public class View_select_alert extends LinearLayout {
    private TextView mText;

    public View_select_alert(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_select_alert,this);
        // The TextView is looked up once here, so setText works only if the inflated layout holds
        // this id.
        mText = (TextView)findViewById(R.id.view_select_alert_item_text);
    }
    public void setText(String s){
        mText.setText(s);
    }
}
