/*
 * Checks NavActivity's home screen, category navigation and image slider under Robolectric. start
 * launches the activity from the manifest's launcher intent and idles the main looper so the home
 * fragment is in place. views and texts walk the view tree depth-first and collect every view with
 * an id, in layout order. The navigation test opens each of the five categories in turn, checks
 * its list, and goes back. It then counts timer threads to show that each home screen left behind
 * stopped its slider's timer.
 */
package in.prisatia.buildingsathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavActivityTest {

    static final List<String> CATEGORIES = Arrays.asList("Building and House Contractor", "Architect and Interior",
            "Repair and Renovation", "Utilites and Accessories", "Home loan");

    /** Starts NavActivity from the launcher intent that the manifest declares, as a phone's launcher does. */
    static NavActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest launches some other activity.
        assertEquals(NavActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so onCreate has already
        // stored the screen size.
        NavActivity activity = Robolectric.buildActivity(NavActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // Pre-order traversal keeps the results in layout order, so grid cells come row by row,
        // left to right.
        if (view.getId() == id) {
            found.add(view);
        }
        // The instanceof check is part of the loop condition, so leaf views skip the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    static List<String> texts(NavActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        // The search is limited to product_list, so views with the same id elsewhere on the screen
        // are not counted.
        for (View view : views(activity.findViewById(R.id.product_list), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void startShowsHome() {
        NavActivity activity = start();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, NavActivity.width);
        int height = metrics.heightPixels;
        // Each term is divided separately as integers. For a 1920 px screen that is 480 + 80 =
        // 560.
        assertEquals(height / 4 + height / 24, activity.findViewById(R.id.relativeLayout).getLayoutParams().height);
        assertEquals(CATEGORIES, texts(activity, R.id.product_name));
        // The slider has three pages.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void categoryOpensItsListAndBackReturnsHome() throws InterruptedException {
        NavActivity activity = start();
        // The count taken before navigating is the baseline that the end of the test returns to.
        int timers = timerThreads();
        int[] rows = {4, 3, 3, 4, 3};
        String[] firstRows = {" House ", " Plan designing  ", " Renovate ", " Electric appliances ", " HDFC Home Loan "};
        int[] firstImages = {R.drawable.img_bui_con_house, R.drawable.img_plan_design, R.drawable.img_repair_renovate,
                R.drawable.img_utilities_electric, R.drawable.img_home_hdfc};
        for (int category = 0; category < 5; category++) {
            ((View) views(activity.findViewById(R.id.product_list), R.id.product_name).get(category).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CATEGORIES.get(category), activity.getTitle());
            List<String> names = texts(activity, R.id.product_name);
            assertEquals(rows[category], names.size());
            assertEquals(firstRows[category], names.get(0));
            ImageView image = (ImageView) views(activity.findViewById(R.id.product_list), R.id.product_image).get(0);
            assertEquals(firstImages[category], shadowOf(image.getDrawable()).getCreatedFromResId());
            // The description block shows only for the fifth category, Home loan.
            assertEquals(category == 4 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.textDes).getVisibility());
            if (category == 0) {
                assertEquals(Arrays.asList(" House ", " Apartments ", " Office ", " Heavy CONSTRUCTION "), names);
                assertTrue(texts(activity, R.id.product_des).get(0).startsWith("Building house"));
            }
            if (category == 4) {
                // Every Home loan row has an empty description.
                assertEquals(Arrays.asList("", "", ""), texts(activity, R.id.product_des));
            }

            // Back from a sub-list returns home instead of finishing, which NavActivity does only
            // while fragmentPos is 1.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.app_name), activity.getTitle());
            assertEquals(CATEGORIES, texts(activity, R.id.product_name));
        }
        // Each home screen left behind has stopped its slider's timer.
        long deadline = System.currentTimeMillis() + 5000;
        // Timer threads end in the background, so the count is polled for up to 5 s.
        while (timerThreads() > timers && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(timers, timerThreads());
        // On the home screen, back falls through to the default handling, which finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its unnamed threads "Timer-" followed by a number.
            count += thread.getName().startsWith("Timer-") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void sliderAdvancesEveryTickAndFollowsAManualChange() throws InterruptedException {
        ViewPager pager = start().findViewById(R.id.pager);
        // The first tick moves the slider from page 0 to page 1. After a manual jump to page 2,
        // the next tick wraps to 0, which shows that the slider advances from the page it is
        // actually on.
        awaitPage(pager, 1);
        pager.setCurrentItem(2);
        awaitPage(pager, 0);
    }

    /** Waits, bounded, for the slider's next real 10 s tick. */
    private static void awaitPage(ViewPager pager, int page) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        // The 15 s bound covers one tick; each pass sleeps 100 ms and then idles the main looper
        // so page changes posted to it take effect.
        while (pager.getCurrentItem() != page && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, pager.getCurrentItem());
    }
}
