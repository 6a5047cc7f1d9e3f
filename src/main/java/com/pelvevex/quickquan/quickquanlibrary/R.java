package com.pelvevex.quickquan.quickquanlibrary;

/**
 * 自动生成 ，不用改
 * 
 */
public final class R {
	public static final class color {
		public static final int librarytransphelf = 0x7f08003e;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020067;
	}

	public static final class string {
		public static final int app_name = 0x7f0b0085;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0c00fe;
		public static final int AppTheme = 0x7f0c00ff;
		public static final int DialogTheme = 0x7f0c0100;
	}
}
