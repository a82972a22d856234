/*
 * Hosts the game inside the inherited AppActivity and routes its work to a channel-specific
 * platform SDK. SDKInit reads the SDK text and properties config, creates the SDK by class name
 * into a static field, and starts its init. The init result comes back through the handler:
 * success calls init() and failure shows a toast. Activity lifecycle callbacks and game calls are
 * forwarded to the SDK whenever it is loaded. showGameLogo and showLoading chain timed splash and
 * loading dialogs.
 */
package com.zalrilin.qile.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.dialog.ShowGameLogoDialog;
import com.zalrilin.qile.dialog.ShowLoadingDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.sdk.IPlatformSDK;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import org.cocos2dx.javascript.AppActivity;

public class GameActivity extends AppActivity {
	/**
	 * Set from getContext() inside SDKInit and read by the handler, the logo sequence and the
	 * loading dialog, so it is null until SDKInit has run.
	 */
	public static GameActivity gameActivity;
	/**
	 * Null until SDKInit loads the class, and it stays null if loading throws. Every forwarding
	 * method below checks it first, so with no SDK the calls do nothing or return a default.
	 */
	public static IPlatformSDK platformSDK;
	private static final String TAG = "GameActivity";

	@Override
	public void SDKInit() {
		super.SDKInit();
		LogUtil.i(TAG, "执行了SDKInit");
		try {
			gameActivity = (GameActivity) getContext();
			// The text and properties config are loaded before the SDK object is created.
			// ConfigPublic.getParam, used in showGameLogo, reads the properties loaded here.
			HttpURL.initSdkTxt(gameActivity);
			// 读取相关信息
			ConfigPublic.getInstance(gameActivity).getSDKconfig("qile_public.properties");
			// The platform SDK class is loaded by name, so each channel build can ship its own
			// PlatformSDK implementation without this class changing. If loading fails, the
			// exception is only printed and platformSDK stays null.
			platformSDK = (IPlatformSDK) Class.forName("com.zalrilin.qile.sdk.PlatformSDK").newInstance();
			// Runs only when every earlier step in the try succeeded, because any caught exception
			// jumps past it.
			performInit();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no SDK is loaded. The outcome arrives through InitListener, and both
	 * callbacks post a message instead of acting directly. That way init() and the toast run on
	 * the handler's thread, whatever thread the SDK calls back on.
	 */
	private void performInit() {
		if (platformSDK != null) {
			platformSDK.init(new InitListener() {
				@Override
				public void initSuccess() {
					// Applied on both success and failure so the game stays landscape either way.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					// Message 1 makes the handler call init().
					handler.sendEmptyMessage(1);
				}

				@Override
				public void initFail() {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					// Message 2 makes the handler show the init_fail toast.
					handler.sendEmptyMessage(2);
				}

			});
		}
	}

	/**
	 * Created with the no-argument Handler constructor during construction of the activity, so it
	 * is tied to that thread's looper. It understands only two codes: 1 for init success and 2 for
	 * failure. Any other value is ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				init();
				break;
			case 2:
				// The message text is looked up by resource name, so a build that ships a
				// different init_fail string changes the toast without a code change.
				MakeText.toast(gameActivity, GetResource.getResourceString(gameActivity, "init_fail"));
				break;
			}
		}
	};

	/*
	 * 显示游戏logo
	 */
	public void showGameLogo() {
		// 判断logo显示方式，系列产品或单品
		final String app_specialLogo = ConfigPublic.getParam("app_specialLogo");// 获取显示特殊logo标识，如果logo，这logo2中间显示特殊logo界面
		// true selects the centered single-image layout, and false (passed as !defaultImage below)
		// selects the named tiled layout.
		boolean defaultImage = true;
		// Only the exact value "logo" picks the tiled qile_logo_extra layout. For example, null,
		// "" and "logo2" all take this centered branch.
		if (IsEmpty.isEmpty(app_specialLogo) || !"logo".equals(app_specialLogo)) {// 单品显示方式，居中显示
			ShowGameLogoDialog.showGameLogoDialog(gameActivity, "", defaultImage);
		} else {// 系列产品显示方式，平铺显示
			final String layoutName = "qile_logo_extra";
			ShowGameLogoDialog.showGameLogoDialog(gameActivity, layoutName, !defaultImage);
		}

		// Timeline from the call: the first logo shows for 3000 ms. With no game_logo2 drawable,
		// loading shows from 3000 to 5000 ms. With game_logo2, the second logo shows from 3000 to
		// 6000 ms and loading from 6000 to 8000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowGameLogoDialog.stopGameLogoDialog();
				// 判断是否存在logo2
				int logo2ID = GetResource.getResourceDrawableID(gameActivity, "game_logo2");// 存在logo2，则需要显示二次logo
				// An ID of zero or less is treated as no second logo, so the sequence skips
				// straight to loading.
				if (logo2ID <= 0) {
					showLoading(2000);
				} else {
					View view;
					// 判断显示的logo2的方式
					if (!IsEmpty.isEmpty(app_specialLogo) && "logo2".equals(app_specialLogo)) {// 系列产品显示方式，指定固定显示
						view = View.inflate(gameActivity,
								GetResource.getResourceLayoutID(gameActivity, "qile_logo2_extra"), null);
					} else {// 单品显示方式，使用game_logo2作为背景
						view = View.inflate(gameActivity,
								GetResource.getResourceLayoutID(gameActivity, "qile_logo"), null);
						view.setBackgroundResource(
								GetResource.getResourceDrawableID(gameActivity, "game_logo2"));
					}
					// Replaces the activity's whole content view with the second logo, not a
					// dialog, so it stays in place after the loading dialog closes.
					setContentView(view);
					// 3s后显示加载界面
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showLoading(2000);
						}
					}, 3000);
				}
			}
		}, 3000);
	}

	/*
	 * 显示游戏加载界面
	 */
	public void showLoading(int time) {
		init();// 需要先调用这个界面再展示加载界面
		ShowLoadingDialog.showLoadingDialog(gameActivity);
		// time is in milliseconds. The dialog closes after that fixed delay, whatever state
		// loading is in.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowLoadingDialog.stopLoadingDialog();
			}
		}, time);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK gets both onCreate variants, the no-argument one first. It gets them only if
		// platformSDK is already set when onCreate runs.
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG, "执行了onCreate");
		if (platformSDK != null) {
			platformSDK.onCreate();
			platformSDK.onCreate(savedInstanceState);
		}
		// 禁止屏幕变暗
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	

	/**
	 * Each of these lifecycle overrides calls super first and then the SDK, except onDestroy and
	 * onBackPressed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i(TAG, "执行了onStart");
		if (platformSDK != null) {
			platformSDK.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG, "执行了onResume");
		if (platformSDK != null) {
			platformSDK.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(TAG, "执行了onPause");
		if (platformSDK != null) {
			platformSDK.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i(TAG, "执行了onStop");
		if (platformSDK != null) {
			platformSDK.onStop();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.i(TAG, "执行了onRestart");
		if (platformSDK != null) {
			platformSDK.onRestart();
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(TAG, "执行了onDestroy");
		// The SDK is destroyed before super.onDestroy, so its cleanup runs while the activity has
		// not yet passed through the base destroy logic.
		if (platformSDK != null) {
			platformSDK.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(TAG, "执行了onActivityResult");
		if (platformSDK != null) {
			platformSDK.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		LogUtil.i(TAG, "执行了onBackPressed");
		// The SDK is told before super.onBackPressed runs its default back handling. Back presses
		// are also seen by dispatchKeyEvent below, which may hand them to the SDK first.
		if (platformSDK != null) {
			platformSDK.onBackPressed();
		}
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.i(TAG, "执行了onConfigurationChanged");
		if (platformSDK != null) {
			platformSDK.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.i(TAG, "执行了onNewIntent");
		if (platformSDK != null) {
			platformSDK.onNewIntent(intent);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.i(TAG, "执行了onSaveInstanceState");
		if (platformSDK != null) {
			platformSDK.onSaveInstanceState(outState);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.i(TAG, "执行了onRestoreInstanceState");
		if (platformSDK != null) {
			platformSDK.onRestoreInstanceState(savedInstanceState);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtil.i(TAG, "执行了onWindowFocusChanged");
		if (platformSDK != null) {
			platformSDK.onWindowFocusChanged(hasFocus);
		}
	}
	
	@Override
	public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		LogUtil.i(TAG, "执行了onWindowAttributesChanged");
		if (platformSDK != null) {
			platformSDK.onWindowAttributesChanged(params);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtil.i(TAG, "执行了onRequestPermissionsResult");
		if (platformSDK != null) {
			platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// --------------------------------------游戏调用接口
	/*
	 * 游戏初始化成功
	 */
	public void gameInitSuccess() {
		// The game-facing calls below may arrive on a non-UI thread. Each one that returns nothing
		// logs its arguments and then posts the SDK call to the UI thread with runOnUiThread, so
		// the call returns before the SDK has acted. A missing SDK makes the posted task a no-op.
		LogUtil.i(TAG, "执行了 gameInitSuccess");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameInitSuccess();
				}
			}
		});
	}

	/*
	 * 游戏登录
	 */
	public void gameLogin(final String gameParams) {
		LogUtil.i(TAG, "执行了 gameLogin, gameParams = " + gameParams);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameLogin(gameParams);
				}
			}
		});
	}
	
	/*
	 * 游戏是否使用SDK
	 */
	public boolean gameUseSDK() {
		LogUtil.i(TAG, "执行了 gameUseSDK");
		// Runs synchronously on the caller's thread. With no SDK it returns true, unlike the
		// getters below, which fall back to 0 or "".
		return platformSDK != null ? platformSDK.gameUseSDK() : true;
	}
	
	/*
	 * 游戏调用SDK登录
	 */
	public void gameLoginSDK() {
		LogUtil.i(TAG, "执行了 gameLoginSDK");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameLoginSDK();
				}
			}
		});
	}

	/*
	 * 游戏调用SDK登录
	 */
	public void gameLoginSDK(final String gameParams) {
		// Same as the no-argument gameLoginSDK, but it passes the game's parameter string through
		// unchanged.
		LogUtil.i(TAG, "执行了 gameLoginSDK, gameParams = " + gameParams);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameLoginSDK(gameParams);
				}
			}
		});
	}
	
	/*
	 * 游戏进入服务器
	 */
	public void gameEnterServer(final String gameRoleParams) {
		LogUtil.i(TAG, "执行了 gameEnterServer, gameRoleParams = " + gameRoleParams);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameEnterServer(gameRoleParams);
				}
			}
		});
	}
	
	/*
	 * 游戏充值商品
	 */
	public void gameRechargeGoods(final String gamePayParams) {
		LogUtil.i(TAG, "执行了 gameRechargeGoods, gamePayParams = " + gamePayParams);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameRechargeGoods(gamePayParams);
				}
			}
		});
	}
	
	/*
	 * 游戏充值结果回调
	 */
	public void gameRechargeResultCallback(final String gamePayCallbackParams) {
		LogUtil.i(TAG, "执行了 gameRechargeResultCallback, gamePayCallbackParams = " + gamePayCallbackParams);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameRechargeResultCallback(gamePayCallbackParams);
				}
			}
		});
	}
	
	/*
	 * 游戏角色升级
	 */
	public void gameLevelUp(final int level) {
		// The level is passed to the SDK as given, with no range check.
		LogUtil.i(TAG, "执行了 gameLevelUp, level = " + level);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameLevelUp(level);
				}
			}
		});
	}
	
	/*
	 * 游戏切换账号
	 */
	public void gameChangeAccount() {
		LogUtil.i(TAG, "执行了 gameChangeAccount");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameChangeAccount();
				}
			}
		});
	}
	
	/*
	 * 游戏包版本号
	 */
	public int gamePackageVersionCode() {
		// The getters below call the SDK directly on the caller's thread, because they must return
		// a value; with no SDK loaded they return 0 or an empty string.
		LogUtil.i(TAG, "执行了 gamePackageVersionCode");
		return platformSDK != null ? platformSDK.gamePackageVersionCode() : 0;
	}
	
	/*
	 * 游戏包版本名
	 */
	public String gamePackageVersionName() {
		LogUtil.i(TAG, "执行了 gamePackageVersionName");
		return platformSDK != null ? platformSDK.gamePackageVersionName() : "";
	}
	
	/*
	 * 游戏名
	 */
	public String gameName() {
		LogUtil.i(TAG, "执行了 gameName");
		return platformSDK != null ? platformSDK.gameName() : "";
	}
	
	/*
	 * 游戏设备
	 */
	public String gameDevices() {
		LogUtil.i(TAG, "执行了 gameDevices");
		return platformSDK != null ? platformSDK.gameDevices() : "";
	}
	
	
	/*
	 * 游戏控制操作
	 */
	public void gameControl(final String params) {
		LogUtil.i(TAG, "执行了 gameControl, params = " + params);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameControl(params);
				}
			}
		});
	}
	
	/*
	 * 游戏通知安装APK
	 */
	public void gameInstallAPK(final String newPackagePath) {
		// Only the path string is handed on, and whatever happens with it is up to the SDK
		// implementation.
		LogUtil.i(TAG, "执行了 gameInstallAPK, newPackagePath = " + newPackagePath);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameInstallAPK(newPackagePath);
				}
			}
		});
	}
	
	/*
	 * 数据统计
	 */
	public void gameUserGameData(final int nid) {
		LogUtil.i(TAG, "执行了 gameUserGameData, nid = " + nid);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameUserGameData(nid);
				}
			}
		});
	}


	/*
	 * TA事件上报
	 */
	public void gameTATrackEvent(final String eventName, final String eventProperties) {
		// Both strings are passed unchanged and in the same order to the SDK's gameTATrackEvent.
		LogUtil.i(TAG, "执行了 gameTATrackEvent, eventName = " + eventName + " ,eventProperties = " + eventProperties);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameTATrackEvent(eventName, eventProperties);
				}
			}
		});
	}	

	/*
	 * TA公共属性
	 */
	public void gameTASuperProperties(final String eventProperties) {
		LogUtil.i(TAG, "执行了 gameTASuperProperties, eventProperties = " + eventProperties);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameTASuperProperties(eventProperties);
				}
			}
		});
	}
	
	/*
	 * TA用户属性
	 */
	public void gameTAUserProperties(final String userProperties, final String type) {
		// type travels unchanged beside the properties string, so the SDK can choose how the
		// properties are applied.
		LogUtil.i(TAG, "执行了 gameTAUserProperties, userProperties = " + userProperties + " ,type = " + type);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameTAUserProperties(userProperties, type);
				}
			}
		});
	}
	
	/*
	 * 数据统计（带属性）
	 */
	public void gameUserGameData(final int nid, final String properties) {
		// Overload of gameUserGameData(int) that also carries a properties string. Both take the
		// same UI-thread path.
		LogUtil.i(TAG, "执行了 gameUserGameData, nid = " + nid + " ,properties = " + properties);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameUserGameData(nid, properties);
				}
			}
		});
	}
	
	/*
	 * 游戏重启APP
	 */
	public void gameRestartAPP() {
		LogUtil.i(TAG, "执行了 gameRestartAPP");
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (platformSDK != null) {
					platformSDK.gameRestartAPP();
				}
			}
		});
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Keys other than back always take the base dispatch, unchanged.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first press of back goes to the SDK, and the SDK's return value decides
			// whether the event counts as handled. Repeats, key-up events and a press with no SDK
			// loaded take the default path.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				LogUtil.i(TAG, "执行了 dispatchKeyEvent");
				return platformSDK != null ? platformSDK.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
			} else {
				return super.dispatchKeyEvent(event);
			}
		}else{
			return super.dispatchKeyEvent(event);
		}
		
	}

	
}
