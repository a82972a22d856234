package com.zalrilin.qile.constants;

/**
 * 类说明：该类 为平台定义常量 ，主要是用来和SDK交流的一些常量
 * 
 */
public class ConstantPlatform {
	
	// 查询订单成功
	public static final int PAY_ORDER_SUCCESS = 201;
	
	// 查询订单失败
	public static final int PAY_ORDER_FAIL = 202;

}
