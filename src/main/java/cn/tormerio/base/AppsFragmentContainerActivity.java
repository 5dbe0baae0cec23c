package cn.tormerio.base;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.ArrayList;

/**
 * The activity of one tab: a title bar over a stack of screens, the first of them built from the
 * Intent extras that the tab bar puts (fragment class name, customizedTabId, sysTabName, homePage,
 * title, index).
 */
public class AppsFragmentContainerActivity extends AppsFragmentActivity implements View.OnClickListener {

	/**
	 * Width of the screen in pixels.
	 */
	public static int screenWidth;

	public AppsRootFragment rootFragment;

	View navigationBar;
	Button sharedButton;
	private Button backButton;
	private TextView titleView;
	private final ArrayList<AppsFragment> fragments = new ArrayList<AppsFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		navigationBar = findViewById(R.id.navigation_bar);
		titleView = (TextView) findViewById(R.id.navigation_title);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		sharedButton = (Button) findViewById(R.id.sharedButton);
		rootFragment = (AppsRootFragment) newFragment(getIntent().getStringExtra("fragment"), getIntent().getExtras());
		push(rootFragment);
	}

	/**
	 * Builds the screen of a tab: through its (AppsFragmentActivity, int) constructor where it has
	 * one, else through its no-argument one; data are its arguments and, for a root screen, its
	 * fragmentInfo.
	 */
	AppsFragment newFragment(String className, Bundle data) {
		AppsFragmentInfo info = new AppsFragmentInfo(data);
		AppsFragment fragment;
		try {
			Class type = Class.forName(className);
			try {
				fragment = (AppsFragment) type.getConstructor(AppsFragmentActivity.class, int.class).newInstance(this, info.getIndex());
			} catch (NoSuchMethodException e) {
				fragment = (AppsFragment) type.getConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no screen " + className, e);
		}
		fragment.setArguments(data);
		fragment.title = info.getTitle();
		if (fragment instanceof AppsRootFragment) {
			((AppsRootFragment) fragment).fragmentInfo = info;
		}
		return fragment;
	}

	/**
	 * The back button: the screen under the top one shows again.
	 */
	@Override
	public void onClick(View v) {
		popTo(fragments.size() - 1);
	}

	/**
	 * The tab bar leaves this tab.
	 */
	public void onTabExit() {
	}

	/**
	 * The tab bar comes back to this tab, shown before.
	 */
	public void onTabReenter() {
	}

	void push(AppsFragment fragment) {
		fragment.container = this;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (!fragments.isEmpty()) {
			transaction.hide(fragments.get(fragments.size() - 1));
		}
		transaction.add(R.id.fragment_container, fragment).commit();
		fragments.add(fragment);
		refreshNavigationBar();
	}

	/**
	 * Keeps the first count screens and shows the last of them.
	 */
	void popTo(int count) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		while (fragments.size() > count) {
			transaction.remove(fragments.remove(fragments.size() - 1));
		}
		transaction.show(fragments.get(count - 1)).commit();
		refreshNavigationBar();
	}

	void activate(AppsFragment fragment) {
		int index = fragments.indexOf(fragment);
		if (index >= 0) {
			popTo(index + 1);
		} else {
			push(fragment);
		}
	}

	void refreshNavigationBar() {
		AppsFragment top = fragments.get(fragments.size() - 1);
		if (top.title != null) {
			titleView.setText(top.title);
		}
		backButton.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
