/*
 * Password-setting screen that gives the base class its layout and seeds the inherited strUsername
 * from the launching activity's intent extras before the view is built.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * Setting password fragment
 */
public class FragmentSettingPwd extends BaseFragmentSettingpwd implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate so strUsername is set before onCreateView builds the screen.
		getUserName();
	}
	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		super.initFragment(inflater, R.layout.fragment_settingpwd);
	}
	
	
	
	/**
	 * get the user name from the intent extras
	 */
	private void getUserName() {
		Bundle bundle = getActivity().getIntent().getExtras();
		// Without extras strUsername keeps whatever value the base class gave it; an extras bundle
		// without the key yields "" instead of null.
		if(bundle!=null){
			String tempUserName = bundle.getString(AppEnvironment.Key_UserName);
			tempUserName = tempUserName == null? "":tempUserName;
			strUsername = tempUserName;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	}

}
