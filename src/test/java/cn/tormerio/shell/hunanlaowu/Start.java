/*
 * Launches the app as a device launcher would, under Robolectric with native graphics, and makes
 * no assertions. It starts the server, looks up the launcher activity through the package manager,
 * runs the main looper for about three seconds, draws the decor view into a bitmap, and lists the
 * visible texts.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.stubs.ServerStandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, hosted by Robolectric (README): the server stand-in, then the launcher activity
 * that the manifest names; writes target/start.png and prints the texts shown. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ServerStandIn.start();
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, and Class.forName loads its activity, so no
		// class name is written here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// 150 rounds of 20 ms give the replies from other threads about three seconds, and the
		// looper is idled after each round so their results reach the views.
		for (int i = 0; i < 150; i++) { // the tabs come up and the slides load
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size; NATIVE graphics mode makes the Canvas
		// draw real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		printTexts(screen);
	}

	/**
	 * Walks the view tree depth first and prints each shown, non-empty TextView indented by two
	 * spaces. The loop's instanceof check skips the children of views that are not groups.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
