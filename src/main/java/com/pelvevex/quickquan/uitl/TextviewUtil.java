package com.pelvevex.quickquan.uitl;

import com.pelvevex.quickquan.help.TextHelper;

/**
 * TextView 显示文字处理
 */
public class TextviewUtil {

	/**
	 * 全角转半角并替换特殊符号（【】！：转成 []!:），使文字在 TextView 中正常排版
	 */
	public static String changeTextInfo(String text) {
		return TextHelper.stringFilter(TextHelper.ToDBC(text));
	}
}
