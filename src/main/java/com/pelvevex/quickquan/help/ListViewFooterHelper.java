/*
 * Drives a list footer row: after each page load, updateUI turns the skip and size it is given
 * into a footer text and a load-all flag, and set_TextFooter_Btn posts handler messages that set
 * the button text and then the footer and spinner visibility. init_ListviewFooterLayout must run
 * before the other calls, because until then the button is null and text updates are silently
 * dropped. isLoading and isLoadAll are plain flags that callers read and set around their own page
 * requests; updateUI always clears isLoading.
 */
package com.pelvevex.quickquan.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.QuickLog;

@SuppressLint("HandlerLeak")
public class ListViewFooterHelper {
	
	
	private View footer_view;
	private Button footer_btn;
	private boolean isLoadAll = false;
	private String footer_btn_text = "";
	private boolean isLoading = false;
	private Context context;
	private View footer_bottom_margin_view;
	private ProgressBar progressbar_small;
	
	
	
	public ListViewFooterHelper(Context context){
		this.context = context;
	}
	
	
	/**
	 * Hides the footer until the first result arrives. The spinner is found inside v by a fixed
	 * id, while the button id comes from the caller.
	 */
	public void init_ListviewFooterLayout(View v,int id){
		footer_view = v;
		footer_view.setVisibility(View.GONE);
		footer_btn = (Button)v.findViewById(id);
		
		progressbar_small = (ProgressBar)v.findViewById(R.id.all_progressbar_small);
		
	}
	
	/**
	 * Worked cases, given the threshold of 30: skip=0,size=30 shows the loading text;
	 * skip=20,size=5 shows the show-all text and sets isLoadAll; skip=0,size=0 shows the no-data
	 * text and leaves isLoadAll as it was. skip=-1 with size 30 or more clears the text, which
	 * hides the footer.
	 */
	public void updateUI(int skip,int size){
		setLoading(false);
		if(context!=null){
			if((skip>0) || (size>0)){//可能还有数据
				if(size<30){
					set_TextFooter_Btn(context.getString(R.string.listview_show_all));
					setLoadAll(true);
					QuickLog.d("updateUI", "已加载完全部数据");
				}else if(skip==-1){
					setLoadAll(false);
					set_TextFooter_Btn(null);
				}else{
					setLoadAll(false);
					set_TextFooter_Btn(context.getString(R.string.listview_loading));
					QuickLog.d("updateUI", " 有可能还有数据");
				}	
			}else{//没有数据
				set_TextFooter_Btn(context.getString(R.string.listview_no_data));
				QuickLog.d("updateUI", "暂无数据");
			}	
			
		}
	}
	
	public void set_TextFooter_Btn(String text){
		if(text==null){
			text = "";
		}
		if(footer_btn!=null){
			footer_btn_text = text;
			// An uptime of 0 is already in the past, so this message is queued ahead of the
			// visibility message below and the text is set first.
			updateUIHandler.sendEmptyMessageAtTime(0,0);
			
			if(text.equals(context.getString(R.string.listview_show_all))){
				updateUIHandler.sendEmptyMessageDelayed(3, 0);
			}else if(text.equals(context.getString(R.string.listview_no_data))){
				updateUIHandler.sendEmptyMessageDelayed(2, 0);
			}else if(text.equals(context.getString(R.string.listview_loading))){
				updateUIHandler.sendEmptyMessageDelayed(1, 0);
			}else{
				updateUIHandler.sendEmptyMessageDelayed(4, 0);
			}

		}
	}
	
	public String get_TextFooter_Btn_Text(){
		return footer_btn_text;
		
	}
	
	public boolean isLoadAll() {
		return isLoadAll;
	}


	public void setLoadAll(boolean isLoadAll) {
		this.isLoadAll = isLoadAll;
	}
	
	
	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * Created without a Looper, so it binds to the thread that builds the helper, and every view
	 * change runs on that thread.
	 */
	Handler updateUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://更新文本
				footer_btn.setText(footer_btn_text);
				break;
			case 1://正在加载
				progressbar_small.setVisibility(View.VISIBLE);
				footer_view.setVisibility(View.VISIBLE);
				break;
			case 2://暂无数据
				progressbar_small.setVisibility(View.GONE);
				footer_view.setVisibility(View.VISIBLE);
				break;
			case 3://已加载完全部数据
				progressbar_small.setVisibility(View.GONE);
				footer_view.setVisibility(View.VISIBLE);
				break;
			case 4://隐藏
				progressbar_small.setVisibility(View.GONE);
				footer_view.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	
	public void setHideBottomMargin(){
		if(footer_bottom_margin_view==null){
			// Looked up once and then cached; footer_view must already be set by
			// init_ListviewFooterLayout.
			footer_bottom_margin_view = footer_view.findViewById(R.id.listview_footer_margin_view);
		}
		if(footer_bottom_margin_view!=null){
			footer_bottom_margin_view.setVisibility(View.GONE);
		}
	}
	
}
