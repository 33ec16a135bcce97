/*
 * Shows the online support screen: a window without a title bar, its own layout, and the shared
 * header's text set to the screen name.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Description:在线客服界面
 */
public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android throws if window features are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.head_title)).setText("在线客服");
    }
}
