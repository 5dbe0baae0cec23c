package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.utilities.CacheManager;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.utilities.SharedPrefs;
import cn.tormerio.stubs.ServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J13: ImageLoader, its disk cache, CacheManager and BitmapCache. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static final String SLIDE = "http://127.0.0.1:" + ServerStandIn.PORT + "/pics/slide1.png";

	private final Context context = RuntimeEnvironment.getApplication();
	private File cachedImages;

	/** Mounted storage, at the path that BitmapCache kept from its first use in this JVM. */
	@Before
	public void storage() throws Exception {
		ServerStandIn.start();
		// Pointing storage at any other folder would leave the loader writing where cachedImages
		// below does not look.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(BitmapCache.getInstance().getBasePath()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The folder that the loader writes pictures to: the package name, then cachedImages.
		cachedImages = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/cachedImages");
		// listFiles is called only on a folder that exists, because on the first run it may not
		// exist yet.
		for (File f : cachedImages.exists() ? cachedImages.listFiles() : new File[0]) {
			f.delete();
		}
	}

	private static ImageView view(Context context, Object tag) {
		ImageView view = new ImageView(context);
		view.setTag(tag);
		return view;
	}

	@Test
	public void loadsFromTheServerThenFromDiskIntoAViewWhoseTagMatches() throws Exception {
		// A picture that no screen saves to disk, loaded by no other view here, so no other write
		// of its file can overlap the read from disk below.
		String member = "http://127.0.0.1:" + ServerStandIn.PORT + "/pics/member.png";
		ImageLoader loader = new ImageLoader();
		ImageView shown = view(context, "0");
		// Only the view tagged 0 is expected to show its picture; otherTag, tagged 1, must still
		// be empty after its load.
		ImageView otherTag = view(context, "1");
		loader.loadImage(context, member, shown, null);
		loader.loadImage(context, SLIDE, otherTag, null);
		TestApp.waitFor(() -> shown.getBackground() != null);
		assertTrue(new File(cachedImages, "member.png").exists());
		// The size count is stored as a float (type code 3); -1 stands in for an absent value
		// here, and the count turns positive once the write has been counted.
		TestApp.waitFor(() -> (Float) SharedPrefs.getPreference(context, "cache.data", "LocalCachedImageSize", -1f, 3) > 0);
		assertNull(otherTag.getBackground());

		// With the server stopped, a new loader can get the picture only from the disk file
		// written above.
		ServerStandIn.stop();
		ImageView fromDisk = view(context, "0");
		new ImageLoader().loadImage(context, member, fromDisk, null);
		TestApp.waitFor(() -> fromDisk.getBackground() != null);
	}

	@Test
	public void drawablesComeBackFromTheMemoryCache() throws Exception {
		ImageLoader loader = new ImageLoader();
		ImageView first = view(context, null);
		// displayDrawable sets no background right away; the background arrives once the download
		// finishes.
		loader.displayDrawable(SLIDE, 0, first);
		assertNull(first.getBackground());
		TestApp.waitFor(() -> first.getBackground() != null);

		ServerStandIn.stop();
		ImageView again = view(context, "0");
		// After one download the loader keeps the drawable in memory, so a tagged view is filled
		// with no server running, while an untagged view gets nothing.
		loader.displayCachedImage(SLIDE, again, null);
		assertNotNull(again.getBackground());
		ImageView untagged = view(context, null);
		loader.displayCachedImage(SLIDE, untagged, null);
		assertNull(untagged.getBackground());
	}

	@Test
	public void fitWidthSizesTheViewToTheScreenWidth() throws Exception {
		// The view's width is set to this static screenWidth, and the test expects a height of 300
		// for this slide.
		AppsFragmentContainerActivity.screenWidth = 480;
		ImageView view = view(context, "0");
		new ImageLoader().loadImageFitWidth(context, SLIDE, view, null);
		TestApp.waitFor(() -> view.getBackground() != null);
		assertEquals(480, view.getLayoutParams().width);
		assertEquals(300, view.getLayoutParams().height);
	}

	@Test
	public void theCacheFolderIsEmptiedOnceItPasses20MB() throws Exception {
		cachedImages.mkdirs();
		Files.write(new File(cachedImages, "a.png").toPath(), new byte[1024 * 1024]);
		// Starting at 18.5 MB, counting the 1 MB file gives 19.5, which is still under 20 MB, so
		// the file stays.
		SharedPrefs.putPreference(context, "cache.data", "LocalCachedImageSize", 18.5f, 3);
		CacheManager.getInstance().updateCachedSize(context, "cache.data", "http://host/a.png", "cachedImages");
		assertEquals(19.5f, (Float) SharedPrefs.getPreference(context, "cache.data", "LocalCachedImageSize", -1f, 3), 0.001f);
		assertTrue(new File(cachedImages, "a.png").exists());

		// A second 1 MB file takes the total to 20.5, past 20, so every file in the folder is
		// deleted and the stored size is set back to -1.
		Files.write(new File(cachedImages, "b.png").toPath(), new byte[1024 * 1024]);
		CacheManager.getInstance().updateCachedSize(context, "cache.data", "http://host/b.png", "cachedImages");
		assertEquals(0, cachedImages.listFiles().length);
		assertEquals(-1f, (Float) SharedPrefs.getPreference(context, "cache.data", "LocalCachedImageSize", 0f, 3), 0.001f);
	}

	@Test
	public void assetsAndFoldersOfBitmapCache() {
		assertEquals(48, BitmapCache.loadAsset(context, "assets/projectinfo/www/images/tab/home.png").getWidth());
		// ensureDir creates the missing parent folders too, since a/b/c comes back as a directory.
		assertTrue(new File(BitmapCache.ensureDir(context, "a/b/c")).isDirectory());
	}
}
