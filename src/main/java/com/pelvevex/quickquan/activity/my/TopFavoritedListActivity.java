/*
 * Hosts FragmentTopFavorited inside the activity_bankcardlist layout, adding it into
 * ll_bankcardlist_layout. The title comes from the intent's AppEnvironment.Key_TopicTitle extra.
 * When that extra is absent or empty, the title falls back to R.string.favoritedtop_title. The
 * same intent extras are passed to the fragment as its arguments. The back key and the title back
 * button both call goBack, and Umeng session tracking is paired in onResume and onPause.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.fragment.FragmentTopFavorited;
import com.pelvevex.quickquan.uitl.AppEnvironment;

public class TopFavoritedListActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	
	private FragmentTopFavorited fragTopFavorited;

	public TopFavoritedListActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bankcardlist);
		
		updateTitle();
		changeTitleBarBackColor(getResources().getColor(R.color.white));
		initViews();
	}
	
	private void updateTitle(){
		Bundle bundle = this.getIntent().getExtras();
		// Starting from "" and testing both null and empty means a missing bundle, a missing key
		// or an empty title all select the string resource instead.
		String strTopicTitle = "";
		if (bundle != null && (bundle.getString(AppEnvironment.Key_TopicTitle) != null)){
			strTopicTitle = bundle.getString(AppEnvironment.Key_TopicTitle);
		}
		if (strTopicTitle != null && !"".equals(strTopicTitle)){
			initTitleStr(strTopicTitle);
		}else {
			initTitle(R.string.favoritedtop_title);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and handed to goBack, so the base onKeyDown is reached only for
		// other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title back button is handled; clicks on any other view do nothing.
		case R.id.title_left_back_image:
			goBack();
			break;
		default:
			break;
		}
	}
	
	private void initViews(){
		initListFragment();
	}
	
	private void initListFragment(){
		// A fragment restored by the FragmentManager after recreation is found by container id and
		// reused, so a second copy is not added.
		if (fragTopFavorited == null){
			fragTopFavorited = (FragmentTopFavorited) getSupportFragmentManager()
					.findFragmentById(R.id.ll_bankcardlist_layout);
		}
		if (fragTopFavorited == null){
			fragTopFavorited = new FragmentTopFavorited();
			fragTopFavorited.setArguments(this.getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_bankcardlist_layout, fragTopFavorited).commit();
		}
	}

}
