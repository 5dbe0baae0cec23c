/*
 * Formats a date as year-month-day plus 24-hour time with seconds, building a new SimpleDateFormat
 * on each call in the default time zone.
 */
package cn.tormerio.base.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	private static String DATE_PATTERN ="yyyy-MM-dd HH:mm:ss";
	
	public static String format(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		return sdf.format(date);
	}
	
}
