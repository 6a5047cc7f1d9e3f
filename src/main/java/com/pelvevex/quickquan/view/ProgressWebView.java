/*
 * A WebView that shows a 3dp horizontal progress bar along its top while a page loads. Its own
 * WebChromeClient shows and updates the bar below 100 and hides it at 100. Setting another
 * WebChromeClient replaces this one, and the bar then stops updating.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;

	public ProgressWebView(Context context) {
		super(context);
		initProgressBar(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initProgressBar(context);
	}

	private void initProgressBar(Context context) {
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Example: at density 2 this gives 6 px.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		// AbsoluteLayout parameters, since WebView lays out children that way; x and y of 0 pin
		// the bar to the top-left.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		// Matches WebChromeClient progress, which runs from 0 to 100.
		progressbar.setMax(100);
		progressbar.setVisibility(View.GONE);
		addView(progressbar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 加载完成后隐藏进度条
				if (newProgress >= 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE) {
						progressbar.setVisibility(View.VISIBLE);
					}
					// Updated only below 100; at 100 the bar is just hidden.
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

}
