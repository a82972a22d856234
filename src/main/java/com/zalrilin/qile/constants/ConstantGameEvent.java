package com.zalrilin.qile.constants;

/**
 * 类说明：该类静态变量主要存储 游戏的一些 事件的 id
 */
public class ConstantGameEvent {
	// SDK 登录
	public static final int EVENT_SDK_LOGIN_SUCCESS = 100;	
	
	// 创建一个游戏角色
	public static final int EVENT_CREATE_ROLE = 101;
	
	// 加入游戏服务器
	public static final int EVENT_ENTER_SERVER = 102;
	
	// 角色升级
	public static final int EVENT_UPDATE_LEVEL = 103;
	
	// 启动充值界面
	public static final int EVENT_PAY_OPEN = 104;
	
	// 充值成功
	public static final int EVENT_PAY_SUCCESS = 105;
	
	// 充值失败
	public static final int EVENT_PAY_FAIL = 106;
	
	// 退出某服以回到角色选择界面
	public static final int EVENT_LOGOUT_SERVER = 108;
	
	// 退出游戏
	public static final int EVENT_EXIT_GAME = 109;
	
}
