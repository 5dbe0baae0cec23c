package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity;
import cn.tormerio.stubs.ServerStandIn;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J5: the home tab's slideshow. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Before
	public void server() throws Exception {
		ServerStandIn.start();
	}

	private static View home() {
		// The home tab is tab 0; the view of its root fragment holds the pager, the indicator and
		// the nav button.
		return TestApp.tab(TestApp.start(), 0).rootFragment.getView();
	}

	@Test
	public void showsOneSlidePerPictureOfTheServer() throws Exception {
		View home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.layout14_viewPager);
		TestApp.waitFor(() -> pager.getAdapter().getCount() == 3);
		assertEquals(3, ((AppsPageControl) home.findViewById(R.id.layout14_indicate_linearlayou)).getChildCount());
		assertEquals(View.VISIBLE, pager.getVisibility());
	}

	@Test
	public void noPicturesShowTheThemeIcon() throws Exception {
		Path data = Files.createTempFile("data", ".json");
		// A homePage object without picArry carries no pictures, and the pager then shows a single
		// slide.
		Files.write(data, "{\"homePage\":{}}".getBytes());
		ServerStandIn.start(data.toString());
		View home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.layout14_viewPager);
		TestApp.waitFor(() -> pager.getAdapter().getCount() == 1);
		TestApp.idle();
		BitmapDrawable slide = (BitmapDrawable) pager.getChildAt(0).getBackground();
		// assertSame passes only if the slide's bitmap is the very object that
		// BitmapCache.loadAsset returns for the theme icon.
		assertSame(BitmapCache.loadAsset(home.getContext(), "assets/projectinfo/www/skin/default/images/themeIcon.png"), slide.getBitmap());
	}

	@Test
	public void failedRequestHidesTheSlideshowAndKeepsTheNavButton() throws Exception {
		ServerStandIn.stop();
		// Built through a controller so that the test can pause and resume the activity later.
		ActivityController<Home_PageLayout14FragmentActivity> app = Robolectric.buildActivity(Home_PageLayout14FragmentActivity.class).setup();
		View home = TestApp.tab(app.get(), 0).rootFragment.getView();
		View pager = home.findViewById(R.id.layout14_viewPager);
		AppsPageControl indicator = (AppsPageControl) home.findViewById(R.id.layout14_indicate_linearlayou);
		// After the failure the pager and the indicator are gone, while the nav button stays
		// visible.
		TestApp.waitFor(() -> pager.getVisibility() == View.GONE);
		assertEquals(View.GONE, indicator.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout14_show_nav).getVisibility());

		// back in the app, the reply has no pictures: the theme icon shows
		Path data = Files.createTempFile("data", ".json");
		Files.write(data, "{\"homePage\":{}}".getBytes());
		ServerStandIn.start(data.toString());
		// Pausing and resuming is expected to send the home request again; the pager then comes
		// back with one slide and one indicator dot.
		app.pause().resume();
		TestApp.waitFor(() -> pager.getVisibility() == View.VISIBLE);
		assertEquals(1, ((ViewPager) pager).getAdapter().getCount());
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertEquals(1, indicator.getChildCount());
	}
}
