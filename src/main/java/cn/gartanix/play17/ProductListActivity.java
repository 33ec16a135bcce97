/*
 * Shows search hits without any network call. It parses the JSON array text from the starting
 * intent into ProductList items, then attaches a ProdcutAdapter. Parsing finishes before the
 * adapter is created, and the adapter is attached even when parsing stopped early.
 */
package cn.gartanix.play17;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartanix.play17.adapter.ProdcutAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search result. The "goods" extra is the JSON array text that the search answered with.
 */
public class ProductListActivity extends Activity {
    /**
     * Filled once, during onCreate, from the intent extra.
     */
    private List<ProductList> productList = new ArrayList<ProductList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ((TextView) findViewById(R.id.head_title)).setText("场地列表");
        // A parse error or a missing key stops the loop. Items read before it are still shown, and
        // the rest are dropped.
        try {
            JSONArray goods = new JSONArray(getIntent().getStringExtra("goods"));
            for (int i = 0; i < goods.length(); i++) {
                JSONObject good = goods.getJSONObject(i);
                // Each item gets title, desc, price, thumb and tags, in that order; every key must
                // be present.
                productList.add(new ProductList(good.getString("title"), good.getString("desc"), good.getString("price"), good.getString("thumb"), good.getString("tags")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView product_list = (ListView) findViewById(R.id.product_list);
        // This runs after the try block, so an empty or partial list still gets an adapter.
        product_list.setAdapter(new ProdcutAdapter(ProductListActivity.this, R.layout.product_list_item, productList));
    }
}
