// Stands in for the billing service (the store's pay SDK behind the app's pay template). There is no
// store here, so it answers unpaid: every order it is given stays unpaid (and so counts as failed),
// nothing is owned, restored, subscribed or refunded, and no external purchase arrives unless one was
// given. Its asynchronous answers reach the game on the main thread through GameCallbackHelper (keys
// 26-30, 33). Settings the game gives it (pay status, business info) are kept and answered back.
package com.common.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.GameLogger;
import game.callback.GameCallbackHelper;

public class PayManagerTemplate {
    private static final String TAG = "COM-PayManagerTemplate";
    /** Order status answered for every order: no purchase completes. */
    private static final int UNPAID = 0;

    private static final Map<String, String> orders = new LinkedHashMap<>();
    private static int orderCount;
    private static int payStatus;
    private static String bizInfo = "";

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static void log(String msg) {
        GameLogger.d(TAG, msg);
    }

    private static synchronized String placeOrder(final String productId) {
        final String orderId = "order-" + (++orderCount);
        orders.put(orderId, productId);
        answerOrder(orderId, "unpaid: no store in this build");
        return orderId;
    }

    private static void answerOrder(final String orderId, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                GameCallbackHelper.getInstance().onTrackPlatPayResult(orderId, String.valueOf(UNPAID), msg, "", 0L, "");
            }
        });
    }

    private static void answerList(final String key, final List<Map<String, String>> list) {
        post(new Runnable() {
            @Override
            public void run() {
                GameCallbackHelper helper = GameCallbackHelper.getInstance();
                if ("26".equals(key)) {
                    helper.onStartRestoreStatic(list);
                } else if ("27".equals(key)) {
                    helper.onGetFailedOrdersByPlat(list);
                } else if ("28".equals(key)) {
                    helper.onGetFixOrdersByPlat(list);
                } else {
                    helper.onGetRefundProduct(list);
                }
            }
        });
    }

    public static boolean isSupportPayStatic() {
        return false;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    public static boolean supportMsgPayStatic() {
        return false;
    }

    public static String getPlatKeyStatic() {
        return "";
    }

    public static String getPayVarStatic() {
        return "";
    }

    public static int getPayStatusStatic() {
        return payStatus;
    }

    public static void setPayStatusStatic(int status, String msg) {
        log("setPayStatusStatic status = " + status + ", msg = " + msg);
        payStatus = status;
    }

    public static void newOrderInfoByGameStatic(String productId, String ext) {
        log("newOrderInfoByGameStatic productId = " + productId + ", ext = " + ext);
        placeOrder(productId);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productId, String bizInfo) {
        log("newOrderInfoByStrongNetGameStatic productId = " + productId + ", bizInfo = " + bizInfo);
        placeOrder(productId);
    }

    public static void setBizInfoForStrongNetGameStatic(String info) {
        log("setBizInfoForStrongNetGameStatic bizInfo = " + info);
        bizInfo = info;
    }

    public static String buyProductStatic(String productId) {
        log("buyProductStatic productId = " + productId + ", bizInfo = " + bizInfo);
        return placeOrder(productId);
    }

    public static void buySuccessCallBackFormUserStatic(String orderId) {
        log("buySuccessCallBackFormUserStatic orderId = " + orderId + ": not paid, nothing to finish");
    }

    public static boolean hasUnFinishOrderStatic(String productId) {
        return false;
    }

    public static void queryOrderfromServerStatic(String orderId, int status) {
        log("queryOrderfromServerStatic orderId = " + orderId + ", status = " + status);
        answerOrder(orderId, orders.containsKey(orderId) ? "unpaid" : "no such order");
    }

    public static synchronized String getAllFailedOrderIDStatic() {
        return TextUtils.join(",", orders.keySet());
    }

    public static String getAllUnFinishOrderIDStatic() {
        return "";
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return false;
    }

    public static int getServerStatusStatic(String orderId) {
        return UNPAID;
    }

    public static synchronized void getFailedOrdersByPlatStatic() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> order : orders.entrySet()) {
            Map<String, String> item = new HashMap<>();
            item.put("orderId", order.getKey());
            item.put("productId", order.getValue());
            list.add(item);
        }
        answerList("27", list);
    }

    public static void getFixOrdersByPlatStatic() {
        answerList("28", new ArrayList<Map<String, String>>());
    }

    public static void fixOrderResultByPlatStatic(String orderId, String orderStatus, String msg) {
        log("fixOrderResultByPlatStatic orderId = " + orderId + ", orderStatus = " + orderStatus + ", msg = " + msg);
    }

    public static void getRefundProductStatic() {
        answerList("30", new ArrayList<Map<String, String>>());
    }

    public static void refundProductFinishStatic(String orderNo) {
        log("refundProductFinishStatic orderNo = " + orderNo);
    }

    public static boolean isNeedResotreStatic() {
        return false;
    }

    public static void startRestoreStatic() {
        answerList("26", new ArrayList<Map<String, String>>());
    }

    public static String restoreProductStatic(String productId) {
        log("restoreProductStatic productId = " + productId + ": nothing owned");
        return "";
    }

    public static void getSubscriptionResultStatic(final String productId, String productKey) {
        log("getSubscriptionResultStatic productId = " + productId + ", productKey = " + productKey);
        post(new Runnable() {
            @Override
            public void run() {
                GameCallbackHelper.getInstance().onGetSubscriptionResult(productId, UNPAID, "");
            }
        });
    }

    public static void manageAllSubscriptionStatic() {
        log("manageAllSubscriptionStatic: no store page");
    }

    public static void manageSubscriptionStatic(String sku) {
        log("manageSubscriptionStatic sku = " + sku + ": no store page");
    }

    public static void loadProductInfoStatic(String skus) {
        log("loadProductInfoStatic skus = " + skus + ": no store, no product info");
    }

    public static String getProductInfoStatic(String sku) {
        return null;
    }

    public static String getProductNameStatic(String sku) {
        return "";
    }

    public static void payShowEventStatic(String sku) {
        log("payShowEventStatic sku = " + sku);
    }

    public static void buyProductEventStatic(String sku, String action) {
        log("buyProductEventStatic sku = " + sku + ", action = " + action);
    }

    public static void payClickEventStatic(String sku) {
        log("payClickEventStatic sku = " + sku);
    }

    public static void payFailEventStatic(String sku) {
        log("payFailEventStatic sku = " + sku);
    }

    public static void showPayFailToastStatic(boolean show) {
        log("showPayFailToastStatic show = " + show);
    }

    private static final List<String[]> externalPurchases = new ArrayList<>();

    /** Given: a purchase the player made outside the game (on a store page); none is made here. */
    public static synchronized void givenExternalPurchase(String orderId, String data) {
        externalPurchases.add(new String[]{orderId, data});
    }

    public static synchronized void getExternalPurchaseResultStatic(final ExternalPurchaseCallback callback) {
        log("getExternalPurchaseResultStatic: " + externalPurchases.size() + " external purchase(s)");
        for (final String[] purchase : externalPurchases) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onExternalPurchaseSuccessCallBack(purchase[0], purchase[1]);
                }
            });
        }
        externalPurchases.clear();
    }

    public static void jumpGameRecommendStatic() {
        log("jumpGameRecommendStatic: no store page");
    }

    public static void gameCenterStatic() {
        log("gameCenterStatic: no game centre");
    }

    // ===== channel front used by GameBridgeHelper5: no vendor SDK, store or game centre here =====

    private static final PayManagerTemplate instance = new PayManagerTemplate();

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    public void jumpLeisureSubject() {
        log("jumpLeisureSubject: no leisure page");
    }

    public void jumpGameCenter() {
        log("jumpGameCenter: no game centre");
    }

    public boolean canJumpStoreComment() {
        return false;
    }

    public void jumpStoreComment() {
        log("jumpStoreComment: no store page");
    }

    /** Whether the vendor game centre launched the game: there is none. */
    public boolean launcherByGameCenter() {
        return false;
    }

    /** Whether the pay SDK has an exit dialog of its own: it has none. */
    public boolean supportExit() {
        return false;
    }

    public static void uploadGameData(String gameData) {
        log("uploadGameData " + gameData + ": no channel SDK to receive it");
    }
}
