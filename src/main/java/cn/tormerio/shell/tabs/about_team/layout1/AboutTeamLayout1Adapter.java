/*
 * Binds each about-team record to a row showing name, job title and email, plus a phone icon that
 * places a call when tapped. getView reuses or inflates the row, reads the record at that position
 * from the base adapter's data list and fills the views. It stores the record's phone number as
 * the icon's tag, and onClick reads that tag back to build a tel: URI. The adapter itself is the
 * one click listener for every row's icon, so the tag is the only link between a tap and its
 * record.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.List;

public final class AboutTeamLayout1Adapter extends AppsBaseAdapter implements
		View.OnClickListener {
	/**
	 * A single loader serves every row, and the row position is passed with each request.
	 */
	private final ImageLoader imageLoader = new ImageLoader();

	public AboutTeamLayout1Adapter(Context context,
			List aboutTeamInfos) {
		super(context, R.layout.adapter_tabs_about_team_layout1_cell, aboutTeamInfos);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Only a missing row is inflated. On a recycled row the text fields and the phone tag are
		// set again below, so they show only the current record.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.adapter_tabs_about_team_layout1_cell, null);
		}
		// Every element of the data list must be an AboutTeamVO, or this cast throws
		// ClassCastException.
		Pagination.AboutTeamVO vo = (Pagination.AboutTeamVO) this.dataList.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.imageView);
		String imgUrl = vo.getPicture1();
		// A null or empty URL skips the image load and clears the picture of a reused row.
		if (!TextUtils.isEmpty(imgUrl)) {
			// Shown at the size that the row layout gives the view.
			imageLoader.displayDrawable(vo.getPicture1(), position, img);
		} else {
			img.setBackgroundDrawable(null);
		}
		TextView nametxt = (TextView) convertView
				.findViewById(R.id.textview_name);
		nametxt.setText(vo.getTitle());
		TextView jobtag = (TextView) convertView
				.findViewById(R.id.textview_job_tip);
		jobtag.setText(vo.getJobTitle());
		
		TextView emailtag = (TextView) convertView
				.findViewById(R.id.textview_email_tip);
		emailtag.setText(vo.getDepartmentEmail());
		
		ImageView phonetag = (ImageView) convertView
				.findViewById(R.id.imageView1);
		BitmapCache bm = BitmapCache.getInstance();
		// The same asset icon is fetched through the shared BitmapCache on every bind.
		phonetag.setImageBitmap(bm.loadAsset(context, "assets/projectinfo/www/css/team-btn-tel-01.png"));
		// One listener serves all rows, so the number travels with the view itself.
		phonetag.setTag(vo.getPhone());
		phonetag.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// The tag set in getView holds the number. For example, a tag of 12345 gives the URI
		// tel:12345.
		String phone = v.getTag().toString();
		// ACTION_CALL places the call directly instead of opening the dialer, and Android requires
		// the CALL_PHONE permission for it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		getContext().startActivity(intent);
	}

}
