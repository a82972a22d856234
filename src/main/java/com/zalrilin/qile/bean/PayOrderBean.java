/*
 * Plain holder for one recharge order that callers fill in field by field. String fields start
 * empty or "0", the currency starts as "CNY" and server_id starts at 0. It also carries a
 * PaySDKListener, which toString leaves out while printing every other field.
 */
package com.zalrilin.qile.bean;

import com.zalrilin.qile.listener.PaySDKListener;

/**
 * 类说明：该类专门存储 游戏充值 的信息
 * 
 */
public class PayOrderBean {

	// 渠道标识
	public String channel_key = "";
	
	// 平台用户id
	public String open_id = "";    
	 
	// 角色的ID
	public String role_id = ""; 
	
	// 角色名称
	public String role_name = "";  
	
	// 游戏区服标识
	public int server_id ; 
	
	// 游戏区服名称
	public String server_name = ""; 

	// 结算金额
	public String store_price = "0";  
	
	// 结算币种 CNY RMB
	public String store_unit = "CNY"; 	
	
	// 充值产品名
	public String store_name = ""; 
	
	// 充值产品ID
	public String store_id = "0"; 

	// 通过充值获得的氪金或其他道具的 数量
	public String get_goods = "0"; 
	
	// 额外赠送的氪金或其他道具的 数量
	public String extra_goods = "0"; 
	
	// cp订单号, 发货 cp_order
	public String pay_order = ""; 
	
	// 透传参数
	public String pay_extra = ""; 
	
	// SDK订单号
	public String sdk_order_id = ""; 
	
	/**
	 * Has no default, so it is null until a caller assigns it.
	 */
	public PaySDKListener paySDKListener ;		
	
	@Override
	public String toString() {
		return PayOrderBean.class.getSimpleName() + 
				" ： channel_key = " + channel_key + 
				" ,open_id = " + open_id +
				" ,role_id = " + role_id + 
				" ,role_name = " + role_name + 
				" ,server_id = " + server_id + 
				" ,server_name = " + server_name + 
				" ,store_price = " + store_price +
				" ,store_unit = " + store_unit +
				" ,store_name = " + store_name +
				" ,store_id = " + store_id +
				" ,get_goods = " + get_goods +
				" ,extra_goods = " + extra_goods +
				" ,pay_order = " + pay_order +
				" ,pay_extra = " + pay_extra +
				" ,sdk_order_id = " + sdk_order_id;
	}
	
}
