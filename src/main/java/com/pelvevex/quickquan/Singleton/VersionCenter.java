/*
 * Works out, once per process, the API version and the base URLs the app sends requests to. The
 * backend host is read from the quickquan.host system property when the class is initialized, with
 * a fixed fallback. The constructor picks production or test paths by checking whether DeBugSwitch
 * reports ProductionServer. Values are computed once in the constructor, and the getters only
 * return them.
 */
package com.pelvevex.quickquan.Singleton;

import com.pelvevex.quickquan.help.DeBugSwitch;
import com.pelvevex.quickquan.uitl.DeviceUtil;

/**版本中心：管理API版本信息*/

public class VersionCenter {
	private String device="Android";
	private String version="1.6";
	private String urlHeader="";
	private String urlHeadStatistics="";
	private String appVersion="1.0";
	
	/**
	 * Read once at class load, so setting the property afterwards does not change URLs already
	 * built.
	 */
	private static String Host=System.getProperty("quickquan.host","203.0.113.1");//后台地址由设置quickquan.host给出
	private static String APIVERSIONProduction="1.6";
	private static String APIVERSIONDevelopment="1.6";
	
	private VersionCenter(){
		this.appVersion=DeviceUtil.getAppVersion();// APP的版本
		InitApiVersion();//根据正式服务器与开发服务器取API版本号
		this.urlHeader=UrlHeader();
		this.urlHeadStatistics=UrlHeaderStatistics();
	}
	
	private static class SingletonHolder{
		private static VersionCenter instance=new VersionCenter();
	}

	public static VersionCenter getInstance(){
		return SingletonHolder.instance;
	}
	
	private String UrlHeader(){
		String temp="";
		// Any server model other than ProductionServer, including an unexpected value, selects the
		// kqapitest path.
		if(DeBugSwitch.getServerModel().equals("ProductionServer")){
			temp=UrlHeaderProduction();
		}else{
			temp=UrlHeaderDevelopment();
		}
		return temp;}
	private String UrlHeaderProduction(){
		return  "http://"+Host+"/kq/index.php/appapi/";
		}
	private String UrlHeaderDevelopment(){
		return "http://"+Host+"/kqapitest/index.php/appapi/";
		}
	
	
	private String UrlHeaderStatistics(){
		String temp="";
		if(DeBugSwitch.getServerModel().equals("ProductionServer")){
			temp= "http://"+Host+"/kqapitest/index.php/kqapi1_2/";
		}
		else{
			temp= "http://"+Host+"/kqapitest/index.php/kqapi1_2/";
		}
		return temp;
	} 
	
	
	private void InitApiVersion(){//版本信息
		if(DeBugSwitch.getServerModel().equals("ProductionServer")){
			this.version=APIVERSIONProduction;
			}
		else{
			this.version=APIVERSIONDevelopment;
			}
	}

	public  String getDeviceName() {
		return device;
	}
	public  String getAppVersion(){
		return appVersion;
	}
	public  String getApiVersion(){
		return version;
	}
	public  String getUrlHeader() {
		return urlHeader;
	}
	public  String getUrlHeadStatistics() {
		return urlHeadStatistics;
	}
}
