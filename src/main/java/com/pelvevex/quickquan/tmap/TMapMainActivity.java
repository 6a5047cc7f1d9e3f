/*
 * Opens a Tencent map screen that locates a shop from the TMapInfo in the launching Intent and
 * marks the first search hit. onCreate copies that info into fields and starts PoiSearch, which
 * runs up to three blocking in-city searches on a worker thread and stores the outcome in
 * poiResult. The worker then posts message 0, and handler, on the main thread, turns poiResult
 * into a PoiOverlay. getAddress is reached only from that worker, as the last fallback, to turn
 * the stored coordinates into a searchable address.
 */
package com.pelvevex.quickquan.tmap;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.PoiOverlay;
import com.tencent.tencentmap.mapsdk.search.GeocoderSearch;
import com.tencent.tencentmap.mapsdk.search.PoiItem;
import com.tencent.tencentmap.mapsdk.search.PoiResults;
import com.tencent.tencentmap.mapsdk.search.PoiSearch;
import com.tencent.tencentmap.mapsdk.search.ReGeocoderResult;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.model.TMapInfo;
import com.pelvevex.quickquan.uitl.AppEnvironment;

import java.util.List;

@SuppressLint("HandlerLeak")
public class TMapMainActivity extends MapActivity implements View.OnClickListener{

     MapView mMapView;
     PoiSearch poiSearch = null;
     PoiOverlay myPoiOverlay = null;
     GeocoderSearch geocodersearcher = null;
     PoiResults poiResult = null;
     private String strdLat;
     private String strdlng;
     private String cityName;
     private String address;
     private String addresspoi;
     private String shopname;
     
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmap_main_activity);
        init_Title();
        // Created before PoiSearch starts, because the worker thread may call getAddress, which
        // uses it.
        geocodersearcher = new GeocoderSearch(this);
        // 初始化地图对象
        mMapView = (MapView) findViewById(R.id.mapviewpoisearch);
        mMapView.setBuiltInZoomControls(true);

        // 设置默认中心点
        GeoPoint pCenter = new GeoPoint(31231706, 121472644);
        // 将地图移动到默认中心点
        mMapView.getController().setCenter(pCenter);
        mMapView.getController().setZoom(15);
        
        // These fields must be filled before PoiSearch, because the worker thread reads address,
        // shopname, cityName and the coordinates.
        TMapInfo tmapinfo=(TMapInfo)getIntent().getParcelableExtra(AppEnvironment.Key_TMap_Info);
        strdLat=tmapinfo.getStrdLat();
        strdlng=tmapinfo.getStrdlng();
        cityName=tmapinfo.getCityName();
        address=tmapinfo.getAddress();
        shopname=tmapinfo.getShopname();
      
        PoiSearch();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_image:
			finish();
			break;

		default:
			break;
		}
	}
    /**
     * 根据坐标获取地址
     * */
    private String getAddress(String strdLat,String strdlng){
    	String addresspoi="";
    	String addressname="";
    	double dLat ;
    	double dlng;
    	int iAddrSize;
    	int iPoiSize;
    	ReGeocoderResult regeocoderResult =null;
    	ReGeocoderResult.ReGeocoderAddress Addr;
    	PoiItem poi;
    	// Both strings must be non-null and non-empty; otherwise, or if either fails to parse as a
    	// double, the result is the empty string.
    	if(strdLat!=null&&strdlng!=null&&!(strdLat!=null&&"".equals(strdLat))&&!(strdlng!=null&&"".equals(strdlng))){
			try {
				dLat= Double.parseDouble(strdLat);
				dlng= Double.parseDouble(strdlng);
			} catch (Exception e) {
				return addresspoi;
			}
			// GeoPoint takes degrees times 1E6 as ints, so a latitude of "31.5" becomes 31500000.
			GeoPoint geoRegeocoder=new GeoPoint((int)(dLat*1E6),(int)(dlng*1E6));
			try {
				regeocoderResult= geocodersearcher.searchFromLocation(geoRegeocoder);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if(regeocoderResult!=null){
				if(regeocoderResult.addresslist!=null){
					iAddrSize=regeocoderResult.addresslist.size();
					if(iAddrSize>0){
						Addr=regeocoderResult.addresslist.get(0);
						String name=Addr.name;
						if(name!=null){
							addressname=name;
						 }
					}
					
				}
				if(regeocoderResult.poilist!=null){
					iPoiSize=regeocoderResult.poilist.size();
					if(iPoiSize>0){
						poi=regeocoderResult.poilist.get(0);
						String name=poi.address;
						if(name!=null){
							addresspoi=name;
						 }
					}
				}
				
				
				// The first POI's address is preferred; only when it is empty does the first
				// address-list name apply, and if both are missing the result stays empty.
				if("".equals(addresspoi)){
					addresspoi=addressname;
					
				}
				
			}
    	}
		return addresspoi;
    	
    }
    /**
     * 地址查询
     * */
    private void PoiSearch(){
        // Nothing is searched when address is null or blank, so the map keeps its default center
        // with no overlay.
        if((address!=null&&!(address==null||address.trim().equals("")))){
			if (poiSearch == null) {
				poiSearch = new PoiSearch(this);
				// Each page holds one result and page 0 is requested, so every search returns at
				// most its first match.
				poiSearch.setPageCapacity(1);
				poiSearch.setPageNumber(0);
			}
			Thread poithread=null;
			try {
				poithread = new Thread(new Runnable() {

					public void run() {

						try {
						
							// Tries address plus shop name, then address alone, then the
							// reverse-geocoded coordinates, each step only when the previous one
							// found no items; poiResult holds whichever search ran last.
							poiResult=poiSearch.searchPoiInCity(address+shopname,cityName);
							if(poiResult.getCurrentPagePoiItems().size()==0){
								poiResult=poiSearch.searchPoiInCity(address,cityName);
								if(poiResult.getCurrentPagePoiItems().size()==0){
									addresspoi=getAddress(strdLat,strdlng);
									poiResult=poiSearch.searchPoiInCity(addresspoi,cityName);
								}
							}
							// Any exception in the searches skips this message, so handler draws
							// nothing for this run.
							Message message = new Message();
							message.what = 0;
							handler.sendMessage(message);
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
				poithread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
	     }
		
	}
    private void init_Title() {
		TitleBarControl inittitlebar=new TitleBarControl(this,getString(R.string.title_center_text_tmap));
		inittitlebar.getBackImage().setOnClickListener(this);	
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<PoiItem> poiItems =null ;
				if(poiResult!=null){
					poiItems=poiResult.getCurrentPagePoiItems();
				}
				// An empty or missing result leaves the map unchanged; otherwise the overlay is
				// created and added once, then filled with the items, and the info window of item
				// 0 is shown.
				if(poiItems!=null&&!poiItems.isEmpty()){
					if (myPoiOverlay == null) {
						myPoiOverlay = new PoiOverlay(null);
						mMapView.addOverlay(myPoiOverlay);
					}
					myPoiOverlay.setPoiItems(poiItems);
					myPoiOverlay.showInfoWindow(0);
			
				}
				
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};

}
