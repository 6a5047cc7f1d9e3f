/*
 * Deletes a file or a whole directory tree depth-first, children before their parent, because
 * File.delete removes a directory only when it is empty. A plain file works too, since listFiles
 * returns null for it.
 */
package com.pelvevex.quickquan.uitl;

import java.io.File;

/**
 * 文件操作
 */
public class FileHelper {

	/**
	 * 删除目录及其下所有文件
	 */
	public static void deleteDirectory(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
