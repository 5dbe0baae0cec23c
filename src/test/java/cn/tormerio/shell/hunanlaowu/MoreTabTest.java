/*
 * Checks the fifth tab, which lists the tabs that are not on the bar and opens one inside its own
 * container. It also checks the jump to a tab named by AppsUtils.directTabId when the home
 * activity resumes. The first test goes from the list to a detail and back with the back button,
 * and follows the navigation title. The second sets directTabId from outside, cycles pause and
 * resume, and checks the tab reached and that the id is cleared afterwards.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity;
import cn.tormerio.shell.tabs.about_team.layout1.About_TeamLayout1Fragment;
import cn.tormerio.shell.tabs.photo_info_tab_level1.layout1.Photo_Info_Tab_Level1Layout1Fragment;
import cn.tormerio.stubs.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J10 the More tab, J4 jumping to a tab by its id. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/**
	 * Reads the title bar of a tab's container, which changes to a pushed screen's title and back.
	 */
	private static String title(AppsFragmentContainerActivity tab) {
		return ((TextView) tab.findViewById(R.id.navigation_title)).getText().toString();
	}

	@Test
	public void listsTheRemainingTabsAndOpensOneInside() {
		Home_PageLayout14FragmentActivity activity = TestApp.start();
		activity.findViewById(R.id.layout14_more_information_layout).performClick();
		TestApp.idle();
		// Index 4 is the More tab's id in the LocalActivityManager.
		AppsFragmentContainerActivity more = TestApp.tab(activity, 4);
		ListView list = (ListView) more.findViewById(R.id.listView_layou1);
		// The data gives two tabs beyond the bar, in this order.
		assertEquals(2, list.getCount());
		assertEquals("Products", ((TextView) TestApp.row(list, 0).findViewById(R.id.more_tab_title)).getText().toString());
		assertEquals("Contact", ((TextView) TestApp.row(list, 1).findViewById(R.id.more_tab_title)).getText().toString());
		assertEquals("More", title(more));

		TestApp.click(list, 0);
		// Opening a row hides the root fragment instead of removing it, which is what lets back
		// show it again.
		assertTrue(more.rootFragment.isHidden());
		assertEquals("Products", title(more));
		more.findViewById(R.id.back_button).performClick();
		TestApp.idle();
		assertTrue(more.rootFragment.isVisible());
		assertEquals("More", title(more));
	}

	@Test
	public void aTabIdSetByACallerIsOpenedOnResume() {
		// Built through a controller instead of TestApp.start, so the test can drive pause and
		// resume itself.
		ActivityController<Home_PageLayout14FragmentActivity> controller = Robolectric.buildActivity(Home_PageLayout14FragmentActivity.class).setup();
		TestApp.idle();
		TabHost tabHost = (TabHost) controller.get().findViewById(android.R.id.tabhost);

		// An id that the assertions tie to tab index 2, the team tab.
		AppsUtils.directTabId = "1003";
		controller.pause().resume();
		TestApp.idle();
		assertEquals(2, tabHost.getCurrentTab());
		assertTrue(TestApp.tab(controller.get(), 2).rootFragment instanceof About_TeamLayout1Fragment);
		// The id is consumed, so a later resume does not jump again.
		assertNull(AppsUtils.directTabId);

		// This id belongs to a tab that is not on the bar, so the jump lands on the More tab and
		// opens that tab inside it.
		AppsUtils.directTabId = "1006";
		controller.pause().resume();
		// Advances the looper clock by 300 ms. Here idle() would run only the tasks that are
		// already due.
		TestApp.idleFor(300);
		assertEquals(4, tabHost.getCurrentTab());
		AppsFragmentContainerActivity more = TestApp.tab(controller.get(), 4);
		// The tab opened inside More sits in the container's fragment_container, and the title
		// follows it.
		assertTrue(more.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof Photo_Info_Tab_Level1Layout1Fragment);
		assertEquals("Products", title(more));
		assertNull(AppsUtils.directTabId);
	}
}
