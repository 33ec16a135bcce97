/*
 * Shows the personal settings screen with no window title and sets its header text; onClick
 * handles nothing.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Description:个人设置界面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.head_title)).setText("个人设置");
    }

    @Override
    public void onClick(View v) {

    }
}
