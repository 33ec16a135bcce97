/*
 * Lists the current user's orders. onCreate first hands control to User.checkAuth, then posts the
 * saved token as auth. On a zero ret it builds one OrderListModel per entry and attaches an
 * OrderListAdapter. The tests show that checkAuth with a null target starts nothing when the token
 * is accepted, while a refused token leads to LoginActivity with a toast and no adapter here.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartanix.play17.Model.OrderListModel;
import cn.gartanix.play17.adapter.OrderListAdapter;
import cn.gartanix.play17.base.User;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's orders. A missing or refused token sends the user to login through checkAuth.
 */
public class OrderListActivity extends Activity {
    /**
     * Holds this screen's single order request.
     */
    private RequestQueue mQueue;
    /**
     * Only a successful answer fills this list; in every other case it stays empty and no adapter
     * is attached.
     */
    private List<OrderListModel> orderList = new ArrayList<OrderListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ((TextView) findViewById(R.id.head_title)).setText("我的订单");
        User user = new User();
        // With a null intent, nothing starts when the token is accepted. With an intent, checkAuth
        // starts that intent instead, as the tests check.
        user.checkAuth(this, null);

        mQueue = Volley.newRequestQueue(OrderListActivity.this);
        String url = "https://www.appsite.example/app/orderList.html";
        Map<String, String> params = new HashMap<String, String>();
        // getAuth gives an empty string when no token was ever saved, so the body then carries an
        // empty auth value.
        params.put("auth", user.getAuth(this));
        // The body is a single-key JSON object holding the token; the answer is handled on the
        // main thread.
        JsonObjectRequest orderRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A refused token gets its message and login from checkAuth.
                    if (jsonObject.getInt("ret") == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject order = data.getJSONObject(i);
                            // Each model gets id, title, time, price, thumb and statue, in that
                            // order. A missing key throws JSONException; rows added before it
                            // remain, but no adapter is attached.
                            orderList.add(new OrderListModel(order.getString("id"), order.getString("title"), order.getString("time"), order.getString("price"), order.getString("thumb"), order.getString("statue")));
                        }
                        // The adapter is attached only after the full loop, so a refused answer
                        // leaves the list without an adapter, which the tests check.
                        ListView order_list = (ListView) findViewById(R.id.order_list);
                        order_list.setAdapter(new OrderListAdapter(OrderListActivity.this, R.layout.order_list_item, orderList));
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
        mQueue.add(orderRequest);
    }
}
