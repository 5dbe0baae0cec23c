/*
 * Callback a home-page fragment uses to toggle its host's tab bar.
 */
package cn.tormerio.shell.home_page.layout14;

public interface HomePageListener {
	// 切换Tab bar的显示或隐藏
	public void toggleTabBar();
}
