/*
 * Gathers app-wide debug flags as mutable static fields and names the two server modes;
 * getServerModel returns the production mode whatever the flags hold.
 */
package com.pelvevex.quickquan.help;

public class DeBugSwitch {
	/**
	 *DevelopmentServer/ProductionServer
	 */
	public final static String SERVER_MODEL_DEVELOPMENT = "DevelopmentServer";
	public final static String SERVER_MODEL_PRODUCTION = "ProductionServer";
	public static boolean isClearCache = false;
	public static boolean isShowGuide = true;
	public static boolean isQuickLogDebug = false;
	public static boolean isPushDebugMode = false;
	public static boolean isAnalyticsDebugMode = false;

	public static String getServerModel(){
		return SERVER_MODEL_PRODUCTION;
	}
	
}
