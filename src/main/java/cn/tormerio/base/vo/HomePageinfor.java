package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page as the server describes it: the addresses of its slides.
 */
public class HomePageinfor {

	private List<String> picArry = new ArrayList<String>();

	public List<String> getPicArry() {
		return picArry;
	}
}
