/*
 * Holds three static int status flags shared across screens, each starting at 0.
 */
package com.pelvevex.quickquan.uitl;

public class SettingUI {
	public static int Home_TitleBar_City_Status;
	public static int Home_GridView_Status;
	public static int Setting_Latter_Status;

}
