package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.home_page.layout14.Home_PageLayout14FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its launcher does and waits for what its requests bring. */
final class TestApp {

	private TestApp() {
	}

	static Home_PageLayout14FragmentActivity start() {
		Home_PageLayout14FragmentActivity activity = Robolectric.buildActivity(Home_PageLayout14FragmentActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on, for delayed posts and animations. */
	static void idleFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until condition holds, while requests are answered on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** The shown row of a list's data item at position. */
	static View row(ListView list, int position) {
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Taps the row of a list's data item at position. */
	static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position + list.getHeaderViewsCount(), position);
		idle();
	}

	/** Scrolls to the last row, where the list asks for the next page. */
	static void scrollToTheEnd(AppsRefreshListView list) {
		list.setSelection(list.getCount() - 2);
		idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The text of the row after a list's items, which tells of the next page. */
	static TextView footer(ListView list) {
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
	}

	static AppsFragmentContainerActivity tab(Home_PageLayout14FragmentActivity activity, int index) {
		LocalActivityManager tabs = ReflectionHelpers.getField(activity, "localActivityManager");
		return (AppsFragmentContainerActivity) tabs.getActivity("" + index);
	}
}
