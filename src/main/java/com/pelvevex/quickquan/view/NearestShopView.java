/*
 * Shows one shop branch as a column of text views plus a map holding a single marker. The
 * two-argument constructor inflates the layout, looks up the child views and applies the default
 * sizes. updateSize can later switch the view to a denser variant. Callers fill the text fields
 * through the setters, which replace null with an empty or zero value. updateMap turns a
 * ShopBranch into a TMapInfo, centres the MapView on it and adds a fixed marker that opens its
 * info window when pressed.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.model.TMapInfo;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class NearestShopView extends LinearLayout  implements OnMarkerPressListener {

	private LinearLayout llShopDesc, llMap;
	private TextView tvToast, tvShopName, tvDistance, tvAddress, tvPhone, tvOpenTime, tvAllShop;

	/**
	 * This constructor inflates nothing, so every view field stays null; the null checks in the
	 * text setters let them run on such an instance without effect.
	 */
	public NearestShopView(Context context) {
		super(context);
	}

	public NearestShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true this LinearLayout becomes the parent of the inflated children,
		// which is why findViewById in initView can find them, so initView must run after this
		// line.
		LayoutInflater.from(context).inflate(R.layout.include_nesrestshop, this, true);
		initView();
	}

	private void initView() {
		llShopDesc = (LinearLayout) findViewById(R.id.ll_coupondetails_shopdesclayout);
		llMap = (LinearLayout) findViewById(R.id.ll_shopbranch_map);
		tvToast = (TextView) findViewById(R.id.tv_shopbranch_nearesttaost);
		tvShopName = (TextView) findViewById(R.id.tv_nearestshop_shopname);
		tvDistance = (TextView) findViewById(R.id.tv_nearestshop_distance);
		tvAddress = (TextView) findViewById(R.id.tv_nearestshop_address);
		tvPhone = (TextView) findViewById(R.id.tv_nearestshop_phone);
		tvOpenTime = (TextView) findViewById(R.id.tv_nearestshop_opentime);
		tvAllShop = (TextView) findViewById(R.id.tv_nearestshop_allshop);
		initSize();
	}

	/**
	 * Applies the default spacing, map size and text size from the Scale and TextSize constants
	 * through DeviceSizeUtil; updateSize later overwrites most of these values.
	 */
	private void initSize() {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsContentRBtnMLR, 0,
				Scale.HSCDetailsContentRBtnMLR, Scale.HSCDetailsContentRBtnMLR, llShopDesc);
		int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSContentSpaceE);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR,
				Scale.HSCDetailsUsagePTB, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE - 8, tvToast);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR, 0,
				Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE, tvShopName);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR, 0,
				Scale.HSCDetailsSContentPLR + 10, Scale.HSCDetailsSContentSpaceE, tvDistance);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR, 0,
				Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE - 8, tvPhone, tvOpenTime);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR,
				Scale.HSCDetailsSContentSpaceE, Scale.HSCDetailsSContentPLR, 0, tvAddress);
		// setLineSpacing adds itemSpaceE pixels between wrapped address lines, and the 1.0
		// multiplier keeps the normal line height.
		tvAddress.setLineSpacing(itemSpaceE, 1.0f);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsSBranchMapW, Scale.HSCDetailsSBranchMapH, llMap);
		DeviceSizeUtil.getInstance().setPaddings(tvAllShop, Scale.HSCDetailsSContentPLR, 0, Scale.HSCDetailsSContentPLR,
				Scale.HSCDetailsUsagePTB);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvToast, tvShopName, tvDistance, tvAddress,
				tvPhone, tvOpenTime, tvAllShop);
		// setFlags keeps the paint's existing flags and adds the underline flag.
		tvAllShop.getPaint().setFlags(tvAllShop.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	
	/**
	 * Switches to the denser presentation: it drops the description block's padding, hides the
	 * toast and all-shops views, darkens the name and distance, raises the text size to TSSize44
	 * and resizes the map. It needs the fields set by initView. A later setAllShop call with a
	 * non-zero count makes the link visible again, so the order of calls decides the result.
	 */
	public void updateSize(){
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, 0, llShopDesc);
		tvAllShop.setVisibility(GONE);
		tvToast.setVisibility(GONE);
		tvShopName.setTextColor(getResources().getColor(R.color.color_333333));
		tvDistance.setTextColor(getResources().getColor(R.color.color_333333));
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvToast, tvShopName, tvDistance, tvAddress,
				tvPhone, tvOpenTime, tvAllShop);
		int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSContentSpaceE);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSBranchDetailsDPLR,
				Scale.HSCDetailsSContentSpaceE, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE, tvShopName);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSBranchDetailsDPLR,
				Scale.HSCDetailsSContentSpaceE, Scale.HSCDetailsSBranchDetailsDPLR + 10,
				Scale.HSCDetailsSContentSpaceE, tvDistance);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSBranchDetailsDPLR, 0,
				Scale.HSCDetailsSBranchDetailsDPLR, Scale.HSCDetailsSContentSpaceE - 8, tvPhone, tvOpenTime);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSBranchDetailsDPLR,
				Scale.HSCDetailsSContentSpaceE, Scale.HSCDetailsSBranchDetailsDPLR, 0, tvAddress);
		tvAddress.setLineSpacing(itemSpaceE, 1.0f);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsSBranchDetailsMapW,
				Scale.HSCDetailsSBranchDetailsMapH, llMap);
	}
	public void setShopName(String strShopName) {
		String strText = (strShopName == null) ? "" : strShopName;
		if (tvShopName != null) {
			tvShopName.setText(strText);
		}
	}

	public void setDistance(TLocation tLocation, ShopBranch shopBranch) {
		// TLocationHelper.update_Location builds the displayed distance string from the branch and
		// the location; this method checks neither argument.
		String distance = TLocationHelper.update_Location(shopBranch, tLocation);
		if (tvDistance != null) {
			tvDistance.setText(distance);
		}
	}

	public void setAddress(String strAddress) {
		strAddress = strAddress == null ? "" : strAddress;
		if (tvAddress != null) {
			// The label from R.string.addressinfo is always prefixed, so a null address still
			// shows the label with nothing after it.
			tvAddress.setText(getResources().getString(R.string.addressinfo) + strAddress);
		}
	}

	public void setPhone(String strPhone) {
		strPhone = strPhone == null ? "" : strPhone;
		if (tvPhone != null) {
			// Same pattern as the address: the phone label stays visible when the number is null.
			tvPhone.setText(getResources().getString(R.string.callphoneinfo) + strPhone);
		}
	}

	public void setOpenTime(String strOpenTime) {
		strOpenTime = strOpenTime == null ? "" : strOpenTime;
		if (tvOpenTime != null) {
			// The opening-hours label is likewise shown with an empty value for null input.
			tvOpenTime.setText(getResources().getString(R.string.opentimeinfo) + strOpenTime);
		}
	}

	public void setAllShopListener(View.OnClickListener listener) {
		tvAllShop.setOnClickListener(listener);
	}

	public void setAllShop(String strAllShop) {
		// A null count is treated as "0", which hides the link; the test is an exact string match,
		// so "12" shows the link with 12 in its text and "0" hides it.
		strAllShop = strAllShop == null ? "0" : strAllShop;
		if (tvAllShop != null) {
			if (!strAllShop.equals("0")) {
				tvAllShop.setText("查看全部" + strAllShop + "家商户");
				tvAllShop.setVisibility(VISIBLE);
			} else {
				tvAllShop.setVisibility(GONE);
			}
		}
	}

	/**
	 * When shopBranch is null or lacks either coordinate, initTmapInfo returns null and the map is
	 * left unchanged.
	 */
	public void updateMap(ShopBranch shopBranch) {
		TMapInfo tmapinfo = initTmapInfo(shopBranch);
		updateMapdata(tmapinfo);
	}

	private TMapInfo initTmapInfo(ShopBranch shopBranch) {
		TMapInfo tmapinfo = null;
		String bd_lat = "";
		String bd_lon = "";
		// The city is a fixed value and is never taken from the branch.
		String city = "上海";
		String strAddress = "";
		String companyName = "";
		if (shopBranch != null) {
			bd_lat = shopBranch.getLatitude();
			bd_lon = shopBranch.getLongitude();
			strAddress = shopBranch.getAddress();
			companyName = shopBranch.getTitle();
			if (bd_lat != null && bd_lat.length() > 0 && bd_lon != null && bd_lon.length() > 0) {
				tmapinfo = new TMapInfo();
				strAddress = strAddress == null ? "" : strAddress;
				companyName = companyName == null ? "" : companyName;
				// A missing address or title is passed as an empty string, so the marker caption
				// and snippet are not null.
				tmapinfo.setTMapInfo(bd_lat, bd_lon, city, strAddress, companyName);
				// bd_decrypt_tlocation receives the filled object, and updateMapdata afterwards
				// reads the coordinates back through getStrdLat and getStrdlng.
				TLocationHelper.bd_decrypt_tlocation(tmapinfo);
			}
		}
		return tmapinfo;
	}

	private MapView mapView;

	private void updateMapdata(TMapInfo tmapInfo) {
		// The map view is looked up again on every update; this is the only place the field is
		// assigned.
		mapView = (MapView) findViewById(R.id.view_shopbranch_mapview);  
		
		if (tmapInfo != null) {
			try {
				// Both strings must parse as doubles. A NumberFormatException, or any exception
				// from the map calls, is caught below and ends the update at that point.
				double dLat = Double.parseDouble(tmapInfo.getStrdLat());
				double dLon = Double.parseDouble(tmapInfo.getStrdlng());
				 
			   //获取MapView的地图Controller控制器  
				GeoPoint point = new GeoPoint((int)(dLat*1E6), (int)(dLon*1E6));
			    // The point uses integer microdegrees: each degree value is multiplied by one
			    // million and truncated, so 31.5 becomes 31500000.
			    mapView.getController().setCenter(point);   
			    // The zoom level is fixed at 15 on every update.
			    mapView.getController().setZoom(15);   
			    // Registers this view so that onMarkerPressed receives presses; this runs again on
			    // each updateMap call.
			    mapView.getController().setOnMarkerClickListener(this);
			    addMarkers(mapView,dLat,dLon,tmapInfo.getShopname(),tmapInfo.getAddress());
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Builds its own GeoPoint with the same microdegree conversion, with the shop name as caption
	 * and the address as snippet.
	 */
	private void addMarkers(MapView mapView, double dLat, double dlng, String strCaption, String strSnippet) {
		//添加Marker标记点  
		GeoPoint p = new GeoPoint((int)(dLat*1E6), (int)(dlng*1E6));
        OverlayItem oiFixed = new OverlayItem(p, strCaption,strSnippet);  
        // A non-draggable marker stays on the shop's position.
        oiFixed.setDragable(false);  
        // Each call adds another marker, and this method removes none of the existing ones.
        mapView.add(oiFixed);  
	}

	@Override
	public void onMarkerPressed(Marker marker) {
		// Opens the info window of whichever marker was pressed.
		marker.showInfoWindow();  
	}
	 
}
