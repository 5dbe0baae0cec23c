/*
 * Shows one photo-info entry: its title, an optional rating-and-price block, and its HTML
 * description. onCreateView reads a PageInfo stored under "pageinfo" and a show_price flag from
 * the fragment arguments, so the arguments must be set before the view is created.
 * Bundle.getBoolean gives false when show_price is absent, which leaves the price block untouched.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.hunanlaowu.R;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_LayoutDetailFragment extends AppsNormalFragment {
	private Context activity;
	
	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_LayoutDetailFragment(AppsRootFragment appsRootFragment) {
		super(appsRootFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_base_detail, container, false);
		activity = getActivity();
		// The list fragment's onItemClick stores a VO under this key. Here it must be a PageInfo,
		// or the cast throws.
		PageInfo vo = (PageInfo) getArguments().getSerializable("pageinfo");
		boolean showPrice = getArguments().getBoolean("show_price");
		
		TextView ainfotitletxt = (TextView) root
				.findViewById(R.id.textview_title);
		ainfotitletxt.setText(vo.getTitle());
		
		ViewGroup priceview = (ViewGroup) root.findViewById(R.id.priceview);
		// When the flag is false, the block keeps the visibility the layout gives it.
		if(showPrice){
			priceview.setVisibility(View.VISIBLE);
			AppsRatingView ratingview = (AppsRatingView) priceview.findViewById(R.id.ratingview);
			double rating = vo.getRating1();
			ratingview.setRating(rating);
			TextView pricetxt = (TextView) priceview.findViewById(R.id.textivew_price);
			String price = vo.getPrice();
			pricetxt.setText(price);
		}

		WebView detailInfoWebview = (WebView) root.findViewById(R.id.myshow_description);
		// The description string is loaded as an HTML document encoded in UTF-8, with an empty
		// base URL.
		detailInfoWebview.loadDataWithBaseURL("",vo.getDetailDescription(),"text/html","UTF-8","");
		
		
		return root;
	}

}
