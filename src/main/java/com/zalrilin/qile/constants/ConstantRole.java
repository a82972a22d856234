package com.zalrilin.qile.constants;

/**
 * 类说明：该 Constant 主要是用来 存储 角色基本信息的 常量 Key
 * 
 */
public class ConstantRole {
	
	// 渠道标识
	public static final  String CHANNEL_KEY = "CHANNEL_KEY";
	
	//平台用户id
	public static final String OPEN_ID = "OPEN_ID";    
	
	// 角色的ID
	public static final String ROLE_ID = "ROLE_ID";  
	
	// 角色名称
	public static  final  String ROLE_NAME = "ROLE_NAME";    	
	
	// 角色等级
	public static final String ROLE_LV = "ROLE_LV";    
	
	// 角色的vip级别
	public static final String ROLE_VIP_LV = "ROLE_VIP_LV";    
	
	// 角色拥有的货币数量 
	public static final String OWN_GEM = "OWN_GEM"; 
	
	// 角色创建时间
	public static final String ROLE_CREATE_TIME = "ROLE_CREATE_TIME"; 
	
	// 角色是否是创建角色
	public static final String ROLE_NEW = "ROLE_NEW"; 
	
	// 游戏区服标识
	public static final String SERVER_ID = "SERVER_ID"; 
	
	// 游戏区服名称
	public static final String SERVER_NAME = "SERVER_NAME"; 
	
	// 当前军团名字
	public static final String ARMY_GROUP_NAME = "ARMY_GROUP_NAME"; 
	
	// 结算金额
	public static final String STORE_PRICE = "STORE_PRICE";

	// 结算币种 人民币 CNY
	public static  final String STORE_UNIT = "STORE_UNIT"; 
	
	// 充值产品名
	public static  final String STORE_NAME = "STORE_NAME";
	
	//充值产品ID
	public static  final String STORE_ID = "STORE_ID"; 
	
	// 通过充值获得的货币数量
	public static  final String GET_GOODS = "GET_GOODS" ; 

	// 额外赠送的游戏道具数字
	public static  final String EXTRA_GOODS = "EXTRA_GOODS";

}
