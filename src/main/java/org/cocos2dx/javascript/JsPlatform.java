/*
 * Connects the Cocos JavaScript layer and the Android game activity in both directions. The
 * methods in the first section are called from script. Each one logs its own name, then passes its
 * arguments unchanged to the method of the same name on the shared gameActivity, and returns that
 * method's result where there is one. The methods in the second section go the other way. Each
 * schedules a Runnable through the activity's runOnGLThread, which builds a JavaScript call string
 * and runs it with Cocos2dxJavascriptJavaBridge.evalString. Every string argument sent to script
 * is first escaped and quoted as a JS string literal.
 */
package org.cocos2dx.javascript;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsPlatform {

    private static final String TAG = "JsPlatform";

    /**
     * This is read once, when the class is first initialized, so GameActivity.gameActivity must
     * already be set by then. If that field is assigned or replaced later, this copy keeps the old
     * value, and every forwarder and scheduler below uses it.
     */
    public static GameActivity gameActivity = GameActivity.gameActivity;

    //===============js、java交互接口start=============================

    //游戏初始化资源完毕
    public static void gameInitSuccess() {
        LogUtil.i(TAG, "执行了 gameInitSuccess");
        gameActivity.gameInitSuccess();
    }

    // 判断是否使用 SDK
    public static boolean gameUseSDK() {
        LogUtil.i(TAG, "执行了 gameUseSDK");
        // The boolean comes entirely from the activity and goes back to the script caller as-is.
        return gameActivity.gameUseSDK();
    }

    //调用 Java 的 gameLogin() 方法
    public static void gameLogin(String gameParams) {
        LogUtil.i(TAG, "执行了 gameLogin");
        gameActivity.gameLogin(gameParams);
    }

    //调用 Java 的 gameLoginSDK() 方法
    public static void gameLoginSDK() {
        LogUtil.i(TAG, "执行了 gameLoginSDK");
        gameActivity.gameLoginSDK();
    }

    //调用 Java 的 gameLoginSDK() 方法
    public static void gameLoginSDK(String gameParams) {
        // This overload of gameLoginSDK takes a string, and it is the only forwarder that also
        // writes its argument into the log line.
        LogUtil.i(TAG, "执行了 gameLoginSDK, gameParams = " + gameParams);
        gameActivity.gameLoginSDK(gameParams);
    }

    public static void gameEnterServer(String gameRoleParams) {
        LogUtil.i(TAG, "执行了 gameEnterServer");
        gameActivity.gameEnterServer(gameRoleParams);
    }

    public static void gameRechargeGoods(String gamePayParams) {
        LogUtil.i(TAG, "执行了 gameRechargeGoods");
        gameActivity.gameRechargeGoods(gamePayParams);
    }

    public static void gameRechargeResultCallback(String gamePayCallbackParams) {
        LogUtil.i(TAG, "执行了 gameRechargeResultCallback");
        gameActivity.gameRechargeResultCallback(gamePayCallbackParams);
    }

    public static void gameLevelUp(int level) {
        LogUtil.i(TAG, "执行了 gameLevelUp");
        gameActivity.gameLevelUp(level);
    }

    public static void gameChangeAccount() {
        LogUtil.i(TAG, "执行了 gameChangeAccount");
        gameActivity.gameChangeAccount();
    }

    public static int gamePackageVersionCode() {
        LogUtil.i(TAG, "执行了 gamePackageVersionCode");
        // The int version code is returned to script directly, with no conversion here.
        return gameActivity.gamePackageVersionCode();
    }

    public static String gamePackageVersionName() {
        LogUtil.i(TAG, "执行了 gamePackageVersionName");
        return gameActivity.gamePackageVersionName();
    }

    //游戏名字
    public static String gameName() {
        LogUtil.i(TAG, "执行了 gameName");
        return gameActivity.gameName();
    }

    //手机设备信息
    public static String gameDevices() {
        LogUtil.i(TAG, "执行了 gameDevices");
        return gameActivity.gameDevices();
    }

    /**
     * 调用 Java 的 控制 方法
     *
     * @param params 传递给 Java 的参数
     */
    public static void gameControl(String params) {
        LogUtil.i(TAG, "执行了 gameControl");
        gameActivity.gameControl(params);
    }

    /**
     * 游戏更新 APP
     *
     * @param newPackagePath 新版本 APK 路径
     */
    public static void gameInstallAPK(String newPackagePath) {
        LogUtil.i(TAG, "执行了 gameInstallAPK");
        gameActivity.gameInstallAPK(newPackagePath);
    }

    /**
     * 上报账号的游戏状态
     *
     * @param userGameStatus 该账号的游戏状态
     */
    public static void gameUserGameData(int userGameStatus) {
        LogUtil.i(TAG, "执行了 gameUserGameData");
        gameActivity.gameUserGameData(userGameStatus);
    }

    public static void gameTATrackEvent(String eventName, String eventProperties) {
        LogUtil.i(TAG, "执行了 gameTATrackEvent");
        // Both strings are forwarded as given, with no parsing or validation at this layer.
        gameActivity.gameTATrackEvent(eventName, eventProperties);
    }

    public static void gameTASuperProperties(String superProperties) {
        LogUtil.i(TAG, "执行了 gameTASuperProperties");
        gameActivity.gameTASuperProperties(superProperties);
    }

    public static void gameTAUserProperties(String userProperties, String type) {
        LogUtil.i(TAG, "执行了 gameTAUserProperties");
        gameActivity.gameTAUserProperties(userProperties, type);
    }

    public static void gameUserGameData(int userGameStatus, final String msg) {
        LogUtil.i(TAG, "执行了 gameUserGameData");
        // This second gameUserGameData overload adds a message. Both overloads log the same text,
        // so the log alone does not show which one ran.
        gameActivity.gameUserGameData(userGameStatus, msg);
    }

    public static void gameRestartAPP() {
        LogUtil.i(TAG, "执行了 gameRestartAPP");
        gameActivity.gameRestartAPP();
    }

    //===============js、java交互接口end=============================

    //===============java调用js接口start=============================

    //退回登录界面
    public static void gameReturnLogin() {
        // The work is handed to runOnGLThread instead of being run inline, so this method returns
        // before the script call is evaluated.
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameReturnLogin");
                // The call string is a constant, so there is nothing to escape.
                Cocos2dxJavascriptJavaBridge.evalString("SDKManager.java_call_js.GameReturnLogin();");
            }
        });
    }

    /**
     * 保存登录的信息
     *
     * @param sdkOpenID    使用使用的 SDK UID
     * @param sdkToken     使用使用的 SDK TOKEN
     * @param sdkTimestamp 登录发生时的时间戳
     * @param sdkExtra     SDK 任何需要保存的参数
     */
    public static void gameSaveLoginInfo(final String sdkOpenID, final String sdkToken, final String sdkTimestamp, final String sdkExtra) {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameSaveLoginInfo(final String sdkOpenID, final String sdkToken, final String sdkTimestamp, final String sdkExtra)");
                // 转义反斜杠和双引号, 作为 JS 字符串字面量
                String sOpenID = (sdkOpenID.replace("\\", "\\\\").replace("\"", "\\\""));
                sOpenID = "\"" + sOpenID + "\"";

                String sToken = (sdkToken.replace("\\", "\\\\").replace("\"", "\\\""));
                sToken = "\"" + sToken + "\"";

                String sTimestamp = (sdkTimestamp.replace("\\", "\\\\").replace("\"", "\\\""));
                sTimestamp = "\"" + sTimestamp + "\"";

                String sExtra = (sdkExtra.replace("\\", "\\\\").replace("\"", "\\\""));
                sExtra = "\"" + sExtra + "\"";
                // The token is logged as "***" so the real value stays out of the log, while the
                // evalString below still receives sToken.
                LogUtil.i(TAG, "执行了 SDKManager.java_call_js.GameSaveLoginInfo(" + sOpenID + ",\"***\"," + sTimestamp + "," + sExtra + ");");
                // The arguments reach script in the order open ID, token, timestamp, extra, each
                // as a quoted string.
                Cocos2dxJavascriptJavaBridge.evalString("SDKManager.java_call_js.GameSaveLoginInfo(" + sOpenID + "," + sToken + "," + sTimestamp + "," + sExtra + ");");
            }
        });
    }

    /**
     * @param useSDKCheckIDCard 是否使用 SDK 的实名制接口
     * @param birthday          实名制验证成功时的生日
     * @param sdkUid            SDK UID
     */
    public static void gameAntiAddiction(final String useSDKCheckIDCard, final String birthday, final String sdkUid) {
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "执行了 gameAntiAddiction(final String useSDKCheckIDCard, final String birthday, final String sdkUid)");
                // 转义反斜杠和双引号, 作为 JS 字符串字面量
                String _useSDKCheckIDCard = (useSDKCheckIDCard.replace("\\", "\\\\").replace("\"", "\\\""));
                // The flag is quoted like the other arguments, so script receives a string such as
                // "true", not a boolean.
                _useSDKCheckIDCard = "\"" + _useSDKCheckIDCard + "\"";

                String _birthday = (birthday.replace("\\", "\\\\").replace("\"", "\\\""));
                _birthday = "\"" + _birthday + "\"";

                String _sdkUid = (sdkUid.replace("\\", "\\\\").replace("\"", "\\\""));
                _sdkUid = "\"" + _sdkUid + "\"";

                LogUtil.i(TAG, "执行了 gg.sdkMgr.gameAntiAddiction(" + _useSDKCheckIDCard + "," + _birthday + "," + _sdkUid + ");");
                // This targets gg.sdkMgr, a different script object from the
                // SDKManager.java_call_js used by the other two Java-to-JS calls.
                Cocos2dxJavascriptJavaBridge.evalString("gg.sdkMgr.gameAntiAddiction(" + _useSDKCheckIDCard + "," + _birthday + "," + _sdkUid + ");");
            }
        });
    }

    //===============java调用js接口end=============================

}
