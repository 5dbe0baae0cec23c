/*
 * Checks the second tab's merchant screen against the ServerStandIn HTTP server. A full reply
 * fills the company name and the HTML description, a reply with no merchant for the tab shows the
 * empty view's text, and a refused request shows the error text and hides the scroll view. Each
 * test gets a freshly started server from server(), then merchantTab() opens the tab. The
 * assertions wait on the main looper, because replies arrive on other threads.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity;
import cn.tormerio.stubs.ServerStandIn;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: the merchant tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	/**
	 * Runs before every test, so a test that stops the server or restarts it on other data has no
	 * effect on the next one.
	 */
	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/** The second tab of the bar, the merchant's, once tapped. */
	static View merchantTab() {
		Home_PageLayout14FragmentActivity activity = TestApp.start();
		// The click and the idle together make tab index 1 current before its container is looked
		// up.
		activity.findViewById(R.id.layout14_two_information_layout).performClick();
		TestApp.idle();
		// TestApp.tab finds the tab's container in the activity's LocalActivityManager under the
		// id "1".
		return TestApp.tab(activity, 1).rootFragment.getView();
	}

	@Test
	public void showsTheMerchantOfTheTab() throws Exception {
		View merchant = merchantTab();
		TextView name = (TextView) merchant.findViewById(R.id.company_name);
		// The name stays empty until the merchant reply has been handled, so the test polls
		// instead of reading it at once.
		TestApp.waitFor(() -> name.getText().length() > 0);
		assertEquals("Riverside Labour Services", name.getText().toString());
		WebView description = (WebView) merchant.findViewById(R.id.company_despretion);
		// Robolectric's WebView shadow records the data last given to loadDataWithBaseURL, which
		// shows that the HTML markup reaches the view unchanged.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<b>skilled workers</b>"));
	}

	@Test
	public void aTabWithoutMerchantShowsTheEmptyView() throws Exception {
		Path data = Files.createTempFile("data", ".json");
		// The merchant object has no entry for any tab, so tabs_getAboutMerchant.action answers
		// {}.
		Files.write(data, "{\"merchant\":{}}".getBytes());
		// start stops the server that server() started and serves this file in its place.
		ServerStandIn.start(data.toString());
		TextView empty = (TextView) merchantTab().findViewById(R.id.about_merchant_layout1_emptyview);
		TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("Nothing to show yet", empty.getText().toString());
	}

	@Test
	public void aFailedRequestShowsTheErrorView() throws Exception {
		// The server is stopped before the app starts, so the tab's first request finds nothing on
		// the port.
		ServerStandIn.stop();
		View merchant = merchantTab();
		TextView empty = (TextView) merchant.findViewById(R.id.about_merchant_layout1_emptyview);
		TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("Loading failed", empty.getText().toString());
		// The error shows in the empty view while the content's scroll view is removed from
		// layout.
		assertEquals(View.GONE, merchant.findViewById(R.id.about_merchant_layout1_scrollview).getVisibility());
	}
}
