package com.pelvevex.quickquan.Manager;

import android.content.Context;

import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.MD5Util;
import com.pelvevex.quickquan.uitl.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps results in one XML map keyed by "key_" plus the URL's MD5. Every write rereads and
 * rewrites the whole map.
 */
public class CacheManager {
	private CacheManager(){
		
	}
	
	private static class SingletonHolder {
		private static CacheManager instance = new CacheManager();
	}
	
	public static CacheManager getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * StrJson 有效性验证方法
	 * @param strJson json 数据字符串
	 * @return 是否合法
	 */
	private static boolean isCorrectJson(String strJson) {
		boolean isCorrent = false;
		// Null, empty, a null parse result or a status other than 1 all count as invalid, and such
		// data is never cached.
		if(strJson != null && !"".equals(strJson)) {
			ReturnJsonData returnJsonData = Json_Data_Info.Return_Json(strJson);
			 if (returnJsonData != null
					 && returnJsonData.getStatus() == 1) {
				 isCorrent = true;
			 }
		}
		return isCorrent;
	}
	
	/**
	 * 生成Etag标签
	 * @param strJson  JSON字符串
	 * @return           MD5 值作为Etag值
	 */
	private static String createEtag(String strJson) {
		return MD5Util.stringToMD5(strJson);
	}
	
	/**
	 * 生成xml对象
	 * @param context    上下文
	 * @param strUrl  请求地址，作为key使用
	 * @param strJson 请求地址结果，作为值使用
	 */
	private static void updateXml(Context context, String strUrl, String strJson) {
		// Read-modify-write of the whole file. A null parse starts from an empty map, which is
		// then written back as the entire cache.
		Map<String,String> mapCache = XmlUtil.parseXml(context);
		if(mapCache == null) {
			mapCache = new HashMap<String,String>();
		}
		mapCache.put(initXmlKey(strUrl), escapingInput(strJson));
		XmlUtil.creatXml(context,mapCache);
	}
	
	/**
	 * 获取json实体
	 * @param context  上下文
	 * @param strUrl   地址
	 * @return           json 数据字符串
	 */
	private static String getStrJson(Context context, String strUrl) {
		String strJson = null;
		Map<String,String> mapCache = XmlUtil.parseXml(context);
		if(mapCache != null && strUrl != null) {
			strJson = mapCache.get(initXmlKey(strUrl));
		}
		// Returns null when the URL or the entry is missing, since escapingOutput passes null
		// through.
		return escapingOutput(strJson);
	}
	
	/**
	 * 获取缓存 
	 * @param context 上下文
	 * @param strUrl 地址
	 * @return   数据类型为Map<String,String>
	 *                     String      为 地址的MD5值   与地址一对一
	 *                     String      为 json形式的      String字符串
	 */
	private static Map<String,String> getMapCache(Context context, String strUrl) {
		// Never returns null, so getJson can call get on the result directly.
		Map<String,String> mapCache = XmlUtil.parseXml(context);
		if(mapCache == null) {
			mapCache = new HashMap<String,String>();
		}
		return mapCache;
	}
	
	/**
	 * 转换特殊字符，以便于存储到xml文件
	 * @param strUrl 输入字符串
	 * @return 输出字符串
	 */
	private static String escapingInput(String strUrl) {
		if (strUrl != null) {
			// "&" must be replaced first, or the ampersands added by the later replacements would
			// be escaped again, turning "<" into "&amp;lt;".
			strUrl = strUrl.replaceAll("&", "&amp;");
			strUrl = strUrl.replaceAll(">", "&gt;");
			strUrl = strUrl.replaceAll("<", "&lt;");
			strUrl = strUrl.replaceAll("‘", "&apos;");
			strUrl = strUrl.replaceAll("“", "&quot;");
			strUrl = strUrl.replaceAll("#", "&#35;");
		}
		return strUrl;
	}
	
	/**
	 * 转回本来字符
	 * @param strUrl 输入字符串
	 * @return 输出字符串
	 */
	private static String escapingOutput(String strUrl) {
		if (strUrl != null) {
			strUrl = strUrl.replaceAll("&gt;", ">");
			strUrl = strUrl.replaceAll("&lt;", "<");
			strUrl = strUrl.replaceAll("&apos;", "‘");
			strUrl = strUrl.replaceAll("&quot;", "“");
			strUrl = strUrl.replaceAll("&#35;", "#");
			// "&amp;" is restored last, so a stored "&amp;lt;" (originally the text "&lt;") comes
			// back as "&lt;" and not "<".
			strUrl = strUrl.replaceAll("&amp;", "&");
		}
		return strUrl;
	}
	
	/**
	 * 生成xml文件的key值
	 * @param strUrl  请求地址
	 * @return               为请求地址的 MD5 值
	 */
	private static String initXmlKey(String strUrl) {
		// A URL always maps to the same key, so a later write for it replaces the earlier entry.
		return "key_" + MD5Util.stringToMD5(strUrl);
	}
	
	/**
	 * 向缓存写入信息
	 * @param context    上下文
	 * @param strUrl  请求地址，key
	 */
	public static void writeEtag(Context context, String strUrl, String strJson) {
		// Written only for a non-null URL without "/login" and a response with status 1.
		if (strUrl != null
			&& isCorrectJson(strJson) 
			&& checkNeedCache(strUrl)) {
			String strEtag = createEtag(strJson);
			if (strEtag != null) {
				updateXml(context, strUrl, strJson);
			}
		}
	}
	
	/**
	 * 从缓存读取Etag信息
	 * @param context 上下文
	 * @param strUrl  请求地址，key
	 * @return          返回Etag值
	 */
	public static String getEtag(Context context,String strUrl) {
		String strEtag = null;
		// A null URL passes this check, but getStrJson then skips the lookup and returns null.
		if (checkNeedCache(strUrl)) {
			String strJson = getStrJson(context,strUrl);
			if (strJson != null) {
				// Hashes the unescaped cached text, so it equals createEtag of the string that was
				// written.
				strEtag = MD5Util.stringToMD5(strJson);
			}
		}
		return strEtag;
	}
	
	/**
	 * 从缓存获取Json实体信息
	 * @param context 上下文
	 * @param strUrl  请求地址，key
	 * @return          返回Json实体
	 */
	public static String getJson(Context context,String strUrl) {
		Map<String,String> mapCache = getMapCache(context,strUrl);
		return escapingOutput(mapCache.get(initXmlKey(strUrl)));
	}
	
	/**
	 * 验证该地址是否需要缓存
	 * @param strUrl 地址
	 * @return   true  --》  缓存
	 *                false --》不缓存
	 */
	public static boolean checkNeedCache(String strUrl) {
		boolean isNeedCache = false;
		if (strUrl == null) {
			// A null URL counts as cacheable. Any URL containing "/login" anywhere is excluded.
			isNeedCache = true;
		} else {
			if (strUrl.lastIndexOf("/login") == -1) {
				isNeedCache = true;
			}
		}
		return isNeedCache;
	}
}
