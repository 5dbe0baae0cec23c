/*
 * Checks the level-2 news list on the fourth tab: switching categories by the strip or the right
 * arrow, a recycled row that clears its description, and a row's detail. The detail shows a title
 * and date, shares through a chooser, and goes back. newsTab() opens the tab and waits for its
 * first reply, and every test works on that tab. The server filters pages by the categoryCode
 * sent, which sets the counts that are waited on.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.tabs.photo_info_tab_level2.layout1.PhotoInfoLevel2Layout1Adapter;
import cn.tormerio.stubs.ServerStandIn;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9 the level-2 list by category, its detail and share; J11 back from a pushed screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoInfoLevel2Test {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/**
	 * Tab index 3 is News, and its first reply holds 2 items plus the list's two extra rows.
	 */
	private static AppsFragmentContainerActivity newsTab() throws Exception {
		cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity activity = TestApp.start();
		activity.findViewById(R.id.layout14_four_information_layout).performClick();
		TestApp.idle();
		AppsFragmentContainerActivity tab = TestApp.tab(activity, 3);
		AppsRefreshListView list = (AppsRefreshListView) tab.findViewById(R.id.listView);
		TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 2 + 2);
		return tab;
	}

	/**
	 * Reads the title of the on-screen row for the data item at position.
	 */
	private static String title(AppsRefreshListView list, int position) {
		return ((TextView) TestApp.row(list, position).findViewById(R.id.level2_layout1_textview_title)).getText().toString();
	}

	@Test
	public void choosingACategoryReloadsTheListWithItsPages() throws Exception {
		AppsFragmentContainerActivity tab = newsTab();
		AppsRefreshListView list = (AppsRefreshListView) tab.findViewById(R.id.listView);
		assertEquals("Spring job fair opens", title(list, 0));

		// The first child of level2_choose_view holds one button per category, and child 1 is the
		// second category.
		ViewGroup strip = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.level2_choose_view)).getChildAt(0);
		strip.getChildAt(1).findViewById(R.id.gallery_bt).performClick();
		// The second category has 3 pages, so the list reloads with 3 + 2 rows.
		TestApp.waitFor(() -> list.getCount() == 3 + 2);
		assertEquals("Warehouse staff wanted", title(list, 0));

		// The arrow moves on to the next category, which has a single page.
		tab.findViewById(R.id.level2_right_arrow).performClick();
		TestApp.waitFor(() -> list.getCount() == 1 + 2);
		assertEquals("Forklift licence course", title(list, 0));
	}

	@Test
	public void aReusedRowOfAPageWithNoDescriptionShowsNone() throws Exception {
		// Two pages, the second of which has no briefDescription.
		List<PageInfo> pages = Arrays.asList(PageInfo.createFromJSON(new JSONObject("{\"id\":\"a\",\"briefDescription\":\"<p>one</p>\"}")),
				PageInfo.createFromJSON(new JSONObject("{\"id\":\"b\"}")));
		PhotoInfoLevel2Layout1Adapter adapter = new PhotoInfoLevel2Layout1Adapter(RuntimeEnvironment.getApplication(), pages);
		// A null convertView makes the adapter inflate a new row, and the paragraph markup is
		// stripped to its text.
		View row = adapter.getView(0, null, null);
		TextView description = (TextView) row.findViewById(R.id.level2_layout1_textview_desc);
		assertEquals("one", description.getText().toString());
		// Passing the first row back as convertView reuses it, so the description must be set to
		// empty and must not keep "one".
		adapter.getView(1, row, null);
		assertEquals("", description.getText().toString());
	}

	@Test
	public void aRowOpensItsDetailThatSharesAndGoesBack() throws Exception {
		AppsFragmentContainerActivity tab = newsTab();
		AppsRefreshListView list = (AppsRefreshListView) tab.findViewById(R.id.listView);
		((ViewGroup) ((ViewGroup) tab.findViewById(R.id.level2_choose_view)).getChildAt(0)).getChildAt(1).findViewById(R.id.gallery_bt).performClick();
		TestApp.waitFor(() -> list.getCount() == 3 + 2);
		// Opens the first row of the second category, Warehouse staff wanted.
		TestApp.click(list, 0);
		// the rows have a title view of the same id, so the detail's is looked up inside the detail
		View detail = tab.findViewById(R.id.level2_layout1_detail_scrollview);
		TextView title = (TextView) detail.findViewById(R.id.level2_layout1_textview_title);
		// The detail fills after its own request for the page by id, so the test waits for the
		// title.
		TestApp.waitFor(() -> title.getText().length() > 0);
		assertEquals("Warehouse staff wanted", title.getText().toString());
		assertEquals("2026-04-13", ((TextView) detail.findViewById(R.id.level2_layout1_textview_data)).getText().toString());

		// The share button is shown only while a detail is open.
		View share = tab.findViewById(R.id.sharedButton);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// Sharing starts a chooser that wraps the ACTION_SEND intent carrying the text.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the title, a space and the description, ends with the app's suffix,
		// holds no paragraph tags, and stays under 400 characters.
		assertTrue(text, text.startsWith("Warehouse staff wanted We are hiring warehouse staff"));
		assertTrue(text, text.endsWith("......(shared from the Tab Shell app)"));
		assertFalse(text, text.contains("<p>"));
		assertTrue(text, text.length() < 4 * 100);

		// Back pops the detail, and the share and back buttons become INVISIBLE, not GONE.
		tab.findViewById(R.id.back_button).performClick();
		TestApp.idle();
		assertTrue(tab.rootFragment.isVisible());
		assertEquals(View.INVISIBLE, share.getVisibility());
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.back_button).getVisibility());
	}
}
