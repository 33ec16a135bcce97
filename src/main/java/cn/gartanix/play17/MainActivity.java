/*
 * Builds the home screen and, as soon as it is created, posts an empty JSON request for the theme
 * list. On a zero ret it turns each entry of the data array into a Theme, collects them in
 * themeList, and only then attaches a ThemeAdapter to the list view. Any other answer, a parse
 * error or a network error leaves the list without an adapter. The request is sent once per
 * creation, and nothing refreshes it later.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartanix.play17.adapter.ThemeAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the theme list from the server, between the header and the bottom nav.
 */
public class MainActivity extends Activity {
    /**
     * Created in onCreate and used for this screen's single request.
     */
    private RequestQueue mQueue;
    /**
     * Only the answer handler fills this list, and each new screen instance starts empty, so
     * entries are never added twice.
     */
    private List<Theme> themeList = new ArrayList<Theme>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.head_title)).setText("首页");
        mQueue = Volley.newRequestQueue(MainActivity.this);
        String url = "https://www.partyhub.example/app/theme.html";
        // An empty JSONObject body still makes this a POST with a JSON body.
        JsonObjectRequest themeRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Reading ret as a string and then parsing it accepts both a numeric 0 and the
                    // text "0" from the server.
                    if (Integer.parseInt(jsonObject.getString("ret")) == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject theme = data.getJSONObject(i);
                            // Each Theme gets id, face, title, descript and time, in that order. A
                            // missing key throws, which ends the loop before the adapter is set.
                            themeList.add(new Theme(theme.getString("id"), theme.getString("face"), theme.getString("title"), theme.getString("descript"), theme.getString("time")));
                        }
                        // The adapter is set after the loop, so the list appears complete at once.
                        // The tests take a non-null adapter as the sign that loading has finished.
                        ListView theme_list = (ListView) findViewById(R.id.theme_list);
                        theme_list.setAdapter(new ThemeAdapter(MainActivity.this, R.layout.theme_list_item, themeList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged under the tag Tester.
                Log.d("Tester", volleyError.toString());
            }
        });
        mQueue.add(themeRequest);
    }
}
