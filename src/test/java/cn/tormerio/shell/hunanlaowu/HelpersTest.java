/*
 * Robolectric tests that run the string, date and preference helpers directly on fixed inputs,
 * using the test application as the Context, and compare their results with expected values.
 */
package cn.tormerio.shell.hunanlaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.utilities.SharedPrefs;
import cn.tormerio.base.utilities.StringUtils;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: StringUtils, DateUtils and SharedPrefs do what their comments say. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void lengthsAndTruncationCountGbkBytes() {
		// Two Chinese characters take four GBK bytes, so a limit of 4 keeps them and drops ab;
		// null comes back as an empty string.
		assertEquals("中文", StringUtils.truncateGbk("中文ab", 4));
		assertEquals("ab", StringUtils.truncateGbk("ab", 4));
		assertEquals("", StringUtils.truncateGbk(null, 4));
		assertEquals(2, StringUtils.halfWidthLength("ab中"));
		assertEquals(2, StringUtils.halfWidthLength("a中"));
	}

	@Test
	public void htmlIsStrippedAndEntitiesDecoded() {
		assertEquals("ab c", StringUtils.stripHtml("<p>a&nbsp;b</p>\n<br/> c"));
		assertNull(StringUtils.stripHtml(null));
		assertEquals("<b> x'\"…", StringUtils.decodeHtmlEntities("&amp;lt;b&gt; &ldquo;x&rdquo;&apos;&quot;&hellip;"));
	}

	@Test
	public void smallStringRules() {
		// isBlank treats null, and the word Null with spaces around it, as blank.
		assertTrue(StringUtils.isBlank(" Null "));
		assertTrue(StringUtils.isBlank(null));
		assertFalse(StringUtils.isBlank("a"));
		assertTrue(StringUtils.equalsTrimmed(" a", "a "));
		assertTrue(StringUtils.equalsTrimmed(null, null));
		assertFalse(StringUtils.equalsTrimmed(null, "a"));
		assertEquals("Abc", StringUtils.capitalize("abc"));
		assertEquals("a_b_c", StringUtils.replaceHyphens("a-b-c"));
		assertEquals("b", StringUtils.lastPathSegment("a/b/"));
		assertEquals("picc.png", StringUtils.fileNameWithSuffix("x/pic.png"));
		assertEquals("1.0", StringUtils.getVersionName(context));
		assertEquals("More", StringUtils.getStringResource(context, R.string.tab_more_title));
		// toStringSafe gives null for a value that is not a String, such as an Integer, rather
		// than its text.
		assertNull(StringUtils.toStringSafe(5));
		assertEquals("s", StringUtils.toStringSafe("s"));
	}

	@Test
	public void datesAreFormattedToTheSecond() {
		// GregorianCalendar counts months from 0, so month 11 is printed as 12, and hour, minute
		// and second are padded to two digits.
		assertEquals("2026-12-16 08:05:03", DateUtils.format(new GregorianCalendar(2026, 11, 16, 8, 5, 3).getTime()));
	}

	@Test
	public void preferencesKeepEachTypeCode() {
		// Type codes 1 to 5 pair in order with an int, boolean, float, long and String; the same
		// code has to be passed to get as was passed to put.
		Object[] values = { 7, true, 1.5f, 9L, "text" };
		Object[] missing = { 0, false, 0f, 0L, "" };
		for (int type = 1; type <= 5; type++) {
			SharedPrefs.putPreference(context, "test", "key" + type, values[type - 1], type);
			assertEquals(values[type - 1], SharedPrefs.getPreference(context, "test", "key" + type, missing[type - 1], type));
		}
		// An absent key returns the default that was passed.
		assertEquals(3, SharedPrefs.getPreference(context, "test", "missing", 3, 1));
		// A type code outside 1 to 5 returns null even for a key that is stored.
		assertNull(SharedPrefs.getPreference(context, "test", "key1", 0, 6));
	}
}
