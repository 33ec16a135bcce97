/*
 * Drives the screens that talk to the server under Robolectric. A Backend is started before and
 * stopped after every test, so each test sees fresh server state. Volley answers arrive on
 * Volley's own threads and are delivered through the main looper, so the await helpers keep idling
 * that looper and checking a condition until a start, finish, toast, adapter or page appears. Each
 * test walks one user job end to end, from clicks and typed text to what the screen shows and, for
 * publishing, what the backend recorded.
 */
package cn.gartanix.play17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartanix.play17.base.User;

import backend.Backend;

import com.edmodo.rangebar.RangeBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that talk to the backend, run from their screens against the stand-in in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * A new Backend per test. Its published array collects every stored publish request in order,
     * so a count taken in a test covers only that test.
     */
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
    }

    /**
     * JUnit runs this even when a test fails, so the next test never finds an earlier server still
     * running.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * A one-method callback for await; the tests supply it as anonymous classes.
     */
    interface Condition {
        boolean met();
    }

    /** Runs the main looper until the answer has been handled. */
    static void await(Condition condition) throws InterruptedException {
        // The loop makes at most 500 rounds of idle plus a 20 ms sleep, so about ten seconds of
        // sleep in all. The condition is checked once more at the end, so it fails with "timed
        // out" only if it never held.
        for (int i = 0; i < 500 && !condition.met(); i++) {
            // Idling runs the tasks posted to the main thread, including Volley's delivery of the
            // answer. The sleep gives the network thread time to produce that answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.met());
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist and
        // onCreate has queued any request.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The peek in the condition leaves the intent in place; the final get then takes it off. A
     * later get therefore returns only an intent started after this one.
     */
    static Intent awaitStarted(final Activity activity) throws InterruptedException {
        await(new Condition() {
            public boolean met() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * isFinishing turns true once the screen calls finish(), which is how the login and back
     * buttons close a screen.
     */
    static void awaitFinished(final Activity activity) throws InterruptedException {
        await(new Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text does not count
     * once a newer one has appeared.
     */
    static void awaitToast(final String text) throws InterruptedException {
        await(new Condition() {
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * The list screens attach their adapter only after a successful answer, so a non-null adapter
     * means the rows are loaded.
     */
    static void awaitAdapter(final ListView list) throws InterruptedException {
        await(new Condition() {
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
    }

    /**
     * The launch intent comes from the manifest, so this checks which screen the launcher opens
     * rather than naming MainActivity. The home screen shows its title and the bottom nav, then
     * the three themes the backend serves.
     */
    @Test
    public void homeStartsFromTheLauncherAndListsThemes() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.gartanix.play17");
        // The launched class is loaded by the name in the intent's component and built with that
        // same intent.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals("首页", text(main.findViewById(R.id.head_title)));
        assertTrue(main.findViewById(R.id.nav_user).isShown());
        ListView themes = (ListView) main.findViewById(R.id.theme_list);
        awaitAdapter(themes);
        assertEquals(3, themes.getAdapter().getCount());
    }

    /**
     * Search runs two ways. First a filter with one type, one location and a count range leads to
     * ProductListActivity with the matching venue. Then a keyword with no match shows the server's
     * message as a toast and opens nothing.
     */
    @Test
    public void searchOpensTheMatchingVenuesOrToastsTheMessage() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        ((CheckBox) search.findViewById(R.id.search_type_1)).setChecked(true);
        ((CheckBox) search.findViewById(R.id.search_location_1)).setChecked(true);
        ((RangeBar) search.findViewById(R.id.search_number_rangebar)).setThumbIndices(2, 6);
        // Moving the right thumb to index 6 updates the right label, here to 30.
        assertEquals("30", text(search.findViewById(R.id.search_range_right)));
        search.findViewById(R.id.search_submit).performClick();
        // The search answer travels to the result screen inside this intent, which is why that
        // screen is built with it below.
        Intent found = awaitStarted(search);
        assertEquals(ProductListActivity.class.getName(), found.getComponent().getClassName());

        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, found).setup().get();
        ListView list = (ListView) products.findViewById(R.id.product_list);
        // Exactly one venue matches this filter, with its title and price shown as text.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("白云山聚会别墅", text(row.findViewById(R.id.product_list_title)));
        assertEquals("1280", text(row.findViewById(R.id.product_list_price)));
        // The tag row holds one view per tag in the venue's tags string, three here.
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.product_list_itme_tag_wrap)).getChildCount());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("温泉");
        // The same search screen is reused after the keyword is typed, so the other filters stay
        // set.
        search.findViewById(R.id.search_submit).performClick();
        awaitToast("没有找到合适的场地");
        // awaitStarted already consumed the earlier intent, so null here proves no new screen was
        // started.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * Clicks a selector, which opens a list dialog, then clicks the item at the given position in
     * the most recent dialog.
     */
    static void pick(Activity activity, int selector, int position) {
        activity.findViewById(selector).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    /**
     * Searches the tree depth first for a shown CheckedTextView whose text equals the label, and
     * returns the first match or null. Cells that are not shown are skipped, so a hidden cell with
     * the same number cannot be picked.
     */
    static CheckedTextView day(View view, String label) {
        if (view instanceof CheckedTextView && view.isShown() && label.equals(((CheckedTextView) view).getText().toString())) {
            return (CheckedTextView) view;
        }
        // The instanceof test in the loop condition makes the loop end at once for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckedTextView found = day(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The fields are filled in order, one more per step, and the form is submitted after each
     * step. Each toast must name the next missing field, which pins down the validation order.
     * Step 4 enters only spaces as the count and still gets the count prompt, so blank counts
     * count as missing. After the phone is entered, the form reaches the backend once.
     */
    @Test
    public void publishChecksTheFieldsInOrderThenStoresTheForm() throws Exception {
        final PublishActivity publish = start(PublishActivity.class);
        // Index i is the message expected after step i. The count prompt appears twice, for the
        // empty count and for the count made of spaces.
        String[] missing = {"请选择场地类型", "请选择时间", "请选择使用时长", "请输入参与人数", "请输入参与人数", "请输入联系人", "请输入联系电话"};
        for (int step = 0; step < missing.length; step++) {
            switch (step) {
                case 1:
                    pick(publish, R.id.publish_product_type, 2);
                    break;
                case 2:
                    publish.findViewById(R.id.publish_day).performClick();
                    // The day picker is built on the main looper after the click, so it is idled
                    // before the cells are searched.
                    shadowOf(Looper.getMainLooper()).idle();
                    // Picks day 15 as shown, without working out a date.
                    day(publish.findViewById(R.id.calendarView), "15").performClick();
                    break;
                case 3:
                    pick(publish, R.id.publish_time, 1);
                    break;
                case 4:
                    ((EditText) publish.findViewById(R.id.publish_num)).setText("   ");
                    break;
                case 5:
                    ((EditText) publish.findViewById(R.id.publish_num)).setText("20");
                    break;
                case 6:
                    ((EditText) publish.findViewById(R.id.publish_name)).setText(" 张三 ");
                    break;
            }
            publish.findViewById(R.id.publish_submit).performClick();
            assertEquals(missing[step], ShadowToast.getTextOfLatestToast());
        }
        // The selector shows the label it picked: position 2 gives 轰趴馆.
        assertEquals("轰趴馆", text(publish.findViewById(R.id.publish_product_type).findViewById(R.id.view_select_alert_item_text)));
        assertTrue(publish.findViewById(R.id.publistg_item_wrap).isShown());
        // The location is picked only after every prompt has been satisfied, so it never blocks
        // the phone check.
        pick(publish, R.id.publish_location, 1);
        assertEquals("深圳", text(publish.findViewById(R.id.publish_location).findViewById(R.id.view_select_alert_item_text)));
        ((EditText) publish.findViewById(R.id.publish_phone)).setText("13800000009");
        publish.findViewById(R.id.publish_submit).performClick();
        // Submitting goes through the backend, so the result page becomes visible only after the
        // answer has been handled.
        await(new Condition() {
            public boolean met() {
                return publish.findViewById(R.id.result_page).isShown();
            }
        });
        assertEquals("发布成功，我们会尽快联系您", text(publish.findViewById(R.id.result_msg)));
        assertTrue(publish.findViewById(R.id.result_success).isShown());
        assertEquals(View.GONE, publish.findViewById(R.id.result_error).getVisibility());
        // Exactly one record is stored, which shows that the earlier failed submits never reached
        // the server.
        assertEquals(1, backend.published.length());
        JSONObject stored = backend.published.getJSONObject(0);
        assertEquals("轰趴馆", stored.getString("publish_product_type"));
        assertEquals("二天", stored.getString("publish_time"));
        assertEquals("深圳", stored.getString("publish_location"));
        // The name was typed with spaces around it and is stored trimmed.
        assertEquals("张三", stored.getString("name"));
        // The stored day is compared with the text the day selector shows, so the test does not
        // depend on today's date.
        assertEquals(text(publish.findViewById(R.id.publish_day).findViewById(R.id.view_select_alert_item_text)), stored.getString("publish_day"));
    }

    /**
     * Starts a new login screen, fills both fields and submits. It returns without waiting, so
     * callers must await the toast or the finish themselves.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    /**
     * Login is checked three ways. A wrong password leaves no token and the screen open. A right
     * one stores a token and closes the screen, after which the profile hides the login row and
     * shows the saved name. A second user then replaces the profile, and that user is shown by
     * phone because the user's name is empty.
     */
    @Test
    public void loginSavesTheTokenAndTheProfileShowsTheUser() throws Exception {
        final LoginActivity refused = login("13800000001", "wrong");
        awaitToast("手机号或密码错误");
        // getAuth returns an empty string when no token has been saved.
        assertEquals("", new User().getAuth(refused));
        assertTrue(!refused.isFinishing());

        final LoginActivity login = login("13800000001", "secret1");
        awaitFinished(login);
        assertTrue(new User().getAuth(login).length() > 0);
        UserActivity user = start(UserActivity.class);
        assertEquals(View.GONE, user.findViewById(R.id.login_wrap).getVisibility());
        assertEquals("小明", text(user.findViewById(R.id.user_name)));

        final LoginActivity other = login("13800000002", "secret2");
        awaitFinished(other);
        // The profile screen reads the newest saved profile, not the first one.
        assertEquals("13800000002", text(start(UserActivity.class).findViewById(R.id.user_name)));
    }

    /**
     * Orders are checked for a valid token and for a refused one. With a valid token, two orders
     * are listed and checkAuth starts only what it is given. A saved token the server refuses
     * sends the order screen to login with a toast and leaves its list without an adapter.
     */
    @Test
    public void ordersListTheTokensUserAndCheckAuthSendsOthersToLogin() throws Exception {
        final LoginActivity login = login("13800000001", "secret1");
        awaitFinished(login);
        OrderListActivity orders = start(OrderListActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        awaitAdapter(list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已支付", text(list.getAdapter().getView(0, null, list).findViewById(R.id.order_list_desc)));
        // With a null target and an accepted token, checkAuth starts nothing.
        assertNull(shadowOf(orders).getNextStartedActivity());
        // Given an intent, checkAuth starts it once the token is accepted.
        new User().checkAuth(orders, new Intent(orders, SettingActivity.class));
        assertEquals(SettingActivity.class.getName(), awaitStarted(orders).getComponent().getClassName());

        // saveAuth overwrites the stored token, so the next order screen sends this value instead.
        new User().saveAuth(orders, "not-a-token");
        OrderListActivity refused = start(OrderListActivity.class);
        assertEquals(LoginActivity.class.getName(), awaitStarted(refused).getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) refused.findViewById(R.id.order_list)).getAdapter());
    }
}
