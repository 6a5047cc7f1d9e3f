/*
 * Base for form fragments. onCreate builds the view once through initFragment, then runs
 * initViewHelper and the three init hooks in a fixed order, and onCreateView returns that same
 * view each time it is called. onAttach requires the host activity to implement
 * OnFragmentEditViewListener.
 */
package com.pelvevex.quickquan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;

/**
 * 输入框类 Fragment 的基类（登录、注册、忘记密码、设置密码、开通服务）
 * 子类在 initFragment 中指定布局，再依次初始化输入框、按钮和尺寸
 */
public class BaseEditViewFragment extends BaseFragment {

	/** 输入校验结果，10000 为通过 */
	protected int httpCheckCode;

	protected OnFragmentEditViewListener mListener;

	/**
	 * 此回调接口需要在父类activity中声明
	 */
	public interface OnFragmentEditViewListener {
		public void onGoBack();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// 确保父类activity实现了回调接口
		try {
			mListener = (OnFragmentEditViewListener) activity;
		} catch (ClassCastException e) {
			// The exception is rethrown with the activity in the message, so a host that lacks the
			// interface is easy to identify.
			throw new ClassCastException(activity.toString() + "**** must implement OnFragmentEditViewListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// 布局由子类的 initFragment 指定
		initFragment(inflater, 0);
		// fragView is already set when initViewHelper and the three hooks run, so subclasses can
		// look up controls inside it.
		initViewHelper();

		initEditView();
		initButton();
		initSize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view outlives each view destruction and may still be attached to an old container;
		// it is detached first because a View can have only one parent.
		ViewGroup p = (ViewGroup) fragView.getParent();
		if (p != null) {
			p.removeView(fragView);
		}
		return fragView;
	}

	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		// The view pager root is used only for layout parameters, with attachToRoot false.
		fragView = inflater.inflate(reSoucrceId, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager_main), false);
	}

	/** 初始化输入框 */
	protected void initEditView() {
	}

	/** 初始化按钮 */
	protected void initButton() {
	}

	/** 初始化尺寸 */
	protected void initSize() {
	}

}
