/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager installs the strip's own
 * PageListener on the pager and builds one TextView tab per adapter page inside a horizontal
 * LinearLayout. Page scroll callbacks update currentPosition and currentPositionOffset, scroll the
 * strip to keep the tab in view, and redraw it, while page selection recolours the tab texts.
 * onDraw paints an indicator that slides between neighbouring tabs, an optional underline and the
 * dividers. Page events reach other code only through setOnPageChangeListener, because the strip
 * occupies the pager's listener.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.uitl.DeviceSizeUtil;

/**
 * 分页标签条
 * 
 * One text tab per page of the ViewPager (titles from the adapter's getPageTitle). The indicator
 * is drawn under the selected tab and follows the pager while it scrolls. Subclasses set the look
 * through initTabWidth, initTextPaddingBottom and initTab, which the constructor calls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Child i is the tab for page i; notifyDataSetChanged rebuilds them all.
	 */
	private LinearLayout tabsContainer;// 容纳所有tab
	private ViewPager pager;
	/**
	 * One instance, set on the pager; it passes every callback on to delegatePageListener after
	 * updating the strip.
	 */
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;

	private int tabCount;
	/**
	 * Together with currentPositionOffset (0 to 1 toward the next page), it comes from
	 * onPageScrolled and positions the indicator. selectedPosition drives only the text colours.
	 */
	private int currentPosition = 0;// 正在滚动的页
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;// 选中的页

	private Paint rectPaint;
	private Paint dividerPaint;

	private int indicatorColor;
	private int dividerColor;
	/**
	 * Fixed; initTab does not change it.
	 */
	private int underlineColor = 0x1A000000;
	private int selectedTabTextColor;
	private int tabTextColor;
	private int underlineHeight;
	private int indicatorHeight;
	private int tabTextSize;// px
	/**
	 * Applied to dividerPaint once, in the constructor.
	 */
	private int dividerWidth = 1;
	private int dividerPadding = 0;

	private int tabWidth = 0;// 0 时平分宽度
	private int textPaddingBottom = 0;// 0 时文字居中

	/**
	 * The last x passed to scrollTo, so that repeated callbacks aiming at the same position skip
	 * scrolling.
	 */
	private int lastScrollX = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Lets the container stretch to the strip's width, which the weight-based equal tabs need.
		setFillViewport(true);
		// Makes sure onDraw runs, so the indicator, underline and dividers get painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		// 默认样式，子类覆盖
		initTabWidth(0);
		initTextPaddingBottom(0);
		// Defaults: indicator 0xFF666666 at 8dp, underline 2dp, divider 0x1A000000, both text
		// colours 0xFF666666, text 12sp, all converted to pixels here.
		initTab(0xFF666666, 0x1A000000, 0xFF666666, 0xFF666666,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	/**
	 * 每个tab的宽度(设计尺寸，按屏幕缩放)；0 表示所有tab平分宽度
	 */
	protected void initTabWidth(int perTabWidth) {
		// Read by addTextTab, so a change only affects tabs created by a later
		// notifyDataSetChanged. A value of 0 or less gives equal weights.
		tabWidth = perTabWidth > 0 ? DeviceSizeUtil.getInstance().getWidthByScale(perTabWidth) : 0;
	}

	/**
	 * 文字距底部的距离(设计尺寸，按屏幕缩放)；0 表示文字居中
	 */
	protected void initTextPaddingBottom(int textPB) {
		// Read by updateTabStyles; 0 or less means centred text with no padding.
		textPaddingBottom = textPB > 0 ? DeviceSizeUtil.getInstance().getWidthByScale(textPB) : 0;
	}

	/**
	 * 颜色与尺寸，高度和字号都是像素
	 */
	protected void initTab(int indicatorColor, int dividerColor, int selectedTabTextColor,
			int tabTextColor, int underlineHeight, int indicatorHeight,
			int tabTextSize) {
		this.indicatorColor = indicatorColor;
		this.dividerColor = dividerColor;
		this.selectedTabTextColor = selectedTabTextColor;
		this.tabTextColor = tabTextColor;
		this.underlineHeight = underlineHeight;
		this.indicatorHeight = indicatorHeight;
		this.tabTextSize = tabTextSize;
		// Restyles the tabs that already exist, and invalidate repaints with the new colours and
		// heights.
		updateTabStyles();
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager field is assigned before this check, so it stays set even when the exception
		// is thrown.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Replaces any listener already on the pager; other code should use
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * 选中某页，标签条随ViewPager一起切换
	 */
	public void selectCurrentItem(int position) {
		// Positions outside the range from the last rebuild, or calls before setViewPager, are
		// ignored. The strip then updates through PageListener, not here.
		if (pager != null && position >= 0 && position < tabCount) {
			pager.setCurrentItem(position);
		}
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Requires setViewPager to have run, since pager is used directly; a null page title
		// becomes an empty tab.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			addTextTab(i, title != null ? title.toString() : "");
		}
		selectedPosition = pager.getCurrentItem();
		currentPosition = selectedPosition;
		// Resets the indicator to the pager's current page with no offset.
		currentPositionOffset = 0f;
		updateTabStyles();

		// Tab left positions and widths are 0 until the next layout, so the scroll waits for it.
		// The listener removes itself so that it runs once per rebuild.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only moves the pager; colours and indicator follow through PageListener.
				pager.setCurrentItem(position);
			}
		});
		LinearLayout.LayoutParams params;
		if (tabWidth > 0) {
			params = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
		} else {
			// Width 0 with weight 1 gives every tab an equal share of the container.
			params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		}
		tabsContainer.addView(tab, position, params);
	}

	private void updateTabStyles() {
		if (tabsContainer == null) {
			return;
		}
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				// Only the tab at selectedPosition gets the selected colour.
				tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
				if (textPaddingBottom > 0) {
					tab.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					tab.setPadding(0, 0, 0, textPaddingBottom);
				} else {
					tab.setGravity(Gravity.CENTER);
					tab.setPadding(0, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * 滚动使当前tab可见
	 */
	private void scrollToChild(int position, int offset) {
		// Does nothing before any tabs exist or when the position has no child.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// Example: a tab at left 200 with width 100 and offset 50 gives 200 + 50 - 100 = 150,
		// leaving one tab width visible before it.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Only the first tab with no offset scrolls to its exact left edge, which is 0.
		if (position > 0 || offset > 0) {
			// 当前tab前留出一个tab的位置
			newScrollX -= tabsContainer.getChildAt(position).getWidth();
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 指示条，滚动时向下一个tab过渡
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Interpolates toward the next tab. Example: offset 0.25, current left 0, next left 100
		// gives lineLeft = 0.25·100 + 0.75·0 = 25.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
		}
		// The indicator sits on the strip's bottom edge and is indicatorHeight tall.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底线
		if (underlineHeight > 0) {
			rectPaint.setColor(underlineColor);
			// Drawn after the indicator, so it covers the indicator's lowest rows. It spans the
			// container's width, so it runs under every tab.
			canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		}

		// 分隔线
		if (dividerColor != 0) {
			dividerPaint.setColor(dividerColor);
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
			}
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (position < tabsContainer.getChildCount()) {
				// Converts the page fraction into pixels of the current tab's width, so the strip
				// scrolls along with the swipe.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once the pager settles, snaps the strip to the settled page with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// 指示条先移到选中的tab，滑动中由onPageScrolled继续更新
			currentPosition = position;
			currentPositionOffset = 0f;
			// Recolours the texts for the new selectedPosition.
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

}
