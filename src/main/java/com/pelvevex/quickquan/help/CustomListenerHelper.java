/*
 * Relays one-off UI events between screens through a single process-wide instance that holds one
 * listener per event kind: the tutorial change, the "me" tab red-dot change, an event popup start,
 * a search-page tag click and a search click. A screen registers with the matching setter, and
 * other code calls the matching trigger method. That method forwards its arguments to the listener
 * if one is set and otherwise does nothing. Each slot holds one listener, so a later setter call
 * replaces an earlier one, and setting null turns that event off.
 */
package com.pelvevex.quickquan.help;

import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.model.SearchType;

public class CustomListenerHelper {
	
	/**
	 * 自定义引导层监听接口
	 */
	public interface QuickTutorialListener {
		void onTutorialChange();
	}
	
	/**
	 * 自定义主页“我”层小红点显示接口
	 */
	public interface QuickMainMyNewChangeListener {
		void onMainMyNewChange();
	}
	
	/**
	 * 自定义活动出现接口
	 */
	public interface QuickLoadEventListener {
		void onLoadEventStart(String imgUrl,String buttonUrl);
	}
	
	/**
	 * 自定义搜索页面商圈和优惠标签点击接口
	 */
	public interface QuickShopTypeClickListener {
		void onShopTypeClick(SearchType searchType);
	}
	
	/**
	 * 自定义搜索页面搜索点击接口
	 */
	public interface QuickSearchClickListener {
		void onSearchClick(ClearEditText edtView,String strSearchData);
	}
	
	/**
	 * Each slot starts null and stays null until its setter runs, so triggers fired before
	 * registration are dropped without error.
	 */
	private QuickTutorialListener quickTutorialListener;
	private QuickMainMyNewChangeListener quickMainMyNewChangeListener;
	private QuickLoadEventListener quickLoadEventListener;
	private QuickShopTypeClickListener quickShopTypeClickListener;
	private QuickSearchClickListener quickSearchClickListener;
	
	private CustomListenerHelper() {
	}
	
	/**
	 * The holder class is loaded only on the first getInstance call, so the instance is created
	 * lazily, and JVM class initialization makes that creation happen once even across threads.
	 */
	private static class SingletonHolder {
		private static CustomListenerHelper instance = new CustomListenerHelper();
	}

	public static CustomListenerHelper getInstance() {
		return SingletonHolder.instance;
	}
	
	//加入引导层点击接口回调
	public void TutorialChange(){
		if (quickTutorialListener != null) {
			quickTutorialListener.onTutorialChange();
		}
	}

	public void setQuickTutorialListener(QuickTutorialListener quickTutorialListener) {
		 this.quickTutorialListener = quickTutorialListener;
	}
	
	//主页/我 层小红点显示接口回调
	public void MainMyNewChange(){
		if (quickMainMyNewChangeListener != null) {
			quickMainMyNewChangeListener.onMainMyNewChange();
		}
	}

	public void setQuickMainMyNewChangeListener(QuickMainMyNewChangeListener quickMainMyNewChangeListener) {
		 this.quickMainMyNewChangeListener = quickMainMyNewChangeListener;
	}
	
	//活动出现接口回调
	public void LoadEventStart(String imgUrl,String buttonUrl){
		if (quickLoadEventListener != null) {
			quickLoadEventListener.onLoadEventStart(imgUrl,buttonUrl);
		}
	}

	public void setQuickLoadEventListener(QuickLoadEventListener quickLoadEventListener) {
		 this.quickLoadEventListener = quickLoadEventListener;
	}

	//搜索页面商圈和优惠标签点击接口回调
	public void SearchShopTypeClick(SearchType searchType){
		if (quickShopTypeClickListener != null) {
			quickShopTypeClickListener.onShopTypeClick(searchType);
		}
	}

	public void setQuickShopTypeClickListener(QuickShopTypeClickListener quickShopTypeClickListener) {
		 this.quickShopTypeClickListener = quickShopTypeClickListener;
	}
	
	//搜索页面搜索点击接口回调
	public void SearchClick(ClearEditText edtView,String strSearchData){
		if (quickSearchClickListener != null) {
			quickSearchClickListener.onSearchClick(edtView,strSearchData);
		}
	}

	public void setQuickSearchClickListener(QuickSearchClickListener quickSearchClickListener) {
		 this.quickSearchClickListener = quickSearchClickListener;
	}
	
}
