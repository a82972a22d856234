package com.zalrilin.qile.constants;

/**
 * 类说明：该类 用于 上报用户游戏数据的事件 id，激活，注册、 玩转教程、留存、首冲 等
 * 
 */
public class ConstantUserGameData {
	
	
	// 曝光
	public static final int RES_LOADED = 101;
	
	// 进入游戏页 注册
	public static final int REGISTER = 102;
	
	// 游戏角色加入游戏 进入游戏
	public static final int ENTER_GAME = 103;
	
	//  点击开始玩转
	public static final int START_TRIAL = 104;
	    
	// 完成新手教程
	public static final int TUTORIAL_COMPLETION = 105;
	
	// 等级达到 1 级
	public static final int SPECIAL_LEVEL_1  = 106;
	
	// 第一天达到 20 级
	public static final int FIRST_DAY_UPDATE_TO_LEVEL1_20 = 107;
	
	// 次日留存
	public static final int RETAINED_2 = 108;
	
	// 三日留存
	public static final int RETAINED_3 = 109;
	
	// 七日留存
	public static final int RETAINED_7 = 110;
	
	// 等级达到 30 级
	public static final int UPDATE_TO_LEVEL_30 = 111;
	
	// 下单 唤醒充值界面
	public static final int CREATE_ORDER = 112;
	
	// 首充
	public static final int FIRST_RECHARGE = 113;
	
	// 充值
	public static final int PAY_SUCCESS = 114;
	
	// 第一天付费达到 20 元
	public static final int FIRST_DAY_RECHARGE_TO_VALUE_20 = 115;
		
	// 平台币消费
	public static final int FUNDS = 116;
		
	// 购买月卡
	public static final int BUY_MONTH_CARD = 117;

	// 大额充值
	public static final int BIG_RECHARGE = 118;
}
