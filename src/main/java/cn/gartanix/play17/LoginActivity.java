/*
 * Sends the phone and password typed on the login form to the server as a JSON POST through
 * Volley, and handles the answer on the main thread. A zero ret code stores the returned token and
 * profile through User and closes the screen. Any other code shows the server's msg as a toast and
 * leaves the form open. The request queue is created once in onCreate and reused by every submit
 * click.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartanix.play17.base.User;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. A right phone and password save the token and the profile, then go back.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * There is one queue per screen instance, and every submit adds a new request to it, so
     * repeated clicks send repeated requests.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.head_title)).setText("登录");
        mQueue = Volley.newRequestQueue(LoginActivity.this);
        Button login_submit = (Button) findViewById(R.id.login_submit);
        // The activity is the button's listener, and onClick tells clicks apart by view id.
        login_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered, so any other id does nothing.
        switch (v.getId()) {
            case R.id.login_submit:
                login();
                break;
        }
    }

    /**
     * The fields are read when the button is pressed, so whatever is typed at that moment is what
     * gets sent.
     */
    private void login() {
        String url = "https://www.appsite.example/app/login.html";
        EditText login_phone = (EditText) findViewById(R.id.login_phone);
        EditText login_password = (EditText) findViewById(R.id.login_password);
        Map<String, String> params = new HashMap<String, String>();
        // The phone is trimmed, but the password is sent exactly as typed, so spaces inside or
        // around a password still count.
        params.put("phone", login_phone.getText().toString().trim());
        params.put("password", login_password.getText().toString());
        // The map becomes the JSON body, holding the phone and password keys. Volley calls the
        // listeners on the main thread once the answer arrives.
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getInt accepts either a number or a numeric string. A missing ret, data or
                    // auth field throws JSONException, which is only printed, so the screen stays
                    // open.
                    if (jsonObject.getInt("ret") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        User user = new User();
                        // The token is stored first, then the profile from the same data object.
                        // The tests read both right after the screen finishes.
                        user.saveAuth(LoginActivity.this, data.getString("auth"));
                        user.save(data);
                        // Closing the screen returns to whichever screen opened the login form.
                        finish();
                    } else {
                        // The message comes from the server unchanged; the test expects the
                        // refusal text exactly as the server sends it.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures only reach the log under the tag Tester; no toast is
                // shown.
                Log.d("Tester", volleyError.toString());
            }
        });
        mQueue.add(loginRequest);
    }
}
