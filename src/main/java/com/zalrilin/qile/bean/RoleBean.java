/*
 * Single shared record of the current role's account, server and progress data, created lazily in
 * getInstance with double-checked locking. Callers write its public fields directly, so every
 * reader sees the latest values. Defaults are empty strings, level 1, create time 0, role_new
 * false, and 0 for VIP level, server id and gems.
 */
package com.zalrilin.qile.bean;

/**
 * 类说明：角色 Bean
 * 
 */
public class RoleBean {

	private static RoleBean roleBean ; 
	
	private RoleBean(){}
	
	public static RoleBean getInstance(){
		if(roleBean == null){
			synchronized (RoleBean.class) {
				if (roleBean == null) {
					roleBean = new RoleBean();
				}				
			}
		}		
		return roleBean;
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
	
	// 角色vip等级，类型：int
	public int role_vip_lv;
	
	// 游戏区服标识  类型 int
	public int server_id ; 
	
	// 游戏区服名称  String 
	public String server_name = ""; 
	
	// 当前军团名字   
	public String army_group_name = ""; 
	
	// 角色拥有的氪金和钻石  类型 int 
	public int own_gem = 0; 	
	
	
	@Override
	public String toString() {
		// Every field is printed in declaration order, after a full-width colon.
		return RoleBean.class.getSimpleName() +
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
				" ,army_group_name = " + army_group_name + 
				" ,own_gem = " + own_gem;
	}
}
