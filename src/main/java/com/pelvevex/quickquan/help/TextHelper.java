/*
 * Static text and view helpers for list items. They convert full-width characters before display,
 * cut a trailing newline, pick text colours and an expired badge from string flags equal to "1",
 * and truncate latitude and longitude strings. setTextToDBC chains ToDBC and then stringFilter, so
 * characters go from full-width to half-width first and the bracket clean-up runs second. No
 * method keeps state.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.TLocation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符处理
 */
public class TextHelper {
	
	/**
	 * 去掉文字的末尾换行
	 */
	public static String delete_Last_Back_N(String _text) {
		if (_text != null) {
			// Only the last two characters are searched, from index length-2, and the text is cut
			// at the first newline found there. Examples: "a\n\n" gives "a" and "ab\n" gives "ab".
			// Strings of length two or less are returned unchanged.
			if (_text.length() >2) {
				int index = _text.indexOf("\n",_text.length() - 2);
				if (index > 0) {
					_text = _text.substring(0, index);
				}
			}
		}
		return _text;
	}
	
    /** 
     * 自动将全角转化为半角
     * @param text 显示控件
     * @param str 字符串
     */
	public static void setTextToDBC(TextView text,String str) {
		// A null str leaves the TextView unchanged, while ToDBC itself would throw on null.
		if (str != null) {
			text.setText(stringFilter(ToDBC(str)));
		}
	}
	

	 /** 
     * 全角转化为半角
     * @param input 字符串
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000 and becomes an ASCII space. The values 65281
            // to 65374 (U+FF01 to U+FF5E) are the full-width ASCII forms and are shifted down by
            // 65248. Example: full-width A, 65313, becomes 65, 'A'.
            if (c[i] == 12288) {  
                c[i] = (char) 32;  
                continue;  
            }  
            if (c[i] > 65280 && c[i] < 65375) {  
                c[i] = (char) (c[i] - 65248);  
            }  
        }  
        return new String(c);  
    }  
    
	/**
	 * 替换 
	 */
	public static String stringFilter(String str) {
		// 处理中括号
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
		// The replacements above turn 【】 into [] and full-width ! and : into ASCII; in
		// setTextToDBC ToDBC has already done the last two. This pattern then deletes 『 and 』, and
		// trim strips leading and trailing whitespace.
		String regEx = "[『』]";  
		Pattern p = Pattern.compile(regEx);  
		Matcher m = p.matcher(str);  
		return m.replaceAll("").trim(); 
		}
	
	
	/**
	 * 显示过期图片
	 */
	public static void setIsExpired_Image(ImageView flag_image,String isExpired) {
		// Only the exact string "1" shows the badge. Null or any other value hides it with GONE,
		// so it takes no layout space.
		if (isExpired != null) {
			if (isExpired.equals("1")) {
				flag_image.setImageResource(R.drawable.icon_expired_flag);
				flag_image.setVisibility(View.VISIBLE);
				return;
			}
		}
		flag_image.setVisibility(View.GONE);
	}
	
	/**
	 * 设置已售罄黑色字体
	 */
	public static void setSellout_Black_Text_Color(Context mContext,TextView text,String isEvent,String isSellOut) {
		// isSellOut must be non-null, since equals is called on it; the same holds for the orange
		// and gray variants below.
		if (isSellOut.equals("1")) {
			text.setTextColor(mContext.getResources().getColor(R.color.sellout_gray_color));
		}else {
			text.setTextColor(mContext.getResources().getColor(R.color.light_black));
		}
	}
	/**
	 * 设置已售罄橙色字体
	 */
	public static void setSellout_Orange_Text_Color(Context mContext,TextView text,String isEvent,String isSellOut) {
		if (isSellOut.equals("1")) {
			text.setTextColor(mContext.getResources().getColor(R.color.sellout_gray_color));
		}else {
			text.setTextColor(mContext.getResources().getColor(R.color.text_orange_color));
		}
	}
	/**
	 * 设置已售罄灰色字体
	 */
	public static void setSellout_Gray_Text_Color(Context mContext,TextView text,String isEvent,String isSellOut) {
		if (isSellOut.equals("1")) {
			text.setTextColor(mContext.getResources().getColor(R.color.sellout_gray_color));
		}else {
			text.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
		}
	}

	/**
	 * 格式化地理位置，经纬度保留三位小数
	 * @param tLocation
	 * @return
	 */
	public static TLocation changeTLocation(TLocation tLocation) {
		try
		{
			// Returns the same object, changed in place. Null or empty coordinates leave it
			// untouched, and any exception is swallowed, so the caller always gets the original
			// reference back.
			if ((tLocation == null) || (tLocation.getLatitude() == null) || (tLocation.getLongitude() == null) || (tLocation.getLatitude().length() <= 0) || (tLocation.getLongitude().length() <= 0)) {
				return tLocation;
			}
			tLocation.setLatitude(changeTLocationInfo(tLocation.getLatitude()));
			tLocation.setLongitude(changeTLocationInfo(tLocation.getLongitude()));
		}
		catch (Exception e) {
		}
		return tLocation;
	}

	/**
	 * 截取到小数点后三位
	 * @param tLocationData
	 * @return
	 */
	public static String changeTLocationInfo(String tLocationData)
	{
		try
		{
			// Truncates rather than rounds, keeping three digits after the point: "31.234567"
			// becomes "31.234", while "31.23" and "31" are returned as they are. A null argument
			// throws inside the try and comes back as null.
			int index = tLocationData.indexOf(".");
			if ((index != -1) && (tLocationData.length() - index >= 4)) {
				tLocationData = tLocationData.substring(0, index + 4);
			}
		}
		catch (Exception e) {
		}
		return tLocationData;
	}
}
