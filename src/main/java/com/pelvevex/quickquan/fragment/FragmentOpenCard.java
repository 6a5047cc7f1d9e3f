/*
 * Gives the inherited open-card form flow its layout, fragment_opencard; the rest comes from
 * BaseFragmentOpenCard.
 */
package com.pelvevex.quickquan.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvevex.quickquan.R;

/**
 * 开通服务 Fragment（OpenCardActivity / OpenCardDownActivity）
 */
public class FragmentOpenCard extends BaseFragmentOpenCard implements View.OnClickListener {

	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		// Ignores the id from the caller and inflates this fragment's own layout instead.
		super.initFragment(inflater, R.layout.fragment_opencard);
	}

}
