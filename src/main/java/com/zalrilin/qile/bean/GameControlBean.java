/*
 * Shared holder for the game's current channel, server and version strings. getInstance creates it
 * lazily with double-checked locking, and callers read and write its public fields directly.
 */
package com.zalrilin.qile.bean;

import java.io.Serializable;

/**
 * 类说明：游戏 控制 Bean ，主要控制 游戏的一些基本信息
 */
public class GameControlBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private static GameControlBean gameControlBean;
	
	private GameControlBean(){}
	
	public static GameControlBean getInstance(){
		if( gameControlBean == null){
			synchronized (GameControlBean.class) {
				if( gameControlBean == null){
					gameControlBean = new GameControlBean();
				}
			}
		}
		return gameControlBean;
	}
	
	public String gameChannel;   // 游戏 当前 配置的渠道
	public String gameServer;     // 游戏 服务器
	public String gameVersion;  // 游戏 服务器版本

}
