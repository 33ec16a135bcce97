/*
 * Keeps the login token in a private file named auth, checks it against the server, and stores the
 * returned user profile in the local LitePal database. saveAuth and getAuth use the same read and
 * write pattern as DataFile, but with a fixed file name. checkAuth posts the stored token.
 * Depending on the server's ret code, it either sends the user to login or starts the next screen
 * it was given.
 */
package cn.gartanix.play17.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.gartanix.play17.LoginActivity;
import cn.gartanix.play17.Model.UserModel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.tablemanager.Connector;

public class User {
    private Context mContext;
    private static RequestQueue mQueue;
    public void saveAuth(Context context ,String inputText) {
        FileOutputStream out = null;
        BufferedWriter writer = null;
        mContext = context;
        try {
            // Each call overwrites the token, and getAuth reads this same file back.
            out = context.openFileOutput("auth", Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(inputText);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAuth(Context context) {
        FileInputStream in = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput("auth");
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is empty when no token has been saved, which UserActivity treats as logged
        // out.
        return content.toString();
    }

    public void checkAuth(final Context context,final Intent nextIntent){
        mContext = context;
        // All calls share one request queue.
        if (mQueue == null) {
            // The queue is built from the application context, so the static queue does not hold
            // on to the first calling activity.
            mQueue  = Volley.newRequestQueue(context.getApplicationContext());
        }
        String url = "https://www.appsite.example/app/checkAuthor.html";
        Map<String,String> params = new HashMap<String, String>();
        String auth = getAuth(context);
        // An empty token is still posted, and the server's reply decides what follows.
        params.put("auth",auth);
        // Volley delivers both listeners on the main thread, which is why they can show a toast
        // and start activities directly.
        JsonObjectRequest authRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Any non-zero ret counts as failure: the server's msg is toasted and
                            // the login screen opened. For example, ret 1 goes to login, while ret
                            // 0 goes on.
                            if(jsonObject.getInt("ret") != 0){
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent login = new Intent(context,LoginActivity.class);
                                context.startActivity(login);
                            }else{
                                // With a null nextIntent, a valid token leads to no navigation, so
                                // callers can check the token without moving on.
                                if(nextIntent != null){
                                    context.startActivity(nextIntent);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply without ret or msg is only printed, and no screen is opened.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and server errors are only logged, so the user stays on the
                        // current screen.
                        Log.d("AuthCheck", volleyError.toString());
                    }
                });

        mQueue.add(authRequest);
    }

    public void save(JSONObject data) throws JSONException {
        // Makes LitePal create or upgrade its tables before the insert below.
        Connector.getDatabase();
        UserModel user =new UserModel();
        String name =data.getString("u_name");
        // Falls back to the phone number when the name is empty; for example, u_name "" with a
        // u_phone value stores that phone as the name.
        if("".equals(name)){
            user.setName(data.getString("u_phone"));
        }else{
            user.setName(name);
        }
        // A missing key throws JSONException to the caller before anything is saved.
        user.setHead_photo(data.getString("u_head_photo"));
        user.setUid(data.getString("sysid"));
        // Each call inserts a new row. UserActivity reads only the last one.
        user.save();
    }
}
