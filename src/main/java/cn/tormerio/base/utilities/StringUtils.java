/*
 * Static string helpers: length limits measured in GBK or GB18030 bytes, blank checks and trimmed
 * comparisons, HTML entity decoding and tag stripping, and extraction of path segments.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StringUtils {

	// 获取apk的版本名称
	public static String getVersionName(Context context) {
		// The empty default is also what is returned when the package lookup throws.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if(verName == null || verName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("Version", "Exception", e);
		}
		return verName;
	}
	
	// 获取资源文件中的String
	public static String getStringResource(Context context, int stringId) {
		return context.getResources().getString(stringId);
	}
	/**
	 * Casts to String. Any other type throws ClassCastException, which is caught, and null is
	 * returned.
	 */
	public static String toStringSafe(Object value) {
		String result = null;
		try {
			if (value == null) {
				result = null;
			} else {
				result = (String) value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 按GBK字节长度截断字符串，出错时返回原字符串
	public static String truncateGbk(String titleFullText, int titleMaxLen) {
		String titleText = "";
		// Null input gives an empty string.
		if (titleFullText == null) {
			titleFullText = "";
		} else {
			try {
				// Starts from at most titleMaxLen characters, then drops one character at a time
				// until the GBK bytes fit. Example: four Chinese characters with a max of 4 are 8
				// bytes; index goes to 3 (6 bytes), then to 2 (4 bytes), leaving two characters.
				titleText = titleFullText.substring(0, (titleFullText.length() < titleMaxLen ? titleFullText.length() : titleMaxLen));
				if (titleText.getBytes("GBK").length > titleMaxLen) {
					int index = titleMaxLen;
					while (titleText.getBytes("GBK").length > titleMaxLen) {
						titleText = titleFullText.substring(0, (--index > titleFullText.length() ? titleFullText.length() : index));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A negative titleMaxLen makes substring throw, so the full text comes back.
				titleText = titleFullText;
			}
		}
		return titleText;
	}
	
	/**
	 * 判断是否为空字符串
	 */
	public static boolean isBlank(String str) {
		// "null" in any case, padded with spaces, also counts as blank, for example " NULL ".
		if (str == null || str.trim().equals("") || str.trim().toLowerCase().equals("null")) {
			return true;
		}
		return false;
	}

	/**
	 * 比较两个字符串是否相等，判断之前会先对字符串做trim操作
	 */
	public static boolean equalsTrimmed(String srcStr, String targetStr) {
		boolean retval = false;
		if (srcStr == null && targetStr == null) {
			retval = true;
		} else if (srcStr == null && targetStr != null) {
			retval = false;
		} else if (srcStr != null && targetStr == null) {
			retval = false;
		} else if (srcStr.trim().equals(targetStr.trim())) {
			retval = true;
		}
		return retval;
	}

	/**
	 * Upper-cases only the first character, so "abc" gives "Abc". Null and empty strings are
	 * returned unchanged.
	 */
	public static String capitalize(String sid) {
		if (sid == null || sid.equals("")) {
			return sid;
		}
		String head = sid.substring(0, 1);
		String tail = sid.substring(1, sid.length());
		return head.toUpperCase() + tail;
	}

	/**
	 * 把字符串中所有的连接符全部转换成下划线
	 */
	public static String replaceHyphens(String str) {
		if (str == null || str.equals("")) {
			return str;
		}
		// replaceAll takes a regex, but a lone hyphen is literal: "a-b-c" gives "a_b_c".
		return str.replaceAll("-", "_");
	}

	public static String decodeHtmlEntities(String content) {
		// content must not be null. &amp; is replaced before &lt; and &gt;, so "&amp;lt;" ends up
		// as "<".
		content = content.replaceAll("&nbsp;", " ");
		content = content.replaceAll("&quot;", "\"");
		content = content.replaceAll("&apos;", "'");
		content = content.replaceAll("&amp;", "&");
		content = content.replaceAll("&lt;", "<");
		content = content.replaceAll("&gt;", ">");
		content = content.replaceAll("&middot;", "·");
		content = content.replaceAll("&hellip;", "…");
		// Curly quote entities are removed rather than turned into quote marks.
		content = content.replaceAll("&ldquo;", "");
		content = content.replaceAll("&rdquo;", "");
		content = content.replaceAll("&rsquo;", "");
		content = content.replaceAll("&lsquo;", "");
		return content;
	}

	/**
	 * URL-decodes first, so %3C becomes < and is then stripped as part of a tag, and + becomes a
	 * space.
	 */
	public static String stripHtml(String content) {
		String result = content;
		// Null input returns null; text that does not URL-decode is stripped as it is.
		if (content != null) {
			try {
				result = URLDecoder.decode(content, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Entities of 1 to 10 letters go first, then anything from < to the next >, so
				// "x&amp;<b>y</b>" gives "xy".
				result = result.replaceAll("\\&[a-zA-Z]{1,10};", "")
						.replaceAll("<[^>]*>", "");
				// Also removes any remaining parentheses, slashes and angle brackets, not only tag
				// pieces, so "a(b)/c" gives "abc".
				result = result.replaceAll("[(/>)<]", "");
				result = result.replaceAll("\\p{Cntrl}", "");
				result = result.replaceAll("<br/>", "\r");
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * "a/b/c.png" gives "c.png". split drops a trailing empty part, so "a/b/" gives "b". Input
	 * made only of slashes splits to nothing and is returned as it is.
	 */
	public static String lastPathSegment(String filePath) {
		if (filePath != null) {
			String[] sideStr = filePath.split("/");
			if (sideStr != null && sideStr.length > 0) {
				filePath = sideStr[sideStr.length - 1];
			}
		}
		return filePath;
	}

	/**
	 * Keeps only the file name and inserts c before its first dot: "dir/img.png" gives "imgc.png",
	 * and "a.b.c" gives "ac.b". Without a dot, the whole path comes back unchanged.
	 */
	public static String fileNameWithSuffix(String filePath) {
		if (filePath != null) {
			String[] sideStr = filePath.split("[/]");
			if (sideStr != null && sideStr.length > 0) {
				String[] fileNames = sideStr[sideStr.length - 1].split("[.]");
				if (fileNames != null && fileNames.length > 1) {
					filePath = fileNames[0] + "c." + fileNames[1];
				}
			}
		}
		return filePath;
	}
	
	/**
	 * 获取字符串半角长度
	 */
	public static int halfWidthLength(String str) {
		int len = 0;
		try {
			// GB18030 uses one byte for ASCII and two for common Chinese characters, and the count
			// is halved rounding up: "ab中" is 4 bytes, giving 2, and "abc" is 3 bytes, also giving
			// 2. str must not be null.
			len = str.getBytes("GB18030").length;
			len = len % 2 == 0 ? len/2 : len/2+1;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return len;
	}
	
}
