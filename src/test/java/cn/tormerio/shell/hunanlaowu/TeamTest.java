/*
 * Checks the team list on the third tab: rows with name, job and email, paging until the last page
 * hides the footer, and a failed page that keeps the rows and is fetched again. It also covers a
 * reply that is not JSON, the phone icon starting a call to its row's number, and a detail pushed
 * inside the tab. teamTab() opens the tab from a started app, and the waits poll the main looper
 * while replies arrive on other threads.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.tabs.about_team.layout1.About_Team_Layout1DetailFragment;
import cn.tormerio.stubs.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7 the team list, J12 the team detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/**
	 * Tab index 3 on the bar's order is the container id "2".
	 */
	private static AppsFragmentContainerActivity teamTab() {
		cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity activity = TestApp.start();
		activity.findViewById(R.id.layout14_three_information_layout).performClick();
		TestApp.idle();
		return TestApp.tab(activity, 2);
	}

	@Test
	public void listsPageOneThenLoadsMoreUntilTheLastPage() throws Exception {
		AppsRefreshListView list = (AppsRefreshListView) teamTab().rootFragment.getView().findViewById(R.id.listView);
		// Page one brings 5 members plus the list's two extra rows.
		TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 5 + 2);
		View row = TestApp.row(list, 0);
		assertEquals("Li Wei", ((TextView) row.findViewById(R.id.textview_name)).getText().toString());
		assertEquals("Director", ((TextView) row.findViewById(R.id.textview_job_tip)).getText().toString());
		assertEquals("li.wei@example.com", ((TextView) row.findViewById(R.id.textview_email_tip)).getText().toString());

		TestApp.scrollToTheEnd(list);
		TestApp.waitFor(() -> list.getCount() == 7 + 2);
		// With all 7 members loaded, the footer is hidden because no page remains.
		assertEquals(View.GONE, TestApp.footer(list).getVisibility());
	}

	@Test
	public void aFailedPageKeepsTheRowsAndIsAskedForAgain() throws Exception {
		AppsFragmentContainerActivity tab = teamTab();
		AppsRefreshListView list = (AppsRefreshListView) tab.rootFragment.getView().findViewById(R.id.listView);
		TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 5 + 2);
		TextView footer = TestApp.footer(list);
		ServerStandIn.stop();
		TestApp.scrollToTheEnd(list);
		// Right after the scroll the footer shows the loading text, before the failed reply turns
		// it back to More.
		assertEquals("Loading…", footer.getText().toString());
		TestApp.waitFor(() -> footer.getText().toString().equals("More"));
		// A failed later page keeps the list itself visible.
		assertEquals(View.VISIBLE, list.getVisibility());

		ServerStandIn.start();
		TestApp.scrollToTheEnd(list);
		// With the server back, the same page is asked for again and appended.
		TestApp.waitFor(() -> list.getCount() == 7 + 2);

		// a reply that is no JSON
		((AppsHttpRequestListener) tab.rootFragment).httpRequestDidFinish(null, "", "<html>busy</html>");
		// A reply that is not JSON, given straight to the listener, does not hide the loaded list.
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void thePhoneIconCallsThatRowsNumber() throws Exception {
		AppsRefreshListView list = (AppsRefreshListView) teamTab().rootFragment.getView().findViewById(R.id.listView);
		// Waits until more than the two extra rows are drawn, so that the second data row exists.
		TestApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		// The phone icon of the second row calls the number given in that row's data.
		TestApp.row(list, 1).findViewById(R.id.imageView1).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes out as ACTION_CALL with a tel: URI.
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void theTeamDetailOpensInsideTheTab() {
		AppsFragmentContainerActivity tab = teamTab();
		About_Team_Layout1DetailFragment detail = new About_Team_Layout1DetailFragment();
		// The detail is pushed onto the tab's own fragment stack, which hides the root fragment
		// and shows the back button.
		tab.rootFragment.pushNext(detail, true);
		TestApp.idle();
		assertTrue(detail.isVisible());
		assertTrue(tab.rootFragment.isHidden());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.back_button).getVisibility());
	}
}
