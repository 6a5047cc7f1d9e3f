/*
 * Checks that location-bearing models carry coordinate strings, converts points between two
 * coordinate systems with a fixed polar-offset formula, and turns distances into display strings.
 * Each update_Location method parses the user's TLocation and a shop's coordinates, calls
 * getDistance, formats the result with getStrDistance and stores it on the shop when the distance
 * is positive. Parse errors are swallowed, which leaves an empty result string.
 */
package com.pelvevex.quickquan.tmap;

import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.ShopBranchDetails;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.model.TMapInfo;

import java.text.DecimalFormat;

public class TLocationHelper {

	/**
	 * Scales the coordinate fed into the sin and cos correction terms of every transform in this
	 * class.
	 */
	private static final double x_pi = 52.35987755982988;

	/* 判断定位信息 */

	public static boolean checkTLocationLocationInfo(TLocation tlocation){
		// Both strings must be non-null and non-empty. Whether they parse as numbers is left to
		// the callers' try blocks.
		if (tlocation != null && tlocation.getLatitude() != null && tlocation.getLongitude() != null
				&& tlocation.getLatitude().length() > 0 && tlocation.getLongitude().length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public static boolean checkShopBranchLocationInfo(ShopBranch nearestShop){
		if (nearestShop != null && nearestShop.getLatitude() != null && nearestShop.getLongitude() != null
				&& nearestShop.getLatitude().length() > 0 && nearestShop.getLongitude().length() > 0) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	public static boolean checkFavoritedShopLocationInfo(FavoritedShop favoritedShop){
		if (favoritedShop != null && favoritedShop.getLatitude() != null && favoritedShop.getLongitude() != null
				&& favoritedShop.getLatitude().length() > 0 && favoritedShop.getLongitude().length() > 0) {
			return true;
		}
		else {
			return false;
		}		
	}

	public static boolean checkFavoritedShopBranchDetailsLocationInfo(ShopBranchDetails shopBranchDetails){
		if (shopBranchDetails != null && shopBranchDetails.getLatitude() != null && shopBranchDetails.getLongitude() != null
				&& shopBranchDetails.getLatitude().length() > 0 && shopBranchDetails.getLongitude().length() > 0) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	/* 更新距离 */

	public static String update_Location(ShopBranch nearestShop, TLocation tlocation){
		
		String strdistance = "";
		
		// The user's coordinates are passed as point 1, so they are the ones getDistance
		// transforms. The shop's coordinates are used as stored.
		if (checkTLocationLocationInfo(tlocation) && checkShopBranchLocationInfo(nearestShop)) {

			try {
				double tLatitude = Double.valueOf(tlocation.getLatitude());
				double tLongitude = Double.valueOf(tlocation.getLongitude());
				
				double nearestLat = Double.valueOf(nearestShop.getLatitude());
				double nearestLong = Double.valueOf(nearestShop.getLongitude());
				
				double distance = getDistance(tLongitude, tLatitude, nearestLong, nearestLat);

				strdistance = getStrDistance(distance);
				// A distance of zero, such as for identical points, returns "0m" but leaves the
				// shop's distance untouched.
				if (distance > 0) {
					nearestShop.setDistance(strdistance);
				}
			}
			catch (Exception e) {}
		}
		
		return strdistance;
		
	}
	
	public static String update_Location_Shop(FavoritedShop favoritedShop, TLocation tlocation){
		
		String strdistance = "";
		
		if (checkTLocationLocationInfo(tlocation) && checkFavoritedShopLocationInfo(favoritedShop)) {

			try {
				double tLatitude = Double.valueOf(tlocation.getLatitude());
				double tLongitude = Double.valueOf(tlocation.getLongitude());
				
				double nearestLat = Double.valueOf(favoritedShop.getLatitude());
				double nearestLong = Double.valueOf(favoritedShop.getLongitude());
				
				double distance = getDistance(tLongitude, tLatitude, nearestLong, nearestLat);

				strdistance = getStrDistance(distance);
				if (distance > 0) {
					favoritedShop.setDistance(strdistance);
				}
			}
			catch (Exception e) {}
		}
		
		return strdistance;
		
	}
	
	public static String update_Location_ShopBranchDetails(ShopBranchDetails shopBranchDetails, TLocation tlocation){
		
		String strdistance = "";
		
		if (checkTLocationLocationInfo(tlocation) && checkFavoritedShopBranchDetailsLocationInfo(shopBranchDetails)) {

			try {
				double tLatitude = Double.valueOf(tlocation.getLatitude());
				double tLongitude = Double.valueOf(tlocation.getLongitude());
				
				double nearestLat = Double.valueOf(shopBranchDetails.getLatitude());
				double nearestLong = Double.valueOf(shopBranchDetails.getLongitude());
				
				double distance = getDistance(tLongitude, tLatitude, nearestLong, nearestLat);

				strdistance = getStrDistance(distance);
				if (distance > 0) {
					shopBranchDetails.setDistance(strdistance);
				}
			}
			catch (Exception e) {}
		}
		
		return strdistance;
		
	}
	
	/* 坐标转换 */

	/* GCJ-02 坐标转换为 百度坐标系，返回 {bd_lat, bd_lon} */
	public static double[] bd_encrypt(double gg_lat, double gg_lon, double bd_lat, double bd_lon) {
		double x = gg_lon, y = gg_lat;
		// Converts to polar form, nudges the radius and angle by small terms driven by the other
		// coordinate, then converts back and shifts by fixed offsets.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		bd_lon = z * Math.cos(theta) + 0.0065;
		bd_lat = z * Math.sin(theta) + 0.006;
		return new double[] { bd_lat, bd_lon };
	}

	/* 百度坐标系 转换为 GCJ-02 坐标，返回 {gg_lat, gg_lon} */
	public static double[] bd_decrypt(double bd_lat, double bd_lon, double gg_lat, double gg_lon) {
		// Works through bd_encrypt in reverse order. It removes the offsets first, then subtracts
		// the same radius and angle nudges, here computed from the shifted values.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		gg_lon = z * Math.cos(theta);
		gg_lat = z * Math.sin(theta);
		return new double[] { gg_lat, gg_lon };
	}

	/**
	 * Applies the same formula as bd_encrypt to a TLocation's strings. If parsing fails, or
	 * tlocation is null, the returned TLocation gets no coordinates from this method.
	 */
	public static TLocation bd_encrypt_tlocation(TLocation tlocation) {
		TLocation bdtlocation = new TLocation();
		
		try {
			double tLatitude = Double.valueOf(tlocation.getLatitude());
			double tLongitude = Double.valueOf(tlocation.getLongitude());
			
			double x = tLongitude, y = tLatitude;
			double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
			double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

			bdtlocation.setLongitude(String.valueOf(z * Math.cos(theta) + 0.0065));	
			bdtlocation.setLatitude(String.valueOf(z * Math.sin(theta) + 0.006));
		}
		catch (Exception e) {}

        return bdtlocation;
	}

	/**
	 * Rewrites the TMapInfo in place. A parse failure happens before either setter runs, so the
	 * object is left unchanged.
	 */
	public static void bd_decrypt_tlocation(TMapInfo tMpatInfo) {
		
		try {
			double bd_lat = Double.valueOf(tMpatInfo.getStrdLat());
			double bd_lon = Double.valueOf(tMpatInfo.getStrdlng());
			
			double x = bd_lon - 0.0065, y = bd_lat - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

			tMpatInfo.setStrdlng(String.valueOf(z * Math.cos(theta)));
			tMpatInfo.setStrdLat(String.valueOf(z * Math.sin(theta)));
		}
		catch (Exception e) {}
	}
	
	/* 获取距离 */

	private static final double EARTH_RADIUS = 6378137.0;

	/* 计算两点位置的距离，返回两点的距离，单位：米 */
	public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {

		// Point 1 is first run through the bd_encrypt formula, while point 2 is used as given. The
		// haversine formula then gives the central angle, which is scaled by EARTH_RADIUS.
		double x = longitude1, y = latitude1;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lat = z * Math.sin(theta) + 0.006;
		double bd_lon = z * Math.cos(theta) + 0.0065;
		
		double radLat1 = rad(bd_lat);
		double radLat2 = rad(latitude2);

		double a = radLat1 - radLat2;
		double b = rad(bd_lon) - rad(longitude2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places. For example, 1234.56789 becomes 1234.5679.
		s = (double) Math.round(s * 10000) / 10000;

		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	public static String getStrDistance(double distance) {
		
		DecimalFormat df0 = null;
		
		String strDistance = "";

		if (distance < 0) {
			strDistance = "0m";
		}

		// Below 1000 the value is rounded to whole meters, so 345.6 gives "346m". From 1000 up it
		// is shown in km with one decimal, so 1234 gives "1.2km". 100000 gives "100.0km", and
		// 100400 gives ">100km".
		if (distance < 1000) {
			df0 = new DecimalFormat("0"); // m
			int intdistance = Integer.parseInt(df0.format(distance));
			strDistance = intdistance + "m";
		} 
		else if (distance >= 1000) {
			double d = distance / 1000;
			if (d > 100) {
				strDistance = ">100km";
			} 
			else {
				strDistance = String.format("%.1f", d) + "km";
			}
		}

		return strDistance;
	}
	
	/* KM */

	public static String getStrDistanceKm(double distance) {
		
		DecimalFormat df0 = null;
		
		String strDistance = "";

		if (distance < 0) {
			strDistance = "0m";
		}

		// Takes kilometres. Under 1 km the value is converted to meters and bucketed by
		// getFuzzyDistance, so 0.55 gives 550 and then "600m". From 1 to 100 km it prints one
		// decimal, so 2.34 gives "2.3km".
		if (distance < 1) {
			df0 = new DecimalFormat("0"); // m
			int intdistance = Integer.parseInt(df0.format(distance * 1000));
			strDistance = getFuzzyDistance(intdistance);
		} 
		else if (distance >= 1) {
			if (distance > 100) {
				strDistance = ">100km";
			} 
			else {
				strDistance = String.format("%.1f", distance) + "km";
			}
		}
		
		return strDistance;
	}
	
	/**
	 * From 500 up, the value rounds up to the next 100 m step: 500 to 599 gives "600m" and 900 to
	 * 999 gives "1.0km". Anything under 500 gives "< 500m", and 1000 or more falls through every
	 * branch and keeps "0m".
	 */
	private static String getFuzzyDistance(int intdistance) {
		String strdistance = "0m";
		if (intdistance < 500) {
			strdistance = "< 500m";
		} 
		else {
			if (intdistance < 600) {
				strdistance = "600m";
			} 
			else {
				if (intdistance < 700) {
					strdistance = "700m";
				} 
				else {
					if (intdistance < 800) {
						strdistance = "800m";
					} 
					else {
						if (intdistance < 900) {
							strdistance = "900m";
						} 
						else {
							if (intdistance < 1000) {
								strdistance = "1.0km";
							}
						}
					}
				}
			}
		}
		
		return strdistance;
	}

}
