/*
 * Shows the feedback screen: a window without a title bar, its own layout, and the shared header
 * set to the screen's title.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Description:反馈意见界面
 */
public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.head_title)).setText("反馈意见");
    }
}
