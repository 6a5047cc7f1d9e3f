/*
 * Stores a string map as one XML file in the app's files directory, with one cache element per
 * entry, the key as an attribute and the value as text. parseXml reads the whole map back, and
 * creatXml replaces the file with the given map, so callers update it by reading, changing the map
 * and writing all of it. Both methods are static synchronized, so within one process a read and a
 * write never overlap.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求缓存的 xml 文件读写（应用 files 目录下的 cache.xml，key → json）
 */
public class XmlUtil {

	private static final String FileName = "cache.xml";

	private static final String TagRoot = "caches";

	private static final String TagItem = "cache";

	private static final String AttrKey = "key";

	/**
	 * 读取缓存，文件不存在或读取失败时返回 null
	 */
	public static synchronized Map<String, String> parseXml(Context context) {
		File file = new File(context.getFilesDir(), FileName);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Map<String, String> map = new HashMap<String, String>();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only cache elements count, so the root and any other tags are skipped; a
				// repeated key keeps the last value read.
				if (eventType == XmlPullParser.START_TAG && TagItem.equals(parser.getName())) {
					String key = parser.getAttributeValue(null, AttrKey);
					// nextText leaves the parser on the element's end tag, so the next() below
					// continues after this entry.
					map.put(key, parser.nextText());
				}
				eventType = parser.next();
			}
			return map;
		} catch (Exception e) {
			// Any parse or IO failure gives null, the same result as a missing file, so callers
			// cannot tell the two apart.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 用整个 map 重写缓存文件
	 */
	public static synchronized void creatXml(Context context, Map<String, String> map) {
		FileOutputStream out = null;
		try {
			// Opening the stream truncates the existing file, so keys that are not in map are
			// dropped.
			out = new FileOutputStream(new File(context.getFilesDir(), FileName));
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, TagRoot);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				serializer.startTag(null, TagItem);
				serializer.attribute(null, AttrKey, entry.getKey());
				// A null value is written as empty text, so it reads back as an empty string
				// instead of null.
				serializer.text(entry.getValue() == null ? "" : entry.getValue());
				serializer.endTag(null, TagItem);
			}
			serializer.endTag(null, TagRoot);
			serializer.endDocument();
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
