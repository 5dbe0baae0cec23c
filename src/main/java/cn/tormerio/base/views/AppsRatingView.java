/*
 * A RatingBar that also takes a double rating, narrowed to float for RatingBar's own setRating.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stars that show a rating.
 */
public class AppsRatingView extends RatingBar {

	public AppsRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRating(double rating) {
		setRating((float) rating);
	}
}
