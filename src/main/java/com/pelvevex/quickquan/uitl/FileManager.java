/*
 * Builds the directory for saved files: a non-empty static path wins and gets a trailing slash,
 * otherwise a per-package files folder under CommonUtil's root path is used, ending with a slash
 * only when an SD card is present.
 */
package com.pelvevex.quickquan.uitl;

public class FileManager {
	public static String path;

	public static String getSaveFilePath() {
		String filePath = null;
        if(path!=null&&!path.equals("")){
        	filePath = path+"/";
        }else {
			if (CommonUtil.hasSDCard()) {
 				filePath = CommonUtil.getRootFilePath()
						+ AppEnvironment.packageName + "/files/";
			} else {
				filePath = CommonUtil.getRootFilePath()
						+ AppEnvironment.packageName + "/files";
						
			}
			
		}
		return filePath;
	}

}
