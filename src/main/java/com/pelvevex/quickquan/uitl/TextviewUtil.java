/*
 * Text helpers for TextView: normalising characters through TextHelper, choosing a font size from
 * the screen width, and colouring one substring.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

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

	/**
	 * 按屏幕宽度取字号（dip）：窄屏（小于 360dp）用 12，其余用 14
	 */
	public static int reSetTextSize(Activity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		// Pixels over density gives dp: 1080 px at density 3 is 360 dp, which picks 14, and 720 px
		// at density 2.25 is 320 dp, which picks 12.
		int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
		return widthDp < 360 ? 12 : 14;
	}

	/**
	 * 整段文字中的 colorText 一段用 rgb 颜色显示
	 */
	public SpannableStringBuilder drawable_Font_Color(String text, String colorText, int red, int green, int blue) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Only the first occurrence is coloured; when colorText does not occur, the text comes
		// back uncoloured.
		int start = text.indexOf(colorText);
		if (start != -1) {
			style.setSpan(new ForegroundColorSpan(Color.rgb(red, green, blue)), start,
					start + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}
}
