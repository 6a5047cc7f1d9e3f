/*
 * Hosts the open-card registration screen on top of BaseEditActivity. The base lifecycle calls
 * init for the title and initFragment for the content, and the fragment's edit-view listener
 * callback onGoBack sends the user to the login screen through ActivityHelper. Umeng session
 * tracking is paired in onResume and onPause.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentOpenCardRegister;
import com.pelvevex.quickquan.help.ActivityHelper;

public class OpenCardRegisterActivity extends BaseEditActivity
		implements View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {
	
	private FragmentOpenCardRegister fragOpenCard;

	public OpenCardRegisterActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void init(int titleResourceId) {
		// Whatever id the base passes in, this screen always uses R.string.main_my_opencard as its
		// title.
		super.init(R.string.main_my_opencard);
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
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	protected void initFragment() {
		// Looking the fragment up by container id first reuses one the FragmentManager restored
		// after recreation, so a second copy is not stacked on top of it.
		if (fragOpenCard == null) {
			fragOpenCard = (FragmentOpenCardRegister) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragOpenCard == null){
			fragOpenCard = new FragmentOpenCardRegister();
			// The fragment receives the intent extras unchanged as its arguments.
			fragOpenCard.setArguments(this.getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragOpenCard).commit();
		}
	}

	@Override
	public void onGoBack() {
		ActivityHelper.UnLogin_To_LoginActivity(this);
	}

}
