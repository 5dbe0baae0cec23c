/*
 * Converts dp to pixels, rounded: 8 dp at density 1.5 gives 12 px.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

public final class DisplayUtils {

	public static int dipToPx(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
