/*
 * Shows the user centre screen without a title bar. If a stored auth token exists, it hides the
 * login prompt and shows the name and head photo of the last locally saved user. It then makes
 * this activity the click listener for the back arrow, the login row and every menu row. onClick
 * maps the clicked view's id to the screen to open. Only the local auth file and database are read
 * here; no server check is made.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.gartanix.play17.Model.UserModel;
import cn.gartanix.play17.base.User;

import com.squareup.picasso.Picasso;

import org.litepal.crud.DataSupport;

public class UserActivity extends Activity implements View.OnClickListener {
    /**
     * The stored head photo value is appended to this prefix to build the image URL.
     */
    private final String uploadImages = "http://www.appsite.example/www/upload/image/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user);

        User useAuth = new User();

        // getAuth returns an empty string when the auth file is missing or unreadable, so any
        // non-empty content counts as logged in; the token itself is not checked here.
        String auth = useAuth.getAuth(this);
        if(auth.length() > 0){
            LinearLayout loginView = (LinearLayout) findViewById(R.id.login_wrap);
            LinearLayout userInfoView = (LinearLayout) findViewById(R.id.user_head);
            // While the login row is gone it cannot be tapped, even though its click listener is
            // still set below.
            loginView.setVisibility(View.GONE);
            userInfoView.setVisibility(View.VISIBLE);

            TextView user_name = (TextView) findViewById(R.id.user_name);
            // Reads the last local UserModel row, the one the latest login stored through
            // User.save. This branch expects at least one.
            UserModel userItem = DataSupport.findLast(UserModel.class);
            // By User.save, this holds the phone number whenever the server sent an empty user
            // name.
            String name = userItem.getName();
            user_name.setText(name);

            ImageView user_head_img = (ImageView) findViewById(R.id.user_head_img);
            // An empty photo name hides the image view entirely instead of showing the
            // placeholder.
            if("".equals(userItem.getHead_photo())){
                user_head_img.setVisibility(View.GONE);
            }else{
                // Picasso shows the placeholder until the image from the upload prefix plus the
                // stored name has loaded.
                Picasso.with(this).load(uploadImages + userItem.getHead_photo()).placeholder(R.mipmap.play_placeholder).into(user_head_img);
            }

        }

        // The listeners below are attached whether or not the user is logged in.
        ImageView head_back = (ImageView) findViewById(R.id.head_back);
        head_back.setOnClickListener(this);

        TableLayout user_order =(TableLayout) findViewById(R.id.user_order);
        TableLayout user_privilege = (TableLayout) findViewById(R.id.user_privilege);
        TableLayout user_setting = (TableLayout) findViewById(R.id.user_setting);
        TableLayout user_notic = (TableLayout) findViewById(R.id.user_notic);
        TableLayout user_feedback = (TableLayout) findViewById(R.id.user_feedback);
        TableLayout user_chat = (TableLayout) findViewById(R.id.user_chat);
        TableLayout user_about = (TableLayout) findViewById(R.id.user_about);
        // This is the same login_wrap view as loginView above, looked up again under another name.
        LinearLayout login_btn = (LinearLayout) findViewById(R.id.login_wrap);

        user_about.setOnClickListener(this);
        user_order.setOnClickListener(this);
        user_privilege.setOnClickListener(this);
        user_setting.setOnClickListener(this);
        user_notic.setOnClickListener(this);
        user_feedback.setOnClickListener(this);
        user_chat.setOnClickListener(this);
        login_btn.setOnClickListener(this);

        // The test row is wired like the menu rows and opens TestActivity from onClick.
        LinearLayout user_test = (LinearLayout) findViewById(R.id.user_test);
        user_test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case except head_back starts a new activity on top of this one, which stays in the
        // back stack; head_back finishes this activity instead. Ids with no case do nothing.
        switch (v.getId()){
            case R.id.head_back:
                finish();
                break;
            /*去登录*/
            case R.id.login_wrap:
                // The login screen opens above this one, and this activity stays below it in the
                // back stack.
                Intent login = new Intent(UserActivity.this,LoginActivity.class);
                startActivity(login);
                break;
            /*订单列表*/
            case R.id.user_order:
                Intent order = new Intent(UserActivity.this,OrderListActivity.class);
                startActivity(order);
                break;
            /*优惠券*/
            case R.id.user_privilege:
                Intent privilege = new Intent(UserActivity.this,PrivilegeActivity.class);
                startActivity(privilege);
                break;
            /*设置*/
            case R.id.user_setting:
                Intent setting = new Intent(UserActivity.this,SettingActivity.class);
                startActivity(setting);
                break;
            /*通知*/
            case R.id.user_notic:
                Intent notic = new Intent(UserActivity.this,NoticActivity.class);
                startActivity(notic);
                break;
            /*反馈意见*/
            case R.id.user_feedback:
                Intent feedback = new Intent(UserActivity.this,FeedbackActivity.class);
                startActivity(feedback);
                break;
            /*在线客服*/
            case R.id.user_chat:
                Intent chat = new Intent(UserActivity.this,ChatActivity.class);
                startActivity(chat);
                break;
            /*关于*/
            case R.id.user_about:
                Intent user_about = new Intent(UserActivity.this,CopyrightActivity.class);
                startActivity(user_about);
                break;

            /*test 测试页面*/
            case R.id.user_test:
                Intent user_test = new Intent(UserActivity.this,TestActivity.class);
                startActivity(user_test);
                break;

        }
    }
}
