/*
 * Gathers device identity and build details for reporting. Most getters read a Build constant, a
 * system setting or a fixed string on every call, store it in the matching field and return it, so
 * each field holds only what was last fetched. The Context given to the constructor is kept in a
 * static field shared by all instances, and getDevice_id, getWifiInfo and getTelephonyManager
 * depend on it. createOnlyBuild joins imei, mac and android_id and hashes them, and toString calls
 * every getter, so it refreshes all fields at once.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;

/**
 * 类说明：该类专门保存设备信息 Bean
 */
public class DeviceBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static, so the most recent constructor call sets it for every instance; getDevice_id,
	 * getWifiInfo and the static getTelephonyManager throw NullPointerException if no DeviceBean
	 * has been built yet.
	 */
	private static Context mContext; 
	
	private String brand ; //品牌: 
	private String device_id; //android_id
	private String imei ;  // imei
	private String mac;  // mac 地址  
	private String only_build; // 由 imei、mac、android_id 生成的设备标示
	private String device; // 设备详细: htc_m9uhl
	private String device_version; // 设备详细: 4.4.2
	private String sdk_version; // sdk版本号: 19
	private String phone_model ; // 设备型号: HTC One_M9
	private String tel; // 电话号码
	private String imsi; // 唯一识别号
	private String cpu; //  cpu 类型
	private String phone_prodect; // 产品名称
	private String display; //  手机显示信息
		
	public static TelephonyManager tm ;
	public static WifiInfo wi ;	
	
	public DeviceBean(Context context){
		mContext = context;
		// getWifiInfo reads mContext, so it must run after the assignment above.
		wi = getWifiInfo(); // 获取 wifi 信息
	}
	
	
	public String getBrand() {
		brand = Build.BRAND;
		return brand;
	}

	public String getDevice_id() {
		device_id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);	
		return device_id;
	}

	public String getImei() {
		imei = "unkown";		
		return imei;
	}

	public String getMac() {
		// 取不到真实 mac 时使用默认 mac 加 android_id
		mac = "02:00:00:00:00:02_" + getDevice_id();
		
		StringBuffer buf = new StringBuffer();  
		NetworkInterface networkInterface;  
		try {  
			// eth1 is tried first and wlan0 only when eth1 is absent; when neither exists the
			// fallback built above is returned.
			networkInterface = NetworkInterface.getByName("eth1");  
	        if (networkInterface == null) {  
	            networkInterface = NetworkInterface.getByName("wlan0");  
	        }  
	        if (networkInterface == null) {  
	            return mac;
	        }  
  
	        byte[] addr = networkInterface.getHardwareAddress();  	
		    // An interface that reports an empty hardware address also yields the fallback.
		    if(addr.length==0) {
		    	return mac;
		    }			    	
		    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0a and 0xff give
		    // "0A:FF:", and the trailing colon is trimmed below to "0A:FF".
		    for (byte b : addr) {  
		        buf.append(String.format("%02X:", b));  
		    }  
		    
		    if (buf.length() > 0) {  
		        buf.deleteCharAt(buf.length() - 1);  
		    }  
		    // A read address equal to the fixed fallback prefix is not used, so the fallback
		    // joined with android_id stays the result.
		    if(!"02:00:00:00:00:02".equals(buf.toString())){
		    	mac = buf.toString();
		    }
		    
		} catch (Exception e) {
			e.printStackTrace();
			return mac;
		}
		return mac;
	}


	/**
	 * Nothing is cached: each call builds the hash again, which calls getImei, getMac and
	 * getDevice_id anew.
	 */
	public String getOnly_build() {
		only_build = createOnlyBuild();
		return only_build;
	}

	public String getDevice() {
		device = Build.DEVICE;
		return device;
	}

	public String getDevice_version() {
		device_version = Build.VERSION.RELEASE;
		return device_version;
	}

	public String getSdk_version() {
		sdk_version = String.valueOf(Build.VERSION.SDK_INT);
		return sdk_version;
	}
	
	public String getPhone_model() {
		phone_model =  Build.MODEL; 
		return phone_model;
	}

	public String getTel() {	
		tel = "unkown";		
		return tel;
	}

	public String getImsi() {
		imsi = "unkown";		
		return imsi;
	}

	public String getCpu() {
		cpu = Build.CPU_ABI;
		return cpu;
	}

	public String getPhone_prodect() {
		phone_prodect = Build.PRODUCT;
		return phone_prodect;
	}

	public String getDisplay() {
		display = Build.DISPLAY;
		return display;
	}

	public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
	
	public  WifiInfo getWifiInfo(){	
		return ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
	}
	
	

	/** 创建唯一标示 */
	public String createOnlyBuild(){
		// The three parts are joined with no separator, for example "unkown" + mac + android_id,
		// and the whole string is passed to MD5.getMD5.
		return MD5.getMD5(getImei() + 
				getMac() + 
				getDevice_id() );	  
	}
	
	
	/**
	 * Each getter refreshes its field as it goes, and getOnly_build runs getMac and getDevice_id a
	 * second time.
	 */
	public String toString(){
		return DeviceBean.class.getSimpleName() +
				" : brand = " + getBrand() + 
				" ,device_id = " + getDevice_id() +
				" ,imei = " + getImei() + 
				" ,mac = " + getMac() +
				" ,only_build = " + getOnly_build() + 
				" ,device = " + getDevice() + 
				" ,device_version = " + getDevice_version() + 
				" ,sdk_version = " + getSdk_version() +
				" ,phone_model = " + getPhone_model() + 
				" ,tel = " + getTel() +
				" ,imsi = " + getImsi() + 
				" ,cpu = " + getCpu() +
				" ,phone_prodect = " + getPhone_prodect() + 
				" ,display = " + getDisplay();
	}
}
