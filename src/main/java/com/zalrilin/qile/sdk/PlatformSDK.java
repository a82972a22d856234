/*
 * Connects the game to Google and Facebook sign-in, Google Play in-app billing checked by the game
 * server, and AppsFlyer and Firebase event logging. init builds the billing client, both sign-in
 * clients and the Facebook callback. gameLoginSDK starts a sign-in whose result comes back through
 * onActivityResult or the Facebook callback and is saved with gameSaveLoginInfo. gamePaySDK asks
 * the server for a product id on a pool thread, then the main-thread handler queries Play and
 * launches the purchase flow. Bought items go through handlePurchase to the confirm endpoint and
 * are consumed once the server answers success or duplicate, with each step reporting back through
 * numbered handler messages.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.PayOrderBean;
import com.zalrilin.qile.constants.ConstantGameEvent;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.PaySDKListener;
import com.zalrilin.qile.util.IsEmpty;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台接口实现
 */
public class PlatformSDK extends AsPlatformSDK {
    /**
     * Built in init; googleLogin uses it, so init must run before any Google login.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that onActivityResult matches to send the result to Google sign-in parsing;
     * every other code goes to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = "PlatformSDK";

    /**
     * Server endpoint that takes channel_key, store_price and store_id and answers with the Play
     * product id (payPoint) to buy.
     */
    private final String payLink = HttpURL.BASE_URL_PYTHON+"/thirdpay/web/tiefutu_pay";
    /**
     * Server endpoint that checks a Play purchase; a reply code of 1 or 2 lets the purchase be
     * consumed.
     */
    private final String confirmLink = HttpURL.BASE_URL_PYTHON+"/thirdpay/confirm/tiefutu";

    /**
     * Retry count for handlePurchase, kept on the instance and so shared by all purchases;
     * onPurchasesUpdated sets it back to 0 before each purchased item is sent.
     */
    private int sendAgain = 0;
    /**
     * Last TYPE passed to gameLoginSDK; gameUseSDK reports false only while it is 1.
     */
    private int loginType;
    /**
     * Listener of the payment whose billing flow last launched with OK; onPurchasesUpdated reports
     * success to it.
     */
    private PaySDKListener paySDKListener;
    private CallbackManager callbackManager;
    /**
     * Built in sdkInit and connected in sdkConnect; product queries, purchase flows, purchase
     * queries and consumes all go through it.
     */
    private BillingClient billingClient;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void init(InitListener _listener){
        super.init(_listener);
        // Success is reported before billing, analytics and sign-in clients are created, so the
        // caller can go on while they are still being set up.
        _listener.initSuccess();
        sdkInit();
        // Logged on every init call, before mFirebaseAnalytics is set, so only AppsFlyer gets the
        // app-open event.
        afEvents("af_app_open", new HashMap<>());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GameActivity.gameActivity);
        ////////////////////////google/////////////////////////////////////
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(GameActivity.gameActivity, gso);

        /////////////////////////Facebook///////////////////////////////////
        callbackManager = CallbackManager.Factory.create();
        // Results reach this callback only after onActivityResult passes them to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.i(TAG, "facebook登录成功getApplicationId = " + loginResult.getAccessToken().getApplicationId());
                LogUtil.i(TAG, "facebook登录成功getUserId = " + loginResult.getAccessToken().getUserId());
                // The Facebook user id becomes the SDK id and, with the fixed prefix, the game id;
                // the application id goes into sdk_timestamp, where the Google path stores the
                // email instead.
                sdk_openID = loginResult.getAccessToken().getUserId();    //唯一id
                game_openID = "tiefutu_"+sdk_openID;
                sdk_token = loginResult.getAccessToken().getToken();   //token
                sdk_timestamp = loginResult.getAccessToken().getApplicationId();
                sdk_login_extra = "facebook";
                gameSaveLoginInfo(sdk_openID, game_openID, sdk_token, sdk_timestamp, sdk_login_extra);
                // Message 8 only logs; the saved login info is what carries the result onward.
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onCancel() {
                // A cancel sends no handler message, unlike an error, which sends 9.
                LogUtil.i(TAG,"facebook登录取消");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.i(TAG,"facebook登录错误");
                handler.sendEmptyMessage(9);
            }
        });
    }

    @Override
    public void gameInitSuccess(){
        super.gameInitSuccess();
        // Runs after the game reports init, only to log the signing key hashes.
        facebookSign();
    }

    private void sdkInit(){
        // Receives the result of every billing flow launched on billingClient.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                LogUtil.i(TAG, "支付结果onPurchasesUpdated状态："+billingResult.getResponseCode());
                // Only an OK code with a non-null list is processed; cancel and every other code
                // are just logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    LogUtil.i(TAG, "google支付成功");
                    for (Purchase purchase : list) {
                        // Items in any other state, such as pending, are skipped here.
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                            sendAgain = 0;
                            handlePurchase(purchase);
                            // Success is reported as soon as Play returns the purchase, while
                            // server verification in handlePurchase is still running on another
                            // thread.
                            if(paySDKListener != null) paySDKListener.paySDKSuccess();

                            String payExtra = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                            String payOrder = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                            String productId = purchase.getProducts().get(0);

                            // pay_extra is the underscore-joined string built in gamePaySDK, so
                            // index 3 is store_price; for "ck_12_7_4.99_1700000000000_r9_" the
                            // parts are ck, 12, 7, 4.99, ..., giving a revenue of 4.99. The fields
                            // before it must hold no underscore for this index to stay right.
                            String[] split = payExtra.split("_");
                            //pay_extra: channel_key + "_" + server_id + "_" + store_id + "_" + store_price + "_" + orderTime + "_" + role_id
                            float price = Float.parseFloat(split[3]);
                            Map<String, Object> eventValues = new HashMap<>();
                            eventValues.put("af_revenue", price);
                            eventValues.put("af_currency", "USD");
                            eventValues.put("af_quantity", 1);
                            eventValues.put("af_content_id",productId);     //简单的产品标识
                            eventValues.put("af_order_id", purchase.getOrderId());      //订单id
                            eventValues.put("af_receipt_id", purchase.getOrderId());    //收据id
                            afEvents("af_purchase", eventValues);
                        }
                    }
                }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    LogUtil.i(TAG, "google支付取消");
                } else {
                    LogUtil.i(TAG, "google支付失败responseCode = " + billingResult.getResponseCode());
                }
            }
        };

        // The listener attached here is the single entry point for all purchase results.
        billingClient = BillingClient.newBuilder(GameActivity.gameActivity.getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connection starts right after the client is built, so queries made before setup finishes
        // may still hit a client that is not ready.
        sdkConnect();
    }

    /**
     * Connects to Play billing; on success it lists the in-app purchases still owned and sends
     * each to handlePurchase, so items bought but not yet consumed are verified and consumed.
     */
    private void sdkConnect(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.i(TAG, "支付服务onBillingSetupFinished状态："+billingResult.getResponseCode());
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();

                    billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                                // Every owned purchase goes to verification, whatever its purchase
                                // state.
                                for (Purchase p : list) {
                                    LogUtil.i(TAG, "缓存的订单order = " + p.getOrderId());
                                    handlePurchase(p);
                                }

                                LogUtil.i(TAG, "支付服务连接成功");
                            }else {
                                LogUtil.i(TAG, "支付服务连接失败，code = " + billingResult.getResponseCode());
                            }
                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged here.
                LogUtil.i(TAG, "支付服务连接失败，请检查地区和账号是否支持google支付");
            }
        });
    }

    @Override
    public boolean gameUseSDK(){
        // Returns true for every login type except 1, including when no SDK login has been made
        // yet and loginType is still 0.
        return loginType != 1;
    }

    @Override
    public void gameLogin(String _param) {
        super.gameLogin(_param);
        try {
            // getInt and getString throw when TYPE or USER_NAME is missing, which skips all events
            // below.
            JSONObject jsonObject = new JSONObject(_param);
            int type = jsonObject.getInt("TYPE");
            jsonObject.getString("USER_NAME");
            // TYPE 1 is a new registration: AppsFlyer gets the event every time, Firebase only
            // once per install.
            if (type == 1){  //1=注册，2=登录
                Map<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_registration_method", "account");
                afEvents("af_complete_registration", eventValues);

                // The firebaseAccountRegistered flag in the firebaseUpload preferences keeps the
                // Firebase registration event from being sent twice.
                if(!SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity, "firebaseUpload").containsKey("firebaseAccountRegistered")){
                    firebaseEvents("complete_registration",new Bundle());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("firebaseAccountRegistered","1");
                    SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity,"firebaseUpload",map);
                }
            }else{
                afEvents("af_login", new HashMap<>());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gameLoginSDK() {
        super.gameLoginSDK();
    }

    @Override
    public void gameLoginSDK(String _params) {
        super.gameLoginSDK(_params);
        try {
            // Empty params start nothing and leave loginType unchanged.
            if(!IsEmpty.isEmpty(_params)){
                JSONObject object = new JSONObject(_params);
                int type = object.getInt("TYPE");
                // Any TYPE is stored, but only 2 (Google) and 3 (Facebook) start a sign-in.
                loginType = type;
                if (type == 2) googleLogin();
                else if(type == 3) facebookLogin();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void googleLogin(){
        // The result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        GameActivity.gameActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void facebookLogin(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null){
            boolean isExpired = accessToken.isExpired(); //true-已过期
        }
        // A login is started whether or not a current token exists, asking only for
        // public_profile.
        LoginManager.getInstance().logInWithReadPermissions(GameActivity.gameActivity, Arrays.asList("public_profile"));
    }

    @Override
    public void gamePaySDK(final PayOrderBean _payOrderBean, PaySDKListener _listener) {
        super.gamePaySDK(_payOrderBean,_listener);
        // A null order returns before any listener call or request.
        if(_payOrderBean == null) return;
        // paySDKOpen is called only when the order already carries a pay_order number.
        if(!IsEmpty.isEmpty(_payOrderBean.pay_order)) _listener.paySDKOpen();
        _payOrderBean.paySDKListener = _listener;
        // Built from rolePayBean and roleBean, not from _payOrderBean, and read back in
        // onPurchasesUpdated by splitting on underscores; the extra time field keeps each string
        // distinct.
        _payOrderBean.pay_extra =  rolePayBean.channel_key + "_" + rolePayBean.server_id + "_" + rolePayBean.store_id + "_" + rolePayBean.store_price + "_"
                + System.currentTimeMillis() + "_" + roleBean.role_id + "_";   //透出字段
        // The HTTP call runs on a pool thread; its results go back to the main thread as handler
        // messages 1 or 2.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("channel_key" , _payOrderBean.channel_key);
                params.put("store_price" , _payOrderBean.store_price);
                params.put("store_id" , _payOrderBean.store_id);

                String result = new HttpManager(GameActivity.gameActivity).httpPost(payLink,HttpManager.getHttpParams(params),"");
                LogUtil.i(TAG,"获取支付计费点 : "+result);
                // An empty reply or any code other than 0 gives message 1, a toast only; the pay
                // listener is not told.
                if(IsEmpty.isEmpty(result)){
                    handler.sendEmptyMessage(1);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    switch (code){
                        case 0:     //请求成功
                            JSONObject data = new JSONObject(object.getString("data"));
                            String payPoint = data.getString("payPoint");
                            Map<String, Object> map = new HashMap<>();
                            map.put("payPoint",payPoint);
                            map.put("payOrderBean", _payOrderBean);

                            // Message 2 carries the product id and the order so getSkuPay runs on
                            // the main thread.
                            Message message = new Message();
                            message.what = 2;
                            message.obj = map;
                            handler.sendMessage(message);
                            break;
                        default:     //请求失败
                            handler.sendEmptyMessage(1);
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, with no message sent.
                    e.printStackTrace();
                }
            }
        });



    }

    //根据相应的skuid支付
    private void getSkuPay(final String payPoint, final PayOrderBean payOrderBean){
        // Asks Play for details of the single product id the server returned, then launches a
        // purchase for it.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add( QueryProductDetailsParams.Product.newBuilder()
                .setProductId(payPoint)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        // The callback checks each returned detail against payPoint; a mismatch fails the listener
        // and shows toast 5.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult,List<ProductDetails> productDetailsList) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null){
                    for (ProductDetails pd : productDetailsList) {
                        String productId = pd.getProductId();

                        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(pd)
                                .build();
                        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
                        paramsList.add(params);
                        if(payPoint.equals(productId)){
                            LogUtil.i(TAG, "执行支付productId = " + productId + " ,setObfuscatedAccountId = "
                                    + payOrderBean.pay_extra + " ,setObfuscatedProfileId = " + payOrderBean.pay_order);
                            // pay_extra and pay_order travel with the purchase as its account and
                            // profile identifiers, which is how onPurchasesUpdated and
                            // handlePurchase read them back.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(paramsList)
                                    .setObfuscatedAccountId(payOrderBean.pay_extra)           //透出字段
                                    .setObfuscatedProfileId(payOrderBean.pay_order)       //透出字段:订单号
                                    .build();
                            BillingResult pay = billingClient.launchBillingFlow(GameActivity.gameActivity, flowParams);
                            LogUtil.i(TAG, "支付pay responseCode = " + pay.getResponseCode());
                            if(pay.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                // The listener is kept only when the flow launches, so the later
                                // purchase result reports to this order's listener.
                                paySDKListener = payOrderBean.paySDKListener;
                                handler.sendEmptyMessage(3);
                            }else{
                                // A flow that fails to launch tells the listener at once and shows
                                // toast 4.
                                payOrderBean.paySDKListener.paySDKFail();
                                handler.sendEmptyMessage(4);
                            }
                        }else{  //未拉到对应的支付档位
                            payOrderBean.paySDKListener.paySDKFail();
                            handler.sendEmptyMessage(5);
                        }
                    }
                }else {
                    // A failed or empty query is only logged; the pay listener hears nothing.
                    LogUtil.i(TAG, "支付pay error: productList = " + productList +" ,billingResult.getResponseCode() = "+
                            billingResult.getResponseCode() + " ,billingResult.getDebugMessage() = " + billingResult.getDebugMessage() +
                    " ,payPoint = " +payPoint);

                }

            }
        });

    }


    //消耗商品
    private void consumePay(Purchase purchase){
        // Consuming lets the same in-app product be bought again; it is reached only through
        // handler message 6, after the server accepts the purchase.
        LogUtil.i(TAG, "消耗商品purchaseToken = " + purchase.getPurchaseToken());
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Only an OK result is logged; a failed consume gives no message.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    LogUtil.i(TAG, "消耗商品onConsumeResponse: code = "+ billingResult.getResponseCode()
                            + " ,purchaseToken = " + s);
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    //向google订单验证服务器发送请求
    public void handlePurchase(final Purchase purchase) {
        // Sends the purchase data and both identifiers to the confirm endpoint on a pool thread;
        // code 1 or 2 queues message 6 to consume it. Any other code, or an unparseable reply,
        // submits the same purchase again while sendAgain is under 3: starting from 0 that allows
        // three retries, four posts in all, before message 7.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                String originalJson = purchase.getOriginalJson();
                String orderId = purchase.getOrderId();
                String packageName = purchase.getPackageName();
                String purchaseTime = purchase.getPurchaseTime() + "";
                String purchaseToken = purchase.getPurchaseToken();
                String signature = purchase.getSignature();
                String payExtra = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                String payOrder = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                String productId = purchase.getProducts().get(0);

                try {
                    JSONObject object = new JSONObject();
                    // Both the app's own package and the purchase's package are sent, so the
                    // server can compare them.
                    object.put("package",GameActivity.gameActivity.getPackageName());
                    object.put("originalJson",originalJson);
                    object.put("orderId",orderId);
                    object.put("packageName",packageName);
                    object.put("purchaseTime",purchaseTime);
                    object.put("purchaseToken",purchaseToken);
                    object.put("signature",signature);
                    object.put("pay_extra" , payExtra);
                    object.put("pay_order" , payOrder);
                    object.put("productId" , productId);

                    String params = object.toString();
                    LogUtil.i(TAG, "支付请求参数params = " + params);

                    String result = new HttpManager(GameActivity.gameActivity).httpPost(confirmLink,params,"json");
                    LogUtil.i(TAG, "支付验证result = " + result);
                    // A reply that is not valid JSON lands in the catch below and counts as a
                    // failed attempt.
                    JSONObject codeObj = new JSONObject(result);
                    int code = codeObj.getInt("code");
                    switch (code){
                        case 1: //验证成功
                        case 2: //重复订单
                            Message msg = new Message();
                            msg.obj = purchase;
                            msg.what = 6;
                            handler.sendMessage(msg);
                            break;
                        default:  //验证失败，最多重试3次
                            if(sendAgain < 3) {
                                // The retry runs as a new pool task, and the counter rises only
                                // after it is submitted.
                                handlePurchase(purchase);
                                sendAgain++;
                            }else{
                                handler.sendEmptyMessage(7);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    if(sendAgain < 3) {
                        handlePurchase(purchase);
                        sendAgain++;
                    }else{
                        handler.sendEmptyMessage(7);
                    }
                }

            }
        });

    }

    @Override
    public void exitGame(ExitGameListener _listener){
        super.exitGame(_listener);
        // Exit handling is delegated to GameManager, with false as its flag.
        GameManager.getInstance().exitGameLogic(GameActivity.gameActivity,false,_listener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void afEvents(String eventName, Map<String,Object> eventValue){
        // The map is copied into a JSONObject only to log it.
        LogUtil.i(TAG, "执行了 afEvents， eventName = " +eventName + " ,eventValue = "+(new JSONObject(eventValue)).toString());
        afLogEvent(eventName,eventValue);
    }

    private void afLogEvent(String eventName ,Map<String, Object> eventValue){
        // The request listener only logs; a failed send is neither retried nor reported.
        AppsFlyerLib.getInstance().logEvent(GameActivity.gameActivity.getApplicationContext(), eventName, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "afEvents successfully eventName = "+eventName);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.i(TAG, "afEvents failed eventName = "+eventName +" ,Error code = " + i + " ,Error description = "+s);
            }
        });
    }

    private void firebaseEvents(String eventName, Bundle eventValue){
        LogUtil.i(TAG, "执行了 firebaseEvents， eventName = " +eventName + " ,eventValue = "+eventValue);
        // mFirebaseAnalytics is set in init, so this must not run before init.
        mFirebaseAnalytics.logEvent(eventName,eventValue);
    }

    @Override
    public void uploadGameData(int type, Object object) {
        super.uploadGameData(type, object);
        switch (type){
            // Role creation goes to AppsFlyer every time and to Firebase once per install, using
            // the firebaseRoleRegistered preference flag.
            case ConstantGameEvent.EVENT_CREATE_ROLE:
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("af_role_success", true);
                afEvents("af_role_create", eventValues);

                ////////////////////firebase/////////////////////
                if(!SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity, "firebaseUpload").containsKey("firebaseRoleRegistered")) {
                    firebaseEvents("role_create", new Bundle());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("firebaseRoleRegistered", "1");
                    SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity, "firebaseUpload", map);
                }

                break;
            case ConstantGameEvent.EVENT_UPDATE_LEVEL:
                Map<String, Object> eventValues2 = new HashMap<>();
                // The level comes from roleBean, not from the object passed in.
                eventValues2.put("af_rolelevel", roleBean.role_lv);
                afEvents("af_rolelevel_upgrade", eventValues2);
                break;
        }
    }

    /**
     * For each certificate the app is signed with, logs the Base64 of its SHA digest, the key hash
     * form that Facebook login setup asks for; errors are logged and ignored.
     */
    private void facebookSign(){
        try {
            PackageInfo info = GameActivity.gameActivity.getPackageManager().getPackageInfo(
                    GameActivity.gameActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] bytes = Base64.encodeBase64(md.digest());
                Log.i(TAG, "facebook key = " + new String(bytes));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "facebook key NameNotFoundException");
        } catch (NoSuchAlgorithmException e) {
            Log.i(TAG, "facebook key NoSuchAlgorithmException");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are taken from the returned intent; everything else goes to Facebook's
        // callback manager, which calls the callback registered in init.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> account = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(account);
        }else{
            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, which sends message
            // 9.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            sdk_openID = account.getId();     //唯一id
            game_openID = "tiefutu_"+sdk_openID;
            // Without an ID token, the account id is used as the token too.
            sdk_token = IsEmpty.isEmpty(account.getIdToken())?account.getId():account.getIdToken();   //token
            sdk_timestamp = account.getEmail();
            sdk_login_extra = "google";
            gameSaveLoginInfo(sdk_openID, game_openID, sdk_token, sdk_timestamp, sdk_login_extra);
            handler.sendEmptyMessage(8);
        } catch (ApiException e) {
            LogUtil.i(TAG, "google登录signInResult:failed code=" + e.getStatusCode() + ", msg = " + e.getLocalizedMessage() + ", cause = " + e.getCause());
            handler.sendEmptyMessage(9);
        }

    }

    /**
     * Runs on the main looper so pool-thread work can show toasts and start billing UI. Codes: 1
     * and 5 product-id errors, 2 start getSkuPay, 3 and 4 flow launched or failed, 6 consume after
     * verification, 7 verification given up, 8 and 9 login result.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    MakeText.toast(GameActivity.gameActivity,"計費點錯誤，請檢查");
                    break;
                case 2:
                    // Message 2 always carries the map built in gamePaySDK, with a String payPoint
                    // and a PayOrderBean.
                    Map<String, Object> hashMap = (Map<String, Object>)msg.obj;
                    String payPoint = (String) hashMap.get("payPoint");
                    PayOrderBean payOrderBean = (PayOrderBean) hashMap.get("payOrderBean");
                    getSkuPay(payPoint,payOrderBean);
                    break;
                case 3:
                    LogUtil.i(TAG, "支付付费流程完成");
                    break;
                case 4:
                    MakeText.toast(GameActivity.gameActivity,"支付付費流程失敗");
                    break;
                case 5:
                    MakeText.toast(GameActivity.gameActivity,"支付付費計費點錯誤");
                    break;
                case 6:
                    LogUtil.i(TAG, "支付验证成功");
                    consumePay((Purchase) msg.obj);
                    break;
                case 7:
                    LogUtil.i(TAG, "支付验证失败");
                    break;
                case 8:
                    LogUtil.i(TAG, "登录成功");
                    break;
                case 9:
                    LogUtil.i(TAG, "登录失败");
                    break;

            }
        }
    };




}
