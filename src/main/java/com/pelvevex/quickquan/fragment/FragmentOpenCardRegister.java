/*
 * Register variant of the open-card screen: the layout is fixed to fragment_opencardregister.
 * initButton wires an open button to openCard and a next button to goBack, and initSize pads the
 * button row on both sides.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.ButtonWhite;

public class FragmentOpenCardRegister extends BaseFragmentOpenCard implements View.OnClickListener {

	private ButtonWhite btnNext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The reSoucrceId argument is ignored; the register layout id is always passed up instead.
	 */
	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		super.initFragment(inflater, R.layout.fragment_opencardregister);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	/**
	 * btnOpen and fragView are inherited fields; both buttons get the same width entry
	 * Scale.HSQuickquanBtnHelfW.
	 */
	protected void initButton(){
		btnOpen = (ButtonMelonPro) fragView.findViewById(R.id.btn_opencard_open);
		btnOpen.initButtonInfo(getString(R.string.openCard), new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int Type) {
					openCard();
			}
		},new int[]{Scale.HSQuickquanBtnHelfW});
		btnNext = (ButtonWhite) fragView.findViewById(R.id.btn_opencard_next);
		btnNext.initButtonInfo(getString(R.string.openCardNext), new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int Type) {
				goBack();
			}
		},new int[]{Scale.HSQuickquanBtnHelfW});
	}
	
	/**
	 * After super.initSize, HSOpenCardBtnViewPLR becomes the left and right padding of
	 * ll_opencard_btnview, with top and bottom left at 0.
	 */
	protected void initSize(){
		super.initSize();
		LinearLayout llBtnView = (LinearLayout) fragView.findViewById(R.id.ll_opencard_btnview);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSOpenCardBtnViewPLR, 0, Scale.HSOpenCardBtnViewPLR, 0, new View[]{llBtnView});
		
	}

}
