package in.prisatia.buildingsathi;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: holds the screen size and the chosen category that the fragments share, and swaps
 * the fragments in its container.
 */
public class NavActivity extends Activity {

    /**
     * Static so fragments and adapters read them without a reference: height and width come from
     * onCreate, servicePosition and serviceName from a home-grid tap, and fragmentPos decides what
     * Back does.
     */
    public static int height, width, servicePosition, fragmentPos;
    public static String serviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        showHome();
    }

    void show(Fragment fragment) {
        // No addToBackStack, so the system Back never pops a fragment; onBackPressed does the
        // return to Home itself.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    void showHome() {
        fragmentPos = 0;
        setTitle(R.string.app_name);
        show(new HomeFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only id 0 means Home; onOptionsItemSelected opens the enquiry form for any other id.
        menu.add(Menu.NONE, 0, 0, "Home");
        menu.add(Menu.NONE, 1, 1, "Enquiry");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            showHome();
        } else {
            show(new EnquiryFragment());
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // On a sub-service list back returns to the home screen instead of leaving the app.
        if (fragmentPos == 1) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
