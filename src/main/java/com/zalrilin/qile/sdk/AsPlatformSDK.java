/*
 * Bridges game-side calls, mostly passed as JSON strings, to shared login, role and payment state
 * and to TAUploadData reporting, in an abstract base whose lifecycle and platform hooks are mostly
 * empty here. Login data lands in the static sdk_/game_ fields through gameSaveLoginInfo or
 * gameLogin. Role data goes into the RoleBean singleton through gameEnterServer, and purchase data
 * into the RolePayBean singleton through gameRechargeGoods. Game events and order results are
 * posted to one Handler, which routes them to uploadGameData or gamePaySDK. A purchase needs a
 * prior login, since gameRechargeGoods refuses to create an order while either openID is empty.
 */
package com.zalrilin.qile.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.bean.RoleBean;
import com.zalrilin.qile.bean.RolePayBean;
import com.zalrilin.qile.constants.ConstantGameEvent;
import com.zalrilin.qile.constants.ConstantPlatform;
import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.model.InstallApk;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.text.DecimalFormat;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AsPlatformSDK implements IPlatformSDK {

	private static final String TAG = "AsPlatformSDK";
	/**
	 * Static, so login state is shared by every instance and lasts until gameReturnLogin or the
	 * next gameSaveLoginInfo overwrites it; an empty sdk_openID or game_openID blocks order
	 * creation in gameRechargeGoods.
	 */
	public static String sdk_openID = "";
	public static String game_openID = "";
	public static String sdk_token = "";
	public static String sdk_timestamp = "";
	public static String sdk_login_extra = "";
	/**
	 * True from gameEnterServer until the next logout; gameSaveLoginInfo uses it to tell a
	 * re-login inside a running session, which sends the game back to login first.
	 */
	public static boolean isEnterServer = false;
	/**
	 * Singletons, so values written by one call remain for later calls, and keys missing from
	 * later JSON keep their earlier values.
	 */
	public static RoleBean roleBean = RoleBean.getInstance();
	public static RolePayBean rolePayBean = RolePayBean.getInstance();
	
	/**
	 * ConstantGameEvent codes only reach uploadGameData, where just EVENT_LOGOUT_SERVER does work;
	 * PAY_ORDER_SUCCESS and PAY_ORDER_FAIL end an order request started in gameRechargeGoods and
	 * always close the loading dialog first.
	 */
	Handler handler = new Handler() {
		// The no-argument Handler constructor binds to the Looper of the thread that builds this
		// object, so every case below runs on that thread, including messages posted from pool
		// threads in gameRechargeGoods.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//// sdk登录
			case ConstantGameEvent.EVENT_SDK_LOGIN_SUCCESS:
				uploadGameData(ConstantGameEvent.EVENT_SDK_LOGIN_SUCCESS, null);
				break;
			//// 创角上传
			case ConstantGameEvent.EVENT_CREATE_ROLE:
				uploadGameData(ConstantGameEvent.EVENT_CREATE_ROLE, null);
				break;
			//// 更新角色
			case ConstantGameEvent.EVENT_ENTER_SERVER:
				uploadGameData(ConstantGameEvent.EVENT_ENTER_SERVER, null);
				break;
			/// 更新角色等级
			case ConstantGameEvent.EVENT_UPDATE_LEVEL:
				uploadGameData(ConstantGameEvent.EVENT_UPDATE_LEVEL, null);
				break;
			case ConstantGameEvent.EVENT_PAY_OPEN:
				uploadGameData(ConstantGameEvent.EVENT_PAY_OPEN, msg.obj);
				break;
			case ConstantGameEvent.EVENT_PAY_SUCCESS:
				uploadGameData(ConstantGameEvent.EVENT_PAY_SUCCESS, msg.obj);
				break;
			case ConstantGameEvent.EVENT_PAY_FAIL:
				uploadGameData(ConstantGameEvent.EVENT_PAY_FAIL, msg.obj);
				break;
			//// sdk登出
			case ConstantGameEvent.EVENT_LOGOUT_SERVER:
				uploadGameData(ConstantGameEvent.EVENT_LOGOUT_SERVER, null);
				break;
			/// 退出游戏
			case ConstantGameEvent.EVENT_EXIT_GAME:
				uploadGameData(ConstantGameEvent.EVENT_EXIT_GAME, null);
				break;
			//// 支付订单创建成功
			case ConstantPlatform.PAY_ORDER_SUCCESS:
				ShowLoadingDialog.stopLoadingDialog();
				final PayOrderBean payOrderBeanGame = (PayOrderBean) msg.obj;
				// The listener turns each pay outcome back into a message (EVENT_PAY_OPEN,
				// EVENT_PAY_SUCCESS, EVENT_PAY_FAIL) that carries the same order bean.
				gamePaySDK(payOrderBeanGame, new PaySDKListener() {

					@Override
					public void paySDKOpen() {
						Message msg = new Message();
						msg.obj = payOrderBeanGame;
						msg.what = ConstantGameEvent.EVENT_PAY_OPEN;
						handler.sendMessage(msg);
					}

					@Override
					public void paySDKSuccess() {
						Message msg = new Message();
						msg.obj = payOrderBeanGame;
						msg.what = ConstantGameEvent.EVENT_PAY_SUCCESS;
						handler.sendMessage(msg);
					}

					@Override
					public void paySDKFail() {
						Message msg = new Message();
						msg.obj = payOrderBeanGame;
						msg.what = ConstantGameEvent.EVENT_PAY_FAIL;
						handler.sendMessage(msg);
					}
				});
				
				
				break;
			/// 支付错误
			case ConstantPlatform.PAY_ORDER_FAIL:
				ShowLoadingDialog.stopLoadingDialog();
				// A null order makes gamePaySDK show the order-error toast and return, so this is
				// the failure path the user sees.
				gamePaySDK(null,null);
				break;
			default:
				break;
			}
		}
	};
	

	///// 上传游戏信息
	public void uploadGameData(int type,Object obj) {
		// The obj argument, which carries the order bean for pay events, is not read by this base
		// body.
		LogUtil.i(TAG, "执行了uploadGameData,type = "+type);
		switch (type) {
		case ConstantGameEvent.EVENT_LOGOUT_SERVER:
			/// ta退出登录
			TAUploadData.getInstance().logout();
			break;
		default:
			break;
		}
	}

	//// 支付调起sdk
	public void gamePaySDK(PayOrderBean payOrderBean,PaySDKListener paySDKListener) {
		// Null comes from PAY_ORDER_FAIL; a real order is only logged here, and this base body
		// never calls the listener.
		if (payOrderBean == null) {
			MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "qile_pay_order_error"));
			return;
		}
		LogUtil.i(TAG, "执行了 paySDK, payOrderBean = "+payOrderBean.toString());
	}
	
	public PayOrderBean getPayOrderBean() {
		// Copies each order field value from rolePayBean into a new bean, so a later purchase that
		// overwrites the shared singleton leaves an order already handed to the handler unchanged;
		// role_lv, role_vip_lv and own_gem are not copied.
		PayOrderBean payOrderBean = new PayOrderBean();
		payOrderBean.channel_key = rolePayBean.channel_key;
		payOrderBean.open_id = rolePayBean.open_id;
		payOrderBean.role_id = rolePayBean.role_id;
		payOrderBean.role_name = rolePayBean.role_name;
		payOrderBean.server_id = rolePayBean.server_id;
		payOrderBean.server_name = rolePayBean.server_name;
		payOrderBean.store_price = rolePayBean.store_price;
		payOrderBean.store_unit = rolePayBean.store_unit;
		payOrderBean.store_name = rolePayBean.store_name;
		payOrderBean.store_id = rolePayBean.store_id;
		payOrderBean.get_goods = rolePayBean.get_goods;
		payOrderBean.extra_goods = rolePayBean.extra_goods;
		payOrderBean.pay_order = rolePayBean.pay_order;
		payOrderBean.pay_extra = rolePayBean.pay_extra;
		return payOrderBean;
	}
	
////=========GameSDK===========

		
	/**
	 * 验证是否使用 SDK
	 * */
	public boolean gameUseSDK() {
		// Also clears isEnterServer, so calling it marks the session as outside any server.
		isEnterServer = false;
		return true;
	}
	
	public void gameLogin(String loginParams) {
		try {
			JSONObject jsonObject = new JSONObject(loginParams);
			// The TYPE value is discarded, but a missing or non-integer TYPE throws, which leaves
			// both openIDs unchanged; otherwise USER_NAME becomes both the SDK and the game
			// openID.
			jsonObject.getInt("TYPE");
			game_openID = sdk_openID = jsonObject.getString("USER_NAME");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void gameLoginSDK() {
		isEnterServer = false;
	}
	
	public void gameLoginSDK(String loginParams) {

	}
	
	public void gameEnterServer(String gameRoleParams) {
		// Set before parsing, so a malformed string still leaves the session marked as inside a
		// server.
		isEnterServer = true;
		try {
			LogUtil.i(TAG, "执行了 gameEnterServer gameRoleParams : "+gameRoleParams);
			JSONObject jsonObject = new JSONObject(gameRoleParams);
			// Each key is optional and keeps its earlier value when absent; a value of the wrong
			// type throws midway, keeping the fields already written and skipping the TA login and
			// events below.
			if (jsonObject.has("CHANNEL_KEY")) {
				roleBean.channel_key = jsonObject.getString("CHANNEL_KEY");
			}
			if (jsonObject.has("OPEN_ID")) {
				roleBean.open_id = jsonObject.getString("OPEN_ID");
			}
			if (jsonObject.has("ROLE_ID")) {
				roleBean.role_id = jsonObject.getString("ROLE_ID");
			}
			if (jsonObject.has("ROLE_NAME")) {
				roleBean.role_name = jsonObject.getString("ROLE_NAME");
			}
			if (jsonObject.has("ROLE_CREATE_TIME")) {
				roleBean.role_create_time = jsonObject.getLong("ROLE_CREATE_TIME");
			}
			if (jsonObject.has("ROLE_NEW")) {
				roleBean.role_new = jsonObject.getBoolean("ROLE_NEW");
			}
			if (jsonObject.has("ROLE_LV")) {
				roleBean.role_lv = jsonObject.getInt("ROLE_LV");
			}
			if (jsonObject.has("ROLE_VIP_LV")) {
				roleBean.role_vip_lv = jsonObject.getInt("ROLE_VIP_LV");
			}
			if (jsonObject.has("SERVER_ID")) {
				roleBean.server_id = jsonObject.getInt("SERVER_ID");
			}
			if (jsonObject.has("SERVER_NAME")) {
				roleBean.server_name = jsonObject.getString("SERVER_NAME");
			}
			if (jsonObject.has("ARMY_GROUP_NAME")) {
				roleBean.army_group_name = jsonObject.getString("ARMY_GROUP_NAME");
			}
			if (jsonObject.has("OWN_GEM")) {
				roleBean.own_gem = jsonObject.getInt("OWN_GEM");
			}
			/// ta登录
			TAUploadData.getInstance().login(roleBean.role_id);
			if (roleBean.role_new) { // 新角色 ,创建角色
				// A new role sends EVENT_CREATE_ROLE before EVENT_ENTER_SERVER, and the handler keeps
				// that order.
				handler.sendEmptyMessage(ConstantGameEvent.EVENT_CREATE_ROLE);
			}
			handler.sendEmptyMessage(ConstantGameEvent.EVENT_ENTER_SERVER);
			LogUtil.i(TAG,roleBean.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "进入服务器异常gameEnterServer error");
		}
	}
	
	
	//// 支付数值
	public void gameRechargeGoods(String gamePayParams) {
		try {
			LogUtil.i(TAG, "执行了 gameRechargeGoods gamePayParams : "+gamePayParams);
			JSONObject jsonObject = new JSONObject(gamePayParams);
			// As in gameEnterServer, absent keys keep the earlier values in the shared
			// rolePayBean.
			if (jsonObject.has("CHANNEL_KEY")) {
				rolePayBean.channel_key = jsonObject.getString("CHANNEL_KEY");
			}
			if (jsonObject.has("OPEN_ID")) {
				rolePayBean.open_id = jsonObject.getString("OPEN_ID");
			}
			if (jsonObject.has("ROLE_ID")) {
				rolePayBean.role_id = jsonObject.getString("ROLE_ID");
			}
			if (jsonObject.has("ROLE_NAME")) {
				rolePayBean.role_name = jsonObject.getString("ROLE_NAME");
			}
			if (jsonObject.has("ROLE_LV")) {
				rolePayBean.role_lv = jsonObject.getInt("ROLE_LV");
			}
			if (jsonObject.has("ROLE_VIP_LV")) {
				rolePayBean.role_vip_lv = jsonObject.getInt("ROLE_VIP_LV");
			}
			if (jsonObject.has("SERVER_ID")) {
				rolePayBean.server_id = jsonObject.getInt("SERVER_ID");
			}
			if (jsonObject.has("SERVER_NAME")) {
				rolePayBean.server_name = jsonObject.getString("SERVER_NAME");
			}
			if (jsonObject.has("OWN_GEM")) {
				rolePayBean.own_gem = jsonObject.getInt("OWN_GEM");
			}
			if (jsonObject.has("STORE_PRICE")) {
				rolePayBean.store_price = jsonObject.getString("STORE_PRICE");
				// 转换为元
				Double doublePrice = Double.parseDouble(rolePayBean.store_price)/100;
				DecimalFormat df = new DecimalFormat("0.00");
				rolePayBean.store_price = df.format(doublePrice);
			}
			if (jsonObject.has("STORE_UNIT")) {
				rolePayBean.store_unit = jsonObject.getString("STORE_UNIT");
			}
			if (jsonObject.has("STORE_NAME")) {
				rolePayBean.store_name = jsonObject.getString("STORE_NAME");
			}
			if (jsonObject.has("STORE_ID")) {
				rolePayBean.store_id = jsonObject.getString("STORE_ID");
			}
			if (jsonObject.has("GET_GOODS")) {
				rolePayBean.get_goods = jsonObject.getString("GET_GOODS");
			}
			if (jsonObject.has("EXTRA_GOODS")) {
				rolePayBean.extra_goods = jsonObject.getString("EXTRA_GOODS");
			}
			// Checked after rolePayBean is updated, so a rejected purchase still leaves its values
			// in the singleton.
			if (IsEmpty.isEmpty(sdk_openID) || IsEmpty.isEmpty(game_openID)) {
				MakeText.toast(GameActivity.gameActivity, GetResource.getResourceString(GameActivity.gameActivity, "qile_pay_check_error"));
				return;
			}
			LogUtil.i(TAG, "支付sdk_openID = "+sdk_openID);
			LogUtil.i(TAG, "支付game_openID = "+game_openID);
			///// 创建支付订单
			ShowLoadingDialog.showLoadingDialog(GameActivity.gameActivity);
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

				@Override
				public void run() {
					// Example: channel_key "c1", server_id 3, store_id "g6", price "6.00", current
					// time T in milliseconds, role id "r9" and game openID "u1" give
					// "c1_3_g6_6.00_T_r9_u1"; the role id is read from roleBean, set in
					// gameEnterServer, not from the pay JSON.
					rolePayBean.pay_extra = rolePayBean.channel_key+"_"+rolePayBean.server_id+"_"+rolePayBean.store_id+"_"+rolePayBean.store_price+"_"+System.currentTimeMillis()+"_"+roleBean.role_id+"_"+game_openID;
					// URL_PAY_ORDER is filled by position, so its placeholders must match this
					// argument order; "remark" is passed as a fixed literal.
					final String payOrderUrl = String.format(HttpURL.URL_PAY_ORDER, rolePayBean.channel_key, game_openID, rolePayBean.server_id, rolePayBean.role_id, rolePayBean.store_id, "remark", rolePayBean.pay_extra);
					ThreadPoolUtil.threadCachedPool().execute(new Runnable() {

						@Override
						public void run() {
							// A blocking network call on a pool thread; an empty reply sends
							// PAY_ORDER_FAIL and ends with no order.
							String requestResult = new HttpManager(GameActivity.gameActivity).httpGET(payOrderUrl);
							LogUtil.i(TAG, "创建cp支付订单结果 : "+requestResult);
							if (IsEmpty.isEmpty(requestResult)) {
								handler.sendEmptyMessage(ConstantPlatform.PAY_ORDER_FAIL);
								return;
							}
							// The raw reply text is taken as the order id and is also stored on
							// rolePayBean.
							rolePayBean.pay_order = requestResult;
							PayOrderBean payOrderBean = getPayOrderBean();
							payOrderBean.pay_order = requestResult;
							// Only the copy gets the order id appended, so "..._u1" becomes
							// "..._u1_<reply>" while rolePayBean.pay_extra keeps the shorter form.
							payOrderBean.pay_extra = payOrderBean.pay_extra+"_"+payOrderBean.pay_order;
							Message message = new Message();
							message.what = ConstantPlatform.PAY_ORDER_SUCCESS;
							message.obj = payOrderBean;
							handler.sendMessage(message);
						}
					});
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "支付异常gameRechargeGoods error");
			// The error path also clears the loading dialog through PAY_ORDER_FAIL, which shows the
			// order error toast.
			handler.sendEmptyMessage(ConstantPlatform.PAY_ORDER_FAIL);
		}
	}

	
	/// sdk发送充值回调信息
	public void gameRechargeResultCallback(String gamePayCallbackParams) {
	}
	
	////// 更新角色等级
	public void gameLevelUp(int role_lv) {
		// Only the level changes; the handler forwards EVENT_UPDATE_LEVEL to uploadGameData.
		roleBean.role_lv = role_lv;
		handler.sendEmptyMessage(ConstantGameEvent.EVENT_UPDATE_LEVEL);
	}
	
	//// 返回游戏名称
	public String gameName() {
		return PackageBean.getInstance(GameActivity.gameActivity).getApkName();
	}
	
	
	//// 切换账号
	public void gameChangeAccount() {
		// Switching account is handled the same as returning to login: credentials are cleared and
		// a logout event is posted.
		gameReturnLogin();
	}
	
	////// 获取设备信息
	public String gameDevices() {
		DeviceBean deviceBean = new DeviceBean(GameActivity.gameActivity);
		LogUtil.i(TAG, "设备信息："+deviceBean.toString());
		String mac =deviceBean.getMac();
		String device_id =deviceBean.getDevice_id();
		int NETWORK = NetworkState.getNetWorkState(GameActivity.gameActivity);
		String PHONE_BRAND =deviceBean.getBrand();
		String PHONE_MODEL = deviceBean.getPhone_model();
		String PHONE_SYSTEM_VERSION =deviceBean.getDevice_version();
		// Stays empty if building the JSON throws, so callers get "" instead of partial data.
		String deviceParams ="";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MAC", mac);
			jsonObject.put("DEVICE_ID", device_id);
			// NETWORK is stored as the integer code returned by NetworkState.
			jsonObject.put("NETWORK", NETWORK);
			jsonObject.put("PHONE_BRAND", PHONE_BRAND);
			jsonObject.put("PHONE_MODEL", PHONE_MODEL);
			jsonObject.put("PHONE_SYSTEM_VERSION", PHONE_SYSTEM_VERSION);
			deviceParams = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.i(TAG, "执行了gameDevices ： "+deviceParams);
		return deviceParams;
	}
	
	
	//// 初始化成功
	public void gameInitSuccess() {
		
	}
	
	/**
	 *  游戏数据,角色简单信息
	 * */
	public void gameUserGameData(int type) {
		
	}
	
	//// 游戏数据,详情角色信息
	public void gameUserGameData(int type, String gameRoleDataParams) {
		
	}
	
	/**
	 * 保存游戏渠道、版本和服务器地址
	 * */
	public void gameControl(String gameParams) {
		try {
			JSONObject jsonObject = new JSONObject(gameParams);
			GameControlBean gameControlBean = GameControlBean.getInstance();
			// All three keys are required; a missing one throws, so keys set before it are written
			// and the rest keep their old values.
			gameControlBean.gameChannel = jsonObject.getString("CHANNEL_KEY");
			gameControlBean.gameVersion = jsonObject.getString("GAME_VERSION");
			gameControlBean.gameServer = jsonObject.getString("SERVER_IP");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "获取gameControl error");
		}
	}
	
	/**
	 * 游戏版本名称
	 * */
	public String gamePackageVersionName() {
		return PackageBean.getInstance(GameActivity.gameActivity).getVersionName();
	}
	
	
	/**
	 * 游戏版本号
	 * */
	public int gamePackageVersionCode() {
		return PackageBean.getInstance(GameActivity.gameActivity).getVersionCode();
	}
	
	
	/**
	 * 安装Apk
	 * */
	public void gameInstallAPK(String newPackagePath) {
		InstallApk.installApk(GameActivity.gameActivity, newPackagePath);
	}
	
	//// 数数事件埋点
	public void gameTATrackEvent(String eventName, String eventProperties) {
		// Splash and update events go through trackFirstEvent. create_role and role_login first
		// repeat the TA login with the current role id when one is known. Every other name is
		// tracked plainly.
		if ("ta_app_splash".equals(eventName) || "ta_app_update".equals(eventName)) {
			TAUploadData.getInstance().trackFirstEvent(eventName, eventProperties);
		} else if("create_role".equals(eventName) || "role_login".equals(eventName)){
			LogUtil.i(TAG, "执行了 数数事件：" + eventName + " ,role_id = "+roleBean.role_id);
			if (!IsEmpty.isEmpty(roleBean.role_id)) {
				TAUploadData.getInstance().login(roleBean.role_id);
			}
			TAUploadData.getInstance().trackEvent(eventName, eventProperties);
		}else {
			TAUploadData.getInstance().trackEvent(eventName, eventProperties);
		}
	}
	
	//// 数数设置静态属性
	public void gameTASuperProperties(String eventProperties) {
		try {
			JSONObject jsonObject= new JSONObject(eventProperties);
			if(jsonObject.has("account_id")){
				// Only an existing account_id is overwritten, with the current sdk_openID; input
				// without that key passes through unchanged, and input that cannot be parsed is
				// dropped with only a stack trace.
				jsonObject.put("account_id", sdk_openID);	
				TAUploadData.getInstance().setSuperProperties(jsonObject.toString());
			}else{
				TAUploadData.getInstance().setSuperProperties(eventProperties);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//// 数数设置用户属性
	public void gameTAUserProperties(String eventProperties, String eventType) {
		try {
			JSONObject jsonObject= new JSONObject(eventProperties);
			if(jsonObject.has("account_id")){
				// Same account_id rule as gameTASuperProperties, with eventType passed through
				// unchanged.
				jsonObject.put("account_id", sdk_openID);	
				TAUploadData.getInstance().userProperties(jsonObject.toString(), eventType);
			}else{
				TAUploadData.getInstance().userProperties(eventProperties, eventType);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	//// 游戏重启
	public void gameRestartAPP() {
		
		// getLaunchIntentForPackage returns null when the package has no launcher activity, and in
		// that case nothing happens.
		final Intent launchIntent = GameActivity.gameActivity.getApplication().getPackageManager().getLaunchIntentForPackage(GameActivity.gameActivity.getPackageName());
		if (launchIntent != null) {
			// The 500 ms delay is posted through a Handler created here, so this method must be
			// called on a thread that has a Looper.
			LogUtil.i(TAG, "执行了游戏重启，请稍后...");
			(new Handler()).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task; it is
					// started before the current process is killed below.
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					GameActivity.gameActivity.startActivity(launchIntent);// 重启游戏
					GameActivity.gameActivity.overridePendingTransition(0, 0);
					ActivityManager	activityManager = (ActivityManager) GameActivity.gameActivity.getSystemService(Context.ACTIVITY_SERVICE);
					activityManager.killBackgroundProcesses(GameActivity.gameActivity.getPackageName());// 关闭后台进程
					android.os.Process.killProcess(android.os.Process.myPid());///杀死进程
					System.exit(0);
					GameActivity.gameActivity.finish();
				}
			}, 500);
		}
	}
	
	///// 退出游戏
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, not only Back, calls exitGame; the base exitGame is empty and never
		// calls the listener, and returning false leaves the event unconsumed.
		exitGame(new ExitGameListener() {
			@Override
			public void exitSuccess() {
				handler.sendEmptyMessage(ConstantGameEvent.EVENT_EXIT_GAME);
			}
			@Override
			public void exitFail() {
			}
			@Override
			public void exitCancel() {
			}
		});
		return false;
	}
	
	public void exitGame(ExitGameListener exitGameListener) {
	}
	
	

	
	public void gameReturnLogin() {
		LogUtil.i(TAG, "执行了 gameReturnLogin，isEnterServer = " + AsPlatformSDK.isEnterServer);
		// Clears every cached credential and tells the JS side with empty strings before posting
		// the logout event; isEnterServer is cleared last.
		sdk_openID = "";
		game_openID = "";
		sdk_token = "";
		sdk_timestamp = "";
		sdk_login_extra = "";
		
		JsPlatform.gameSaveLoginInfo("", "", "", "");
		JsPlatform.gameReturnLogin();
		// EVENT_LOGOUT_SERVER runs the TA logout in uploadGameData.
		handler.sendEmptyMessage(ConstantGameEvent.EVENT_LOGOUT_SERVER);
		isEnterServer = false;
	}
	
	@Override
	public void gameSaveLoginInfo(String openID, String gameOpenID,String token, String timestamp, String extra) {
		// 令牌不写入日志
		LogUtil.i(TAG, "登录sdkOpenID = "+openID+" ,gameOpenID = " + gameOpenID + " ,sdkToken = " + (IsEmpty.isEmpty(token) ? "" : "***")+" ,sdkTimestamp = " + timestamp + " ,sdkExtra = " + extra);
		LogUtil.i(TAG, "执行了gameSaveLoginInfo，isEnterServer = " + isEnterServer);
		sdk_openID = openID;
		game_openID = gameOpenID;
		sdk_token = token;
		sdk_timestamp = timestamp;
		sdk_login_extra = extra;
		// A login that arrives while already inside a server is handled as an account switch: the
		// game returns to login and a logout is reported before the new credentials reach JS.
		if (isEnterServer) {
			JsPlatform.gameReturnLogin();
			handler.sendEmptyMessage(ConstantGameEvent.EVENT_LOGOUT_SERVER);
			isEnterServer = false;
		}
		// gameOpenID is stored in this class but is not passed to JS.
		JsPlatform.gameSaveLoginInfo(openID,token, timestamp, extra);
		// A login report (EVENT_SDK_LOGIN_SUCCESS) is sent only when an openID is present.
		if (!IsEmpty.isEmpty(openID)) {
			handler.sendEmptyMessage(ConstantGameEvent.EVENT_SDK_LOGIN_SUCCESS);
		}
	}
	
	@Override
	public void paySuccessSDK(String payParams) {
		
	}
	
	/**
	 * The base init never calls initListener.
	 */
	public void init(InitListener initListener) {
	}
	
	/**
	 * The lifecycle and activity callbacks from here to the end have empty bodies in this class.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}


	@Override
	public void onCreate() {
		
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}


	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		
	}


	@Override
	public void onNewIntent(Intent intent) {
		
	}


	@Override
	public void onBackPressed() {
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

	}


	@Override
	public void onSaveInstanceState(Bundle out) {
		
	}


	@Override
	public void onRestart() {
		
	}
}
