// Stand-in for the SlidingMenu library (not served by any registry here): a small working
// replacement with a content container and a menu container that covers the left 80% when shown.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private static final float MENU_FRACTION = 0.8f;

	private final FrameLayout content;
	private final FrameLayout menu;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		menu = new FrameLayout(context);
		menu.setBackgroundColor(0xFF222222);
		menu.setClickable(true);
		menu.setVisibility(View.GONE);
		addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
			// Changed in place (no setLayoutParams) because we are already measuring.
			menu.getLayoutParams().width = Math.round(width * MENU_FRACTION);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the menu at once with no slide animation, unlike the SlidingMenu library, whose
	 * showMenu animates by default.
	 */
	public void showMenu() {
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}
}
