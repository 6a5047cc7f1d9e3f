package com.pelvevex.quickquan.uitl;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SystemTimeHelper {
	/**
	 * 获取系统系统时间
	 * @return yyyy-MM-dd HH:mm:ss类型的时间格式字符串
	 */
	public static String getSystemTime(){
		// Formats in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		
		return date;
	}
	
	/*
	 * 比较本地时间和服务器时间早晚，服务器数据是否最新
	 */
	public static boolean compareTime(String localTime, String httpTime)
	{
		boolean isNew = false;
		try {
			// 日期格式
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			// A string that fails to parse leaves its calendar at creation time, and the
			// comparison still runs.
			try {
				c1.setTime(df.parse(localTime));
				c2.setTime(df.parse(httpTime));
			} catch (ParseException e) {
				
			}
			// 比较
			int result = c1.compareTo(c2);
			// True only when the local time is strictly earlier; equal times give false.
			if (result != 0&& result<0) // 小于0，说明服务器时间大，
			{
				System.out.println("c1小于c2");
				isNew = true;
			}
		} catch (Exception e) {
		}
		return isNew;
	}
	
	
	/*
	 * 判断是否活动时间
	 */
	public static boolean isShowEvent(String startAt, String endAt)
	{
		boolean isShow = false;
		try {
			// 日期格式
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			try {
				c1.setTime(df.parse(startAt));
				c2.setTime(df.parse(endAt));
				long nowtime = System.currentTimeMillis();
				// Both bounds are exclusive. A parse failure leaves the result false.
				if (nowtime > c1.getTimeInMillis()&& nowtime < c2.getTimeInMillis()) // 当前时间大于开始时间，且小于结束时间 显示
				{
					isShow = true;
				}
			} catch (ParseException e) {
				
			}
		} catch (Exception e) {
		}
		return isShow;
	}
	
	/*
	 * 判断是否临近过期
	 */
	public static String isExpired(String endDate, String nowTime)
	{
		String isExpired = "0";
		// A date with no time part is taken as the last second of that day.
		if (endDate.indexOf(":") == -1) {
			endDate += " 23:59:59";
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date dtEndDate = df.parse(endDate);
			Date dtNowTime = df.parse(nowTime);
			
			// Integer division truncates toward zero. 47 hours left gives 1, so the result is "1".
			// 48 hours gives 2, so it is "0". Any time past the end gives "0". A
			// null endDate throws before the try.
			long days =(dtEndDate.getTime() - dtNowTime.getTime())/(1000 * 60 * 60 * 24);
			if (dtEndDate.getTime() >= dtNowTime.getTime() && days<2) {
				isExpired = "1";
			}
		}catch (Exception e) {
		}
		return isExpired;
	}
	
	
	/**
	 * 获取到当前时间的时间差
	 * @return String
	 */
	public static String getSubTime(String httpTime){
		String resultTime = null;
		try {
			resultTime = "";
			// 日期格式
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c2 = Calendar.getInstance();
			try {
				c2.setTime(df.parse(httpTime));
				// For example, 7200 seconds gives 2小时前. A future time is negative and gives 刚刚.
				// A parse failure gives "".
				long subTime = (System.currentTimeMillis() - c2.getTimeInMillis())/1000;
				if (subTime<60) {//小于1分钟
					resultTime = "刚刚";
				}else if (subTime<60*60) { //小于1小时
					resultTime = subTime/60+"分钟前";
				}else if (subTime<24*60*60) {//小于1天
					resultTime =subTime/(60*60)+"小时前";
				}else if (subTime<30*24*60*60) {//小于1个月
					resultTime = subTime/(24*60*60)+"天前";
				}else if (subTime<12*30*24*60*60) {//小于1年
					resultTime = subTime/(30*24*60*60)+"月前";
				}else if (subTime>=12*30*24*60*60) {
					resultTime = subTime/(12*30*24*60*60)+"年前";
				}
			} catch (ParseException e) {
				
			}
		} catch (Exception e) {
		}
		return resultTime;
	}
}
