/*
 * Checks the tab bar of the home activity. At start, five white titles show, with tab 0 selected
 * and its icon and highlight background set. A tap switches the TabHost, the activity's own index,
 * the icons, the highlight, and the content's bottom margin. toggleTabBar slides the bar out and
 * back, disabling its buttons meanwhile. Icons are compared by identity with bitmaps loaded
 * through BitmapCache from the same asset paths.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.shell.home_page.layout14.Home_PageLayout14Fragment;
import cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity;
import cn.tormerio.stubs.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J1 start, J2 switching tabs, J3 hiding and showing the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class TabShellTest {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	/**
	 * Returns the bitmap behind a view's background, or null when there is none, so icons can be
	 * compared with assertSame.
	 */
	private static Object background(View view) {
		return view.getBackground() == null ? null : ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	/**
	 * assertSame against this holds only when the app drew the same Bitmap object, so the checks
	 * rely on BitmapCache giving one object per asset path.
	 */
	private static Object art(Home_PageLayout14FragmentActivity activity, String path) {
		return BitmapCache.loadAsset(activity, "assets/projectinfo/www/" + path);
	}

	@Test
	public void startShowsFiveTabsWithTheHomeTabSelected() {
		Home_PageLayout14FragmentActivity activity = TestApp.start();
		// Title view ids in bar order, matched one to one with the expected texts below.
		int[] titles = { R.id.layout14_home_page_text, R.id.layout14_two_information_textview, R.id.layout14_three_information_textview,
				R.id.layout14_four_information_textview, R.id.layout14_more_information_textview };
		String[] expected = { "Home", "About us", "Team", "News", "More" };
		for (int i = 0; i < 5; i++) {
			TextView title = (TextView) activity.findViewById(titles[i]);
			assertEquals(expected[i], title.getText().toString());
			// Every title is opaque white, selected or not.
			assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		}
		assertEquals(0, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertSame(art(activity, "images/tab/home_on.png"), background(activity.findViewById(R.id.layout14_home_page_image)));
		assertSame(art(activity, "images/tab/team.png"), background(activity.findViewById(R.id.layout14_three_information_image)));
		// Only the selected button's layout carries the highlight background; the others have
		// none.
		assertSame(art(activity, "images/tab_selected_bg.png"), background(activity.findViewById(R.id.layout14_home_page_layout)));
		assertNull(background(activity.findViewById(R.id.layout14_two_information_layout)));
		AppsFragmentContainerActivity home = TestApp.tab(activity, 0);
		assertTrue(home.rootFragment instanceof Home_PageLayout14Fragment);
		assertTrue(home.rootFragment.isVisible());
	}

	@Test
	public void tappingATabSwitchesToItsScreenAndIcon() {
		Home_PageLayout14FragmentActivity activity = TestApp.start();
		activity.findViewById(R.id.layout14_two_information_layout).performClick();
		TestApp.idle();
		assertEquals(1, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
		// The activity's private currentTabIndex is kept in step with the TabHost.
		assertEquals(1, (int) ReflectionHelpers.getField(activity, "currentTabIndex"));
		assertTrue(TestApp.tab(activity, 1).rootFragment.isVisible());
		assertSame(art(activity, "images/tab/merchant_on.png"), background(activity.findViewById(R.id.layout14_two_information_image)));
		assertSame(art(activity, "images/tab/home.png"), background(activity.findViewById(R.id.layout14_home_page_image)));
		assertSame(art(activity, "images/tab_selected_bg.png"), background(activity.findViewById(R.id.layout14_two_information_layout)));
		assertNull(background(activity.findViewById(R.id.layout14_home_page_layout)));
		View content = activity.findViewById(android.R.id.tabcontent);
		// The bar is 49 dp tall; for example, a density of 1.5 gives 73.5, which rounds to 74 px.
		int barHeight = Math.round(49 * activity.getResources().getDisplayMetrics().density);
		// On a tab other than Home, the content is lifted by one bar height.
		assertEquals(barHeight, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);

		activity.findViewById(R.id.layout14_home_page_layout).performClick();
		TestApp.idle();
		// Back on Home, the margin returns to 0.
		assertEquals(0, ((RelativeLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
	}

	@Test
	public void toggleHidesTheBarAndBringsItBack() {
		Home_PageLayout14FragmentActivity activity = TestApp.start();
		View bar = activity.findViewById(R.id.layout14_tabLayout);
		View homeButton = activity.findViewById(R.id.layout14_home_page_layout);
		int barHeight = Math.round(49 * activity.getResources().getDisplayMetrics().density);

		// The first toggle starts hiding the bar and disables its buttons at once.
		activity.toggleTabBar();
		assertFalse(homeButton.isEnabled());
		activity.toggleTabBar(); // dropped: the animation still runs
		// 500 ms lets the slide finish, leaving the bar pushed below by its own height.
		TestApp.idleFor(500);
		assertEquals(-barHeight, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);

		// The next toggle brings the bar back to margin 0 and enables the buttons again.
		activity.toggleTabBar();
		TestApp.idleFor(500);
		assertEquals(0, ((LinearLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);
		assertTrue(homeButton.isEnabled());
	}
}
