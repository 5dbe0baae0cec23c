package cn.tormerio.base;

import android.app.Activity;

/**
 * An activity that shows the app's fragments.
 */
public class AppsFragmentActivity extends Activity {
}
