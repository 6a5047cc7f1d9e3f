/*
 * Turns Chinese text into lowercase pinyin without tones using pinyin4j, through one shared
 * instance that reuses one output format. getSelling works one character at a time. For a
 * character with several readings it takes the first; any character with no reading, or whose
 * lookup throws, is kept as is.
 */
package com.pelvevex.quickquan.uitl;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：搜索记录可以按拼音过滤
 */
public class CharacterParser {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private static class SingletonHolder {
		/**
		 * The holder idiom builds the instance on the first getInstance call, and class loading
		 * makes that lazy creation thread-safe.
		 */
		private static CharacterParser instance = new CharacterParser();
	}

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 整句转成拼音（小写、不带声调），汉字以外的字符原样保留，如 "快券a" 得到 "kuaiquana"
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			buffer.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return buffer.toString();
	}
}
