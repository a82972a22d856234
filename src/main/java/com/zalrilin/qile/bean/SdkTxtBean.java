/*
 * Shared holder for built-in SDK settings: PHP and Python server lists, a server name and an
 * on/off flag. All of them stay null or false until a caller sets them, and getInstance creates
 * the holder lazily.
 */
package com.zalrilin.qile.bean;

import java.util.ArrayList;

/**
 * 类说明：该类主要储存 SDK 内置的一些数据
 */
public class SdkTxtBean {
		
	// php 服务器
	public ArrayList<String> servers_php ; 	
	
	// python 服务器
	public ArrayList<String> servers_python;
	
	// 游戏服务器名字
	public String servers_name; 
	
	// 是否开启SDK的一些功能
	public boolean open; 
	
	private static SdkTxtBean sdkTxtBean;
	
	private SdkTxtBean(){}
	
	public static SdkTxtBean getInstance(){
		if( sdkTxtBean == null){
			synchronized (SdkTxtBean.class) {
				if( sdkTxtBean == null){
					sdkTxtBean = new SdkTxtBean();
				}				
			}
		}		
		return sdkTxtBean;
	}
	
}
