package com.zalrilin.qile.bean;

/**
 * 类说明：角色充值 Bean
 * 
 */
public class RolePayBean {

	/**
	 * A single shared instance, so every caller reads and writes the same role and order fields.
	 */
	private static RolePayBean rolePayBean ; 
	
	private RolePayBean(){}
	
	/**
	 * Double-checked locking on a non-volatile field.
	 */
	public static RolePayBean getInstance(){
		if(rolePayBean == null){
			synchronized (RolePayBean.class) {
				if (rolePayBean == null) {
					rolePayBean = new RolePayBean();
				}				
			}
		}		
		return rolePayBean;
	}

	// 渠道标识
	public String channel_key = "";
	
	// 平台用户id
	public String open_id = "";    
	 
	// 角色的ID
	public String role_id = ""; 
	
	// 角色名称
	public String role_name = "";  	
	
	// 角色创建时间 类型 long
	public long role_create_time = 0;
	
	// 角色是否新的，true 新 false 流失回坑  类型 boolean
	public boolean role_new;
	
	// 角色等级，类型：int
	public int role_lv = 1;
	
	// 角色vip等级 类型 int
	public int role_vip_lv;
	
	// 游戏区服标识  类型 int
	public int server_id ; 
	
	// 游戏区服名称  String 
	public String server_name = ""; 
	
	// 角色拥有的氪金和钻石  类型 int 
	public int own_gem = 0; 	
	
	
	// 结算金额 类型 String
	public String store_price = "0";  
		
	// 结算币种 String， CNY RMB
	public String store_unit = "CNY"; 	
	
	// 充值产品名 String
	public String store_name = ""; 
	
	// 充值产品ID String
	public String store_id = "0"; 

	// 通过充值获得的氪金或其他道具的 数量 String
	public String get_goods = "0"; 
	
	// 额外赠送的氪金或其他道具的 数量
	public String extra_goods = "0"; 
	
	// cp订单号, 发货 cp_order
	public String pay_order = ""; 
	
	// 透传参数
	public String pay_extra = ""; 
	
	
	/**
	 * Unlike RoleBean, this has no army_group_name and no sdk_order_id, so neither is printed.
	 */
	@Override
	public String toString() {
		// Fields are printed as they are. The price and goods counts are strings that default to
		// "0".
		return RolePayBean.class.getSimpleName() +		
				" ： channel_key = " + channel_key + 
				" ,open_id = " + open_id +
				" ,role_id = " + role_id + 
				" ,role_name = " + role_name + 
				" ,role_create_time = " + role_create_time +
				" ,role_new = " + role_new +
				" ,role_lv = " + role_lv +
				" ,role_vip_lv = " + role_vip_lv + 
				" ,server_id = " + server_id +
				" ,server_name = " + server_name +				
				" ,own_gem = " + own_gem +
				" ,store_price = " + store_price +
				" ,store_unit = " + store_unit +
				" ,store_name = " + store_name +
				" ,store_id = " + store_id +
				" ,get_goods = " + get_goods +
				" ,extra_goods = " + extra_goods +
				" ,pay_order = " + pay_order +
				" ,pay_extra = " + pay_extra;
	}
}
