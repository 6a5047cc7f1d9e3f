/*
 * Open-card screen on BaseEditActivity, titled with the open-card string. It hosts a
 * FragmentOpenCard in ll_opencard_layout and passes the intent extras as the fragment's arguments.
 * When the fragment calls onGoBack, result code 2016 is set, this screen goes back, and the bank
 * card list is opened from it.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentOpenCard;
import com.pelvevex.quickquan.help.ActivityHelper;

public class OpenCardActivity extends BaseEditActivity implements
		View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {
	private FragmentOpenCard fragOpenCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void init(int titleRes) {
		// The titleRes argument is ignored; the open-card title is always used.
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
		// Reuses the cached field, then a fragment restored into the container, and creates one
		// only when both are null.
		if (fragOpenCard == null) {
			fragOpenCard = (FragmentOpenCard) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragOpenCard == null) {
			fragOpenCard = new FragmentOpenCard();
			fragOpenCard.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragOpenCard).commit();
		}
	}

	@Override
	public void onGoBack() {
		setResultCode(2016);

		goBack();

		// Runs after goBack, using this activity as the starting context.
		ActivityHelper.ToBankCardListActivity(this);
	}

}
