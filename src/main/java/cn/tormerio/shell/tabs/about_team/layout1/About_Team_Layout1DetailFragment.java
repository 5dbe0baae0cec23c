/*
 * Shows a fixed detail layout for an about-team entry. onCreateView inflates it into the container
 * without attaching it, and reads no arguments or data.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.shell.hunanlaowu.R;

@SuppressLint("ValidFragment")
public class About_Team_Layout1DetailFragment extends AppsNormalFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.fragment_tabs_about_team_layout1_detail, container, false);
		return root;
	}

}
