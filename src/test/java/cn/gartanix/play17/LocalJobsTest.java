/*
 * Exercises the screens and helpers that need no server, under Robolectric. It covers navigation
 * from the bottom bar and the profile rows, titles and back buttons, both database paths on the
 * test screen, profile saving, the price calendar grid and file storage. It reuses
 * BackendJobsTest's start and text helpers, and asserts on started intents, toasts, logs and
 * stored rows rather than on rendering.
 */
package cn.gartanix.play17;

import static cn.gartanix.play17.BackendJobsTest.start;
import static cn.gartanix.play17.BackendJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import cn.gartanix.play17.Model.CalendartModel;
import cn.gartanix.play17.Model.UserModel;
import cn.gartanix.play17.base.DataFile;
import cn.gartanix.play17.base.SpecialCalendar;
import cn.gartanix.play17.base.User;
import cn.gartanix.play17.view.calendar_view;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that need no server, run from their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    /**
     * Clicks the view and takes the next started intent off the queue, so successive calls each
     * see only their own start. If nothing was started, getNextStartedActivity returns null and
     * the call throws.
     */
    static void assertOpens(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each bottom-nav item opens its screen. Home opens MainActivity again even when pressed on
     * MainActivity.
     */
    @Test
    public void bottomNavOpensEachScreen() {
        MainActivity main = start(MainActivity.class);
        assertOpens(main, R.id.nav_home, MainActivity.class);
        assertOpens(main, R.id.nav_search, SearchActivity.class);
        assertOpens(main, R.id.nav_push, PublishActivity.class);
        assertOpens(main, R.id.nav_user, UserActivity.class);
    }

    /**
     * The screens and titles arrays are parallel, so index i pairs a screen with its title. Each
     * screen must also finish when its header back button is clicked. The assertion message names
     * the failing screen.
     */
    @Test
    public void eachScreenShowsItsTitleAndBackClosesIt() {
        Class<?>[] screens = {SettingActivity.class, PrivilegeActivity.class, NoticActivity.class, FeedbackActivity.class,
                ChatActivity.class, CopyrightActivity.class, SearchActivity.class, PublishActivity.class, TestActivity.class};
        String[] titles = {"个人设置", "优惠券", "通知", "反馈意见", "在线客服", "关于", "搜索", "发布需求", "测试"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], text(screen.findViewById(R.id.head_title)));
            screen.findViewById(R.id.head_back).performClick();
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * Without a token, the profile shows the login row and hides the head photo. The rows and
     * screens arrays are parallel, so each row must open the screen at the same index, including
     * orders while logged out.
     */
    @Test
    public void profileWithoutTokenShowsLoginAndEachRowOpensItsScreen() {
        UserActivity user = start(UserActivity.class);
        assertTrue(user.findViewById(R.id.login_wrap).isShown());
        assertEquals(View.GONE, user.findViewById(R.id.user_head).getVisibility());
        int[] rows = {R.id.login_wrap, R.id.user_order, R.id.user_privilege, R.id.user_setting, R.id.user_notic,
                R.id.user_feedback, R.id.user_chat, R.id.user_about, R.id.user_test};
        Class<?>[] screens = {LoginActivity.class, OrderListActivity.class, PrivilegeActivity.class, SettingActivity.class,
                NoticActivity.class, FeedbackActivity.class, ChatActivity.class, CopyrightActivity.class, TestActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertOpens(user, rows[i], screens[i]);
        }
        user.findViewById(R.id.head_back).performClick();
        assertTrue(user.isFinishing());
    }

    /**
     * The database buttons are clicked in a testing order. Querying before the table exists and
     * creating it twice must not crash. An insert followed by a query must log the stored path
     * under Tester. The LitePal buttons follow the same order, and the last toast must show the
     * stored value.
     */
    @Test
    public void testScreenStoresAndReadsBackThroughSQLiteAndLitePal() {
        TestActivity test = start(TestActivity.class);
        test.findViewById(R.id.db_table_query).performClick();
        test.findViewById(R.id.db_table_create).performClick();
        test.findViewById(R.id.db_table_create).performClick();
        test.findViewById(R.id.db_table_insert).performClick();
        test.findViewById(R.id.db_table_query).performClick();
        boolean found = false;
        // found is ORed over every log line, so the expected line may appear anywhere in the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tester")) {
            found |= item.msg.equals("Testerimages/20151230.png");
        }
        assertTrue(found);

        test.findViewById(R.id.litepal_table).performClick();
        test.findViewById(R.id.litepal_query).performClick();
        test.findViewById(R.id.litepal_insert).performClick();
        test.findViewById(R.id.litepal_query).performClick();
        assertEquals("Pal查询tester_pay", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Saving a server profile whose name is empty stores the phone as the name. It also maps
     * u_head_photo to head_photo and sysid to uid.
     */
    @Test
    public void savedProfileFallsBackToThePhoneForAnEmptyName() throws Exception {
        // The table starts empty, so findFirst afterwards returns exactly the row this test saved.
        assertEquals(null, DataSupport.findFirst(UserModel.class));
        new User().save(new JSONObject("{\"u_name\":\"\",\"u_phone\":\"13800000002\",\"u_head_photo\":\"a.jpg\",\"sysid\":\"7\"}"));
        UserModel saved = DataSupport.findFirst(UserModel.class);
        assertEquals("13800000002", saved.getName());
        assertEquals("a.jpg", saved.getHead_photo());
        assertEquals("7", saved.getUid());
    }

    /**
     * First checks month lengths, including leap years, and the weekday offsets of fixed months.
     * Then it fills the grid for the current month and the next with prices on day 5 and day 1.
     * Every cell's day, price and stock must match the expected layout, and so must the total cell
     * count.
     */
    @Test
    public void priceCalendarHoldsThisMonthAndNextWithBlankCells() throws Exception {
        SpecialCalendar sc = new SpecialCalendar();
        assertEquals(29, sc.getDaysOfMonth(2024, 2));
        assertEquals(28, sc.getDaysOfMonth(2023, 2));
        assertEquals(31, sc.getDaysOfMonth(2026, 12));
        assertEquals(30, sc.getDaysOfMonth(2027, 4));
        assertEquals(2, sc.getWeekdayOfMonth(2026, 12));
        assertEquals(0, sc.getWeekdayOfMonth(2026, 11));
        assertEquals(6, sc.getWeekdayOfMonth(2027, 5));

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // December rolls over to January of the next year.
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        JSONObject prices = new JSONObject();
        price(prices, year, month, 5, "300", "4");
        price(prices, nextYear, nextMonth, 1, "200", "2");
        // The view is built with a started screen as its context and no attributes, then given the
        // price map directly.
        calendar_view calendar = new calendar_view(start(MainActivity.class), null);
        calendar.setIDp(prices);
        Adapter cells = ((GridView) calendar.findViewById(R.id.mod_calendar)).getAdapter();

        int start = sc.getWeekdayOfMonth(year, month);
        // Integer division with +6 rounds up to whole weeks. For example, 2 blanks and 31 days
        // give (2+31+6)/7 = 5 rows, so 35 cells.
        int rows = (start + sc.getDaysOfMonth(year, month) + 6) / 7;
        int nextStart = sc.getWeekdayOfMonth(nextYear, nextMonth);
        // The loop covers this month's padded rows and then the next month's leading blank cells,
        // all of which must be blank unless they hold a day.
        for (int i = 0; i < rows * 7 + nextStart; i++) {
            CalendartModel cell = (CalendartModel) cells.getItem(i);
            int day = i - start + 1;
            assertEquals(day >= 1 && day <= sc.getDaysOfMonth(year, month) ? "" + day : "", cell.getDay());
            assertEquals(day == 5 ? "300" : "", cell.getPrice());
            // Cells without a price show an empty price and a stock of "0"; only day 5 carries 300
            // and 4.
            assertEquals(day == 5 ? "4" : "0", cell.getInv());
        }
        // The next month's day 1 sits right after this month's full rows and its own leading
        // blanks.
        CalendartModel first = (CalendartModel) cells.getItem(rows * 7 + nextStart);
        assertEquals(nextMonth + "-1-200", first.getMonth() + "-" + first.getDay() + "-" + first.getPrice());
        assertEquals("2", first.getInv());
        // The total is both months' cell counts, each padded to whole weeks.
        assertEquals(rows * 7 + (nextStart + sc.getDaysOfMonth(nextYear, nextMonth) + 6) / 7 * 7, calendar.getAll_cell());
    }

    /**
     * Builds the nested map year, then month, then day, then price and inv, using keys without
     * leading zeros. Missing levels are created, and an existing year object is reused when both
     * months share a year.
     */
    static void price(JSONObject prices, int year, int month, int day, String price, String inv) throws JSONException {
        if (prices.isNull("" + year)) {
            prices.put("" + year, new JSONObject());
        }
        JSONObject months = prices.getJSONObject("" + year);
        if (months.isNull("" + month)) {
            months.put("" + month, new JSONObject());
        }
        months.getJSONObject("" + month).put("" + day, new JSONObject().put("price", price).put("inv", inv));
    }

    /**
     * A file never saved reads as an empty string, a saved file reads back its text, and the auth
     * token follows the same pattern through User.
     */
    @Test
    public void filesReadBackWhatWasSavedAndMissingReadsEmpty() {
        Activity context = start(SettingActivity.class);
        DataFile file = new DataFile();
        assertEquals("", file.get(context, "missing"));
        file.save(context, "note", "hello play17");
        assertEquals("hello play17", file.get(context, "note"));
        assertEquals("", new User().getAuth(context));
        new User().saveAuth(context, "token-1");
        assertEquals("token-1", new User().getAuth(context));
    }
}
