/*
 * Shows the notice screen: a window without a title bar, its layout, and the shared header's text
 * set to the screen name.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Description:通知界面
 */
public class NoticActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must run before setContentView, because window features are refused once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notic);
        ((TextView) findViewById(R.id.head_title)).setText("通知");
    }
}
