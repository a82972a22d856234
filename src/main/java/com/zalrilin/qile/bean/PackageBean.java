/*
 * Reports the app's display name, package name and version details. getInstance keeps one shared
 * instance but replaces the static Context on every call, so later lookups use the newest context.
 * Each getter fetches a fresh value and stores it in a public field. toString only prints those
 * fields, so it shows null or 0 for any getter that has not run yet.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

import java.io.Serializable;

/**
 * 类说明： 该 Bean 专门管理包信息，从中主要有 ，游戏包名 、 游戏版本 、游戏版本号 ，游戏名 等等
 * 
 */
public class PackageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String TAG = PackageBean.class.getSimpleName();
	
	private static Context mContext;
	
	private static PackageBean packageBean;
	
	private PackageBean(){}
	
	public static PackageBean getInstance(Context context){
		mContext = context;
		if( packageBean == null){
			synchronized (PackageBean.class) {
				if( packageBean == null){
					packageBean = new PackageBean();				
				}
			}
		} 
		return packageBean;
	}
 
	public String apkName ; // 此应用的名称
	public String packageName ; // 此应用的包名
	public String versionName ; // 此应用的版本号 ，是一个显示 String
	public int versionCode ;	// 此应用的版本号，是程序内部使用的 int 值
	
	public String getApkName() {
		// The display name comes from a string resource named "game_name" rather than from
		// PackageManager.
		apkName = GetResource.getResourceString(mContext, "game_name");
		LogUtil.i(TAG, "执行了 apkName = " + apkName);
		return apkName;
	}
	public String getPackageName() {
		packageName = mContext.getPackageName();		
		return packageName;
	}
	
	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		// If the lookup fails, the previous value is kept; it stays null until a lookup succeeds.
		if(info != null){
			versionName = info.versionName;
		}
		return versionName;
	}
	
	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		// On a failed lookup the last value is kept, which is 0 before any success.
		if(info != null){
			versionCode = info.versionCode;	
		}	
		return versionCode;
	}
	
	public PackageInfo getPackageInfo(){
		PackageInfo packageInfo = null;
		try {
			// A NameNotFoundException is printed and null is returned; both version getters check
			// for that null.
			packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {		
			e.printStackTrace();
		}	
		return packageInfo;	
	}
	
	public String toString(){
		return PackageBean.class.getSimpleName() + 
				" : apkName = " + apkName + 
				" ,packageName = " + packageName +
				" ,versionName = " + versionName + 
				" ,versionCode = " + versionCode;				
	}

}
