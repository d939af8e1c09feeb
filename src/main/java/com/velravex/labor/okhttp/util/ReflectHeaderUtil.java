/*
 * Reads named public String fields from a class that is loaded by name at runtime, and builds a
 * yyyyMMddHHmmss time stamp shifted by the offset read from that class. Each getter goes through
 * getReflectValue, which loads the class, creates a fresh instance with its no-argument
 * constructor on every call and reads one field. A missing class or field, or a denied access, is
 * logged and returned as null.
 */
package com.velravex.labor.okhttp.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *反射调用三方包中接口
 */
public class ReflectHeaderUtil{
	/**
	 * log标志
	 */
	public static final String TAG = "ReflectHeaderUtil";

	public static final String reflectClass = "com.sh.reflect.ReflectHeader";


	public static String getRegionCode() {
		return getReflectValue("regionCode");
	}

	public static String getType() {
		return getReflectValue("tType");
	}


	/**
	 * 获取时间差
	 */
	public static String getDeltaTime(){
		return getReflectValue("deltaTime");
	}

	/**
	 * 获取加密版本号
	 */
	public static String getEncryptVersion(){
		return getReflectValue("encryptVersion");
	}

	public static String getU() {
		return getReflectValue("u");
	}

	private static String getReflectValue(String name) {
		String value = null;
		Class<?> cls;
		try {
			cls = Class.forName(reflectClass);
			Object obj = cls.newInstance();
			Field field = cls.getField(name);
			// A field whose value is not a String throws ClassCastException, which none of the
			// catches below handles.
			value = (String) field.get(obj);
		} catch (InstantiationException e) {
			LogUtils.i(TAG, "getRegionFlag InstantiationException");
		} catch (IllegalAccessException e) {
			LogUtils.i(TAG, "getRegionFlag IllegalAccessException");
		} catch (NoSuchFieldException e) {
			LogUtils.i(TAG, "getRegionFlag NoSuchFieldException");
		} catch (SecurityException e) {
			LogUtils.i(TAG, "getRegionFlag SecurityException");
		} catch (IllegalArgumentException e) {
			LogUtils.i(TAG, "getRegionFlag IllegalArgumentException");
		} catch (ClassNotFoundException e) {
			LogUtils.i(TAG, "getRegionFlag ClassNotFoundException");
		}
		return value;
	}

	/**
	 * The offset is added in milliseconds to the device clock. For example, "60000" gives a stamp
	 * one minute later, while a missing, blank or unparsable value leaves the offset at 0. The
	 * time zone is the device default.
	 */
	public static String getTimeStamp(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String strDeltaTime = getDeltaTime();
		long deltaTime = 0L;
		// parseLong does not trim, so a value with surrounding spaces passes this check but fails
		// to parse and falls back to 0.
		if(null != strDeltaTime&& strDeltaTime.trim().length() >0 ){
			try {
				deltaTime = Long.parseLong(strDeltaTime);
			}catch (Exception e){
				LogUtils.e(TAG, "tranfer error,strDeltaTime ="+ strDeltaTime);
				e.printStackTrace();
			}

		}else{
			LogUtils.e(TAG, "strDeltaTime is null = "+ strDeltaTime);
		}
		Date date = new Date();
		long systemTime = date.getTime();
		String timeStamp  = format.format(new Date(systemTime + deltaTime));
		LogUtils.i(TAG, "timeStamp"+timeStamp);
		return timeStamp;
	}


}
