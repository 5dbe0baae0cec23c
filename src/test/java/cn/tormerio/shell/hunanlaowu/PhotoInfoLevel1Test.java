/*
 * Checks the level-1 photo-info list, which is the first entry of the More list, hosted in its own
 * AppsFragmentContainerActivity built from an intent. The tests cover paging, and opening a row's
 * detail with its rating and price. They also cover showing the page kept from an earlier good
 * reply when the server is down, keeping the rows when a later page fails and then fetching it
 * again, and the error text when nothing was kept or the reply is not JSON.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.stubs.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: the level-1 photo-info list, its detail and its cache. */
@RunWith(RobolectricTestRunner.class)
public class PhotoInfoLevel1Test {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/** The config's level-1 tab, in a tab container started as the tab bar starts one. */
	private static AppsFragmentContainerActivity productsTab() {
		// The first entry of the More list is the Products tab, as MoreTabTest's list order shows.
		AppsFragmentInfo tab = AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).getMoreTabList().get(0);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AppsFragmentContainerActivity.class);
		// The extras give the fragment's class name, the tab id that goes into its requests, and
		// the title for the navigation bar.
		in.putExtra("fragment", tab.getClassName());
		in.putExtra("customizedTabId", tab.getCustomizeTabId());
		in.putExtra("title", tab.getTitle());
		AppsFragmentContainerActivity container = Robolectric.buildActivity(AppsFragmentContainerActivity.class, in).setup().get();
		TestApp.idle();
		return container;
	}

	private static AppsRefreshListView list(AppsFragmentContainerActivity tab) {
		return (AppsRefreshListView) tab.rootFragment.getView().findViewById(R.id.listView);
	}

	@Test
	public void pagesLoadAndARowOpensItsDetailWithPrice() throws Exception {
		AppsFragmentContainerActivity tab = productsTab();
		AppsRefreshListView list = list(tab);
		// Page one gives 5 items, and the list adds two rows of its own; the last of these is the
		// footer that TestApp.footer reads.
		TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 5 + 2);
		// Scrolling to the end asks for page 2, which brings the last 2 of the 7 items.
		TestApp.scrollToTheEnd(list);
		TestApp.waitFor(() -> list.getCount() == 7 + 2);

		// Scrolls back to the top, because TestApp.row only finds rows that are on screen.
		list.setSelection(0);
		TestApp.idle();
		// Position 1 is the second data item, Moving help.
		TestApp.click(list, 1);
		assertTrue(tab.rootFragment.isHidden());
		assertEquals("Moving help", ((TextView) tab.findViewById(R.id.textview_title)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.priceview).getVisibility());
		// A tolerance of 0.01 allows for the float rating.
		assertEquals(4f, ((RatingBar) tab.findViewById(R.id.ratingview)).getRating(), 0.01f);
		assertEquals("200 CNY", ((TextView) tab.findViewById(R.id.textivew_price)).getText().toString());
	}

	@Test
	public void aFailedRequestAfterAGoodOneShowsTheCachedPage() throws Exception {
		// A first container gets page 1 while the server runs, so the reply can be kept.
		AppsRefreshListView first = list(productsTab());
		TestApp.waitFor(() -> first.getAdapter() != null && first.getCount() == 5 + 2);
		ServerStandIn.stop();
		// The second container finds no server and must fall back on what the first one kept.
		AppsFragmentContainerActivity tab = productsTab();
		AppsRefreshListView list = list(tab);
		TestApp.waitFor(() -> list.getAdapter() != null);
		// The kept page gives the same 5 items plus the two extra rows.
		assertEquals(5 + 2, list.getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.emptyview_base).getVisibility());
	}

	@Test
	public void aFailedPageKeepsTheRowsAndIsAskedForAgain() throws Exception {
		AppsRefreshListView list = list(productsTab());
		TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 5 + 2);
		// The footer is fetched before the failure, so its text can be watched while the request
		// fails.
		TextView footer = TestApp.footer(list);
		ServerStandIn.stop();
		TestApp.scrollToTheEnd(list);
		// After the failed page, the footer offers More again, and the rows of page 1 stay.
		TestApp.waitFor(() -> footer.getText().toString().equals("More"));
		ServerStandIn.start();
		TestApp.scrollToTheEnd(list);
		// The count of 9 shows that the page asked for again arrived once and was appended.
		TestApp.waitFor(() -> list.getCount() == 7 + 2);
	}

	@Test
	public void aFailedRequestWithNothingCachedSaysSo() throws Exception {
		ServerStandIn.stop();
		AppsFragmentContainerActivity tab = productsTab();
		TextView empty = (TextView) tab.findViewById(R.id.emptyview_base);
		TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("Loading failed", empty.getText().toString());

		((AppsHttpRequestListener) tab.rootFragment).httpRequestDidFinish(null, "", "<html>busy</html>"); // no JSON
		// A reply that is not JSON, given straight to the fragment's listener method, still leaves
		// the error text.
		assertEquals("Loading failed", empty.getText().toString());
	}
}
