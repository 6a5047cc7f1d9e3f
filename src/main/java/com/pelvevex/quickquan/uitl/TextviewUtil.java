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
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return TextHelper.stringFilter(new String(c));
	}
}
