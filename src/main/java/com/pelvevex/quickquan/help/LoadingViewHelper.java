/*
 * Finds the view with id loading_view_layout in the given activity, hides it at once, and then
 * shows or hides it on request. If the activity is null or lacks that view, the methods do nothing
 * and isShow_LoadingView returns false.
 */
package com.pelvevex.quickquan.help;

import android.app.Activity;
import android.view.View;

import com.pelvevex.quickquan.R;

public class LoadingViewHelper{
	
	private View loading_view_layout;
	
	public LoadingViewHelper(Activity mActivity){
		if(mActivity != null){
			init_loading_view(mActivity);
		}
	}
	
	private void init_loading_view(Activity mActivity){
		loading_view_layout = (View) mActivity.findViewById(R.id.loading_view_layout);
		if(loading_view_layout != null){
			loading_view_layout.setVisibility(View.GONE);
		}
	}
	
	public void show_Loading_View(){
		if(loading_view_layout != null){
			loading_view_layout.setVisibility(View.VISIBLE);
		}
	}

	public void hide_Loading_View(){
		if(loading_view_layout != null){
			loading_view_layout.setVisibility(View.GONE);
		}
	}
	
	public boolean isShow_LoadingView(){
		boolean result = false;
		if(loading_view_layout != null){
			// isShown also requires every ancestor to be visible and the view to be attached to a
			// window, so it can be false even right after show_Loading_View.
			result = loading_view_layout.isShown();
		}
		return result;
	}
	
}
