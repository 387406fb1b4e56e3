/*
 * Runs the enquiry form end to end under Robolectric against a local EnquiryServer. The class
 * starts the server once on a free port and sets enquiry.url to its insertEnquiry.php address.
 * Each test opens the form through NavActivity's options menu, fills and submits it, then idles
 * the main looper until the expected toast appears. All tests share one server and its enquiries
 * list, so expected reply numbers are worked out from the list's current size. The error test
 * stops the server and then restarts it on the same port.
 */
package in.prisatia.buildingsathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import enquiry.EnquiryServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnquiryFragmentTest {

    static int port;
    static EnquiryServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 makes the system choose a free port, and closing the socket releases it so the
        // server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("enquiry.url", "http://127.0.0.1:" + port + "/insertEnquiry.php");
        server = new EnquiryServer(port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the form through the "Enquiry" item of NavActivity's options menu. */
    private static NavActivity openEnquiry() {
        NavActivity activity = NavActivityTest.start();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The item is found by its title; NavActivity gives it id 1.
            if (menu.getItem(i).getTitle().equals("Enquiry")) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Idling runs the pending fragment transaction, so the form's views exist before
        // findViewById is called.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText field(NavActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void submit(NavActivity activity, String name, String mobile) {
        field(activity, R.id.edit_name).setText(name);
        field(activity, R.id.edit_mobile).setText(mobile);
        field(activity, R.id.edit_email).setText("asha@example.com");
        field(activity, R.id.edit_requirement).setText("Two floors / garden");
        activity.findViewById(R.id.btn_submit).performClick();
    }

    /** Waits, bounded, until the answer's toast shows; then the spinner has stopped. */
    private static void awaitToast(View progress, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        // Each pass sleeps 50 ms so the background request can finish, then idles the main looper
        // so work posted to it runs. The loop ends after 15 s at most.
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void submitPostsTheEnquiryAndClearsTheForm() throws InterruptedException {
        NavActivity activity = openEnquiry();
        View progress = activity.findViewById(R.id.progress);
        // The server numbers each enquiry by the list size after adding it. With two earlier
        // enquiries, for example, the reply is "Enquiry 3 from Asha Rao received".
        String answer = "Enquiry " + (server.enquiries.size() + 1) + " from Asha Rao received";
        submit(activity, "Asha Rao", "9876543210");
        // The spinner is visible right after the click, before any reply.
        assertEquals(View.VISIBLE, progress.getVisibility());
        awaitToast(progress, answer);

        Map<String, String> sent = server.enquiries.get(server.enquiries.size() - 1);
        assertEquals("Asha Rao", sent.get("name"));
        assertEquals("9876543210", sent.get("mobile"));
        assertEquals("asha@example.com", sent.get("email"));
        assertEquals("Two floors / garden", sent.get("requirement"));
        assertEquals("contact us", sent.get("serviemain"));
        assertEquals(" contact us", sent.get("servicesub"));
        for (int id : new int[] {R.id.edit_name, R.id.edit_mobile, R.id.edit_email, R.id.edit_requirement}) {
            assertEquals("", field(activity, id).getText().toString());
        }

        // The answer still shows when the user has gone back Home before it came.
        answer = "Enquiry " + (server.enquiries.size() + 1) + " from Ravi received";
        submit(activity, "Ravi", "9876543210");
        // A RoboMenuItem with id 0 makes NavActivity show home, replacing the form while the
        // request is still in flight. executePendingTransactions performs that replacement at
        // once.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        activity.getFragmentManager().executePendingTransactions();
        // The progress view is still held from the detached form, so this checks that the spinner
        // stopped even after leaving the screen.
        awaitToast(progress, answer);
    }

    @Test
    public void errorsAreReportedAndStopTheSpinner() throws Exception {
        NavActivity activity = openEnquiry();
        View progress = activity.findViewById(R.id.progress);
        int sent = server.enquiries.size();

        submit(activity, " ", "9876543210");
        // A name of one ordinary space is rejected by the form itself.
        assertEquals("Enter your name", field(activity, R.id.edit_name).getError().toString());
        // A nine-digit mobile is rejected.
        submit(activity, "Asha", "987654321");
        assertEquals("Enter valid mobile", field(activity, R.id.edit_mobile).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // No toast in this test shows that neither invalid submit went on to a request.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the form reports that the internet is unavailable. The unchanged
        // list size below shows that nothing was posted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, "Asha", "9876543210");
        awaitToast(progress, "Internet not available");
        // The network is restored so the later submits can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(sent, server.enquiries.size());

        // A name of an em space passes the form's trim, and the server has no name to keep.
        submit(activity, "\u2003", "9876543210");
        // String.trim removes only characters up to U+0020, so an em space survives it. The
        // server's isBlank counts U+2003 as whitespace and answers 500, which the form shows as
        // "Server error".
        awaitToast(progress, "Server error");
        assertEquals(sent, server.enquiries.size());

        // With the server stopped, the connection fails, and the form reports this with the
        // slow-connection text.
        server.stop();
        try {
            submit(activity, "Asha", "9876543210");
            awaitToast(progress, "Internet connection is too slow to handle request");
        } finally {
            // The restart is in finally, so stopServer and the other tests find a live server even
            // when the assertion fails.
            server = new EnquiryServer(port);
        }
    }

    @Test
    public void isValidEmail() {
        // isValidEmail is called on a fragment that is never attached, so it needs no view or
        // activity.
        EnquiryFragment fragment = new EnquiryFragment();
        assertTrue(fragment.isValidEmail("asha@example.com"));
        assertFalse(fragment.isValidEmail("asha@"));
        assertFalse(fragment.isValidEmail(""));
    }
}
