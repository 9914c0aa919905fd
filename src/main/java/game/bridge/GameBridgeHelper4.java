/*
 * Translates numeric pay action codes from the game side into calls on PayManagerTemplate and
 * GivenGiftManager, and turns the outcome into a string. dispatch picks a handler by code; each
 * handler takes positional string arguments, but when the JSON text in its last argument is
 * non-empty it reads the values from that parsed array instead. Every handler logs the action code
 * and its resolved arguments through GameLogger before it forwards them. Boolean answers become
 * "1" or "0", numbers become decimal text, and void actions make dispatch return "". Two actions
 * deliver their data through callbacks that forward to engine.GameCallback.
 */
package game.bridge;

import config.ConfigStore;

import android.text.TextUtils;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import data.ParamParser;

import gift.GivenGiftManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.util.GameLogger;

/**
 * Holds only static methods and no fields, so each call depends on its arguments and the shared
 * managers alone.
 */
public class GameBridgeHelper4 {

    /**
     * Single-value handlers share this rule: value is used as is unless obj is non-empty, in which
     * case element 0 of the parsed array replaces it. optString gives "" for a missing element, so
     * obj "[]" sends an empty sku rather than falling back to value.
     */
    public static void manageSubscription(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5021, function = manageSubscriptionStatic, sku = " + str);
        PayManagerTemplate.manageSubscriptionStatic(str);
    }

    /**
     * Same override rule as manageSubscription, e.g. value "a" with obj "[\"b\"]" forwards "b".
     */
    public static void payShowEvent(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5024, function = payShowEventStatic, sku = " + str);
        PayManagerTemplate.payShowEventStatic(str);
    }

    /**
     * All three fields come only from obj, at indexes 0 to 2. With obj empty the manager receives
     * three empty strings, and a shorter array fills the absent fields with "".
     */
    public static void fixOrderResultByPlat(String obj) {
        String orderId = "";
        String orderStats = "";
        String msg = "";
        if(!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            orderId = arr.optString(0);
            orderStats = arr.optString(1);
            msg = arr.optString(2);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5010, function = fixOrderResultByPlatStatic, orderId = " + orderId + ", orderStats = " + orderStats + ", msg = " + msg);
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, orderStats, msg);
    }

    /**
     * The single value is an order number here, not a sku; the override rule is the one described
     * for manageSubscription.
     */
    public static void refundProductFinish(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5012, function = refundProductFinishStatic, orderNo = " + str);
        PayManagerTemplate.refundProductFinishStatic(str);
    }

    /**
     * Returns the manager's string untouched, so a null from buyProductStatic reaches the caller
     * of dispatch as null, unlike getProductInfo.
     */
    public static String buyProduct(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5036, function = buyProductStatic, productID = " + str);
        return PayManagerTemplate.buyProductStatic(str);
    }

    /**
     * Reads the online setting under the key spelled ZhifuCheckInerval and returns it as text,
     * defaulting to 30 and never going below 5.
     */
    public static String getZhifuCheckInterval() {
        GameLogger.debug("GameBridgeHelper", "action = 5022, function = getZhifuCheckIntervalStatic");
        int n = 30;
        String val = ConfigStore.getOnlineConfig("ZhifuCheckInerval");
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text; the catch
            // logs the raw value and keeps the default, so "abc" or an unset key yields "30".
            n = Integer.valueOf(val);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + val);
        }

        // Lower clamp only: "3", "0" or "-10" all become 5, while "60" passes through as "60";
        // there is no upper bound.
        if (n <= 5) {
            n = 5;
        }
        return String.valueOf(n);
    }

    /**
     * Takes no arguments, so dispatch ignores p1 to p3 for action 5020.
     */
    public static void manageAllSubscription() {
        GameLogger.debug("GameBridgeHelper", "action = 5020, function = manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    /**
     * Encodes the boolean as "1" for true and "0" for false, the form every boolean handler in
     * this class uses.
     */
    public static String isSupportPay() {
        GameLogger.debug("GameBridgeHelper", "action = 5001, function = isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic() ? "1" : "0";
    }

    /**
     * The string is logged as skus and passed through unsplit; any list format inside it is
     * handled by loadProductInfoStatic.
     */
    public static void loadProductInfo(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5018, function = loadProductInfoStatic, skus = " + str);
        PayManagerTemplate.loadProductInfoStatic(str);
    }

    public static String isShowBuyPriceMoreThen30() {
        GameLogger.debug("GameBridgeHelper", "action = 5023, function = isShowBuyPriceMoreThen30Static");
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static() ? "1" : "0";
    }

    /**
     * When obj is non-empty, both values come from it at indexes 0 and 1, and productId and
     * productKey are ignored entirely. An array with a single element therefore gives an empty
     * key.
     */
    public static void getSubscriptionResult(String productId, String productKey, String obj) {
        String pProductID = productId;
        String pProductKey = productKey;
        if (!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            pProductID = arr.optString(0);
            pProductKey = arr.optString(1);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5017, function = getSubscriptionResultStatic, pProductID = " + pProductID + ", pProductKey = " + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    public static void getFailedOrdersByPlat() {
        GameLogger.debug("GameBridgeHelper", "action = 5007, function = getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * "1" means the manager reported an unfinished order for the given product ID.
     */
    public static String hasUnFinishOrder(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5003, function = hasUnFinishOrderStatic, productID = " + str);
        return PayManagerTemplate.hasUnFinishOrderStatic(str) ? "1" : "0";
    }

    public static void jumpGameRecommend() {
        GameLogger.debug("GameBridgeHelper", "action = 5033, function = jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    /**
     * String.valueOf renders whatever getServerStatusStatic returns as text, so a number comes
     * back in decimal form.
     */
    public static String getServerStatus(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5045, function = getServerStatusStatic, orderID = " + str);
        return String.valueOf(PayManagerTemplate.getServerStatusStatic(str));
    }

    public static String isNeedRestore() {
        GameLogger.debug("GameBridgeHelper", "action = 5015, function = isNeedResotreStatic");
        return  PayManagerTemplate.isNeedResotreStatic() ? "1" : "0";
    }

    public static void getRefundProduct() {
        GameLogger.debug("GameBridgeHelper", "action = 5011, function = getRefundProductStatic");
        PayManagerTemplate.getRefundProductStatic();
    }

    /**
     * Single-value override rule as in manageSubscription; only the sku is forwarded.
     */
    public static void payFailEvent(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5028, function = payFailEventStatic, sku = " + str);
        PayManagerTemplate.payFailEventStatic(str);
    }

    public static void payClickEvent(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5027, function = payClickEventStatic, sku = " + str);
        PayManagerTemplate.payClickEventStatic(str);
    }

    /**
     * Only logs; action 5008 reaches no manager and dispatch returns "" for it. Actions 5002 and
     * 5026 behave the same way.
     */
    public static void getAllFailedOrders() {
        GameLogger.debug("GameBridgeHelper", "暂无此方法，action = 5008，function = getAllFailedOrders");
    }

    /**
     * Nothing is returned here. The manager is handed a callback, and only its success method
     * forwards orderId and callBackData to engine.GameCallback.onExternalPurchaseResult. dispatch
     * returns "" for 5032 once this method returns.
     */
    public static void getExternalPurchaseResult() {
        GameLogger.debug("GameBridgeHelper", "action = 5032, function = getExternalPurchaseResultStatic");
        PayManagerTemplate.getExternalPurchaseResultStatic(new ExternalPurchaseCallback() {
            @Override
            public void onExternalPurchaseSuccessCallBack(String orderId, String callBackData) {
                GameLogger.debug("GameBridgeHelper", "onExternalPurchaseSuccessCallBack orderId = " + orderId + " json = " + callBackData);
                engine.GameCallback.onExternalPurchaseResult(orderId, callBackData);
            }
        });
    }

    /**
     * Two-value override: element 0 of obj replaces productId and element 1 replaces bizInfo.
     */
    public static void newOrderInfoByStrongNetGame(String productId, String bizInfo, String obj) {
        String productID = productId;
        String businessInfo = bizInfo;
        if(!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            productID = arr.optString(0);
            businessInfo = arr.optString(1);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5005, function = newOrderInfoByStrongNetGameStatic, productID = " + productID + ", businessInfo = " + businessInfo);
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productID, businessInfo);
    }

    public static void queryOrderfromServer(String orderId, String statusText, String obj) {
        String orderID = orderId;
        // Status is carried as text in statusText but is forwarded as an int, so it is converted
        // in both branches.
        int status = 0;
        if(!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            orderID = arr.optString(0);
            // optInt(1, 0) also yields 0 for a missing or non-numeric element, e.g. obj "[\"o1\"]"
            // gives orderID "o1" and status 0.
            status = arr.optInt(1, 0);
        } else {
            // Without obj, orderId is kept from the argument and statusText is parsed with 0
            // passed as the fallback.
            status = ParamParser.parseInt(statusText, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5035, function = queryOrderfromServerStatic, orderID = " + orderID + ", status = " + status);
        PayManagerTemplate.queryOrderfromServerStatic(orderID, status);
    }

    /**
     * Returns the manager's result unchanged, including null.
     */
    public static String getProductName(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5040, function = getProductNameStatic, productID = " + str);
        return PayManagerTemplate.getProductNameStatic(str);
    }

    /**
     * Goes to GivenGiftManager rather than PayManagerTemplate; the single value is the order ID
     * whose gift result is reported.
     */
    public static void upSendGivenGiftResult(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5014, function = upSendGivenGiftResultStatic, orderId = " + str);
        GivenGiftManager.sendGivenGiftResult(str);
    }

    /**
     * As with 5032, the list of gift maps is delivered through the callback to
     * engine.GameCallback.onGivenGiftResult, and dispatch returns "" once getQryGivenGift returns.
     */
    public static void getQryGivenGift() {
        GameLogger.debug("GameBridgeHelper", "action = 5013, function = getQryGivenGiftStatic");
        GivenGiftManager.getQryGivenGift(new GetGivenGiftCallback() {
            @Override
            public void onGivenGiftCallback(List<Map<String, String>> list) {
                GameLogger.debug("GameBridgeHelper", "getQryGivenGift result = " + list);
                engine.GameCallback.onGivenGiftResult(list);
            }
        });
    }

    public static String getPayVar() {
        GameLogger.debug("GameBridgeHelper", "action = 5044, function = getPayVarStatic");
        return PayManagerTemplate.getPayVarStatic();
    }

    /**
     * With obj non-empty, both status (element 0, default 0) and msg (element 1) come from it and
     * message is ignored. Otherwise statusText is parsed with 0 as the fallback and message is
     * used as is.
     */
    public static void setPayStatus(String statusText, String message, String obj) {
        int status = 0;
        String msg = message;
        if(!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            status = arr.optInt(0, 0);
            msg = arr.optString(1);
        } else {
            status = ParamParser.parseInt(statusText, 0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5037, function = setPayStatusStatic, status = " + status + ", msg = " + msg);
        PayManagerTemplate.setPayStatusStatic(status, msg);
    }

    /**
     * Two-value override as in newOrderInfoByStrongNetGame, with the second value forwarded as the
     * extra string.
     */
    public static void newOrderInfoByGame(String productId, String extra, String obj) {
        String product_id = productId;
        String ext = extra;
        if(!TextUtils.isEmpty(obj)) {
            JSONArray arr = ParamParser.toJsonArray(obj);
            product_id = arr.optString(0);
            ext = arr.optString(1);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5004, function = newOrderInfoByGameStatic, productID = " + product_id + ", ext = " + ext);
        PayManagerTemplate.newOrderInfoByGameStatic(product_id, ext);
    }

    public static String quaryUnFinishOrderFromServer() {
        GameLogger.debug("GameBridgeHelper", "action = 5043, function = quaryUnFinishOrderFromServerStatic");
        // "1" when the manager's server query reports an unfinished order, "0" otherwise.
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic() ? "1" : "0";
    }

    /**
     * Only logs; no manager call is made for action 5002.
     */
    public static void isSupportZhichiQian() {
        GameLogger.debug("GameBridgeHelper", "暂无此方法，action = 5002，function = isSupportZhichiQianStatic");
    }

    /**
     * The local named action holds the event name taken from eventAction or from obj element 1; it
     * is unrelated to the numeric dispatch code.
     */
    public static void buyProductEvent(String sku, String eventAction, String obj) {
        String str = sku;
        String action = eventAction;
        if (!TextUtils.isEmpty(obj)) {
            JSONArray array = ParamParser.toJsonArray(obj);
            str = array.optString(0);
            action = array.optString(1);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5025, function = buyProductEventStatic, sku = " + str + ", action = " + action);
        PayManagerTemplate.buyProductEventStatic(str, action);
    }

    /**
     * Returns the manager's string unchanged, like buyProduct, so null is not mapped to "".
     */
    public static String restoreProduct(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5029, function = restoreProductStatic, productID = " + str);
        return PayManagerTemplate.restoreProductStatic(str);
    }

    public static String supportMsgPay() {
        GameLogger.debug("GameBridgeHelper", "action = 5042, function = supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic() ? "1" : "0";
    }

    /**
     * The status value is turned into decimal text, matching the int that setPayStatus forwards
     * for action 5037.
     */
    public static String getPayStatus() {
        GameLogger.debug("GameBridgeHelper", "action = 5046, function = getPayStatusStatic");
        return String.valueOf(PayManagerTemplate.getPayStatusStatic());
    }

    /**
     * Maps a null result to "", so callers of action 5019 always get a non-null string.
     */
    public static String getProductInfo(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5019, function = getProductInfoStatic, sku = " + str);
        String info = PayManagerTemplate.getProductInfoStatic(str);
        return info == null ? "" : info;
    }

    public static void payEvent() {
        GameLogger.debug("GameBridgeHelper", "暂无此方法，action = 5026，function = payEventStatic");
    }

    public static String getPlatKey() {
        GameLogger.debug("GameBridgeHelper", "action = 5041, function = getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }

    /**
     * Returns the manager's string as is; any list format of the IDs is decided by
     * getAllFailedOrderIDStatic.
     */
    public static String getAllFailedOrderID() {
        GameLogger.debug("GameBridgeHelper", "action = 5038, function = getAllFailedOrderIDStatic");
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    /**
     * The single value is business information for the manager; override rule as in
     * manageSubscription.
     */
    public static void setBizInfoForStrongNetGame(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5031, function = setBizInfoForStrongNetGameStatic, businessInfo = " + str);
        PayManagerTemplate.setBizInfoForStrongNetGameStatic(str);
    }

    public static void gameCenter() {
        GameLogger.debug("GameBridgeHelper", "action = 5034, function = gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    // Routes a pay action code to its handler; a non-empty JSON array in p3 overrides p1 and p2.
    public static String dispatch(int action, String p1, String p2, String p3) {
        // Value-returning codes return directly; void codes break out and fall through to the
        // final return "". The cases cover every code from 5001 to 5046, so only codes outside
        // that range reach the end without a matching handler.
        switch (action) {
            case 5001: return isSupportPay();
            case 5002: isSupportZhichiQian(); break;
            case 5003: return hasUnFinishOrder(p1, p3);
            case 5004: newOrderInfoByGame(p1, p2, p3); break;
            case 5005: newOrderInfoByStrongNetGame(p1, p2, p3); break;
            case 5006: buySuccessCallBackFormUser(p1, p3); break;
            case 5007: getFailedOrdersByPlat(); break;
            case 5008: getAllFailedOrders(); break;
            case 5009: getFixOrdersByPlat(); break;
            // Only p3 is passed, so action 5010 needs its values packed into the JSON array; p1
            // and p2 are ignored.
            case 5010: fixOrderResultByPlat(p3); break;
            case 5011: getRefundProduct(); break;
            case 5012: refundProductFinish(p1, p3); break;
            case 5013: getQryGivenGift(); break;
            case 5014: upSendGivenGiftResult(p1, p3); break;
            case 5015: return isNeedRestore();
            case 5016: startRestore(); break;
            case 5017: getSubscriptionResult(p1, p2, p3); break;
            case 5018: loadProductInfo(p1, p3); break;
            case 5019: return getProductInfo(p1, p3);
            case 5020: manageAllSubscription(); break;
            case 5021: manageSubscription(p1, p3); break;
            case 5022: return getZhifuCheckInterval();
            case 5023: return isShowBuyPriceMoreThen30();
            case 5024: payShowEvent(p1, p3); break;
            case 5025: buyProductEvent(p1, p2, p3); break;
            case 5026: payEvent(); break;
            case 5027: payClickEvent(p1, p3); break;
            case 5028: payFailEvent(p1, p3); break;
            case 5029: return restoreProduct(p1, p3);
            // showPayFailToast parses its value as a boolean instead of forwarding the string.
            case 5030: showPayFailToast(p1, p3); break;
            case 5031: setBizInfoForStrongNetGame(p1, p3); break;
            case 5032: getExternalPurchaseResult(); break;
            case 5033: jumpGameRecommend(); break;
            case 5034: gameCenter(); break;
            case 5035: queryOrderfromServer(p1, p2, p3); break;
            case 5036: return buyProduct(p1, p3);
            case 5037: setPayStatus(p1, p2, p3); break;
            case 5038: return getAllFailedOrderID();
            case 5039: return getAllUnFinishOrderID();
            case 5040: return getProductName(p1, p3);
            case 5041: return getPlatKey();
            case 5042: return supportMsgPay();
            case 5043: return quaryUnFinishOrderFromServer();
            case 5044: return getPayVar();
            case 5045: return getServerStatus(p1, p3);
            case 5046: return getPayStatus();
        }
        return "";
    }

    public static void getFixOrdersByPlat() {
        GameLogger.debug("GameBridgeHelper", "action = 5009, function = getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * Returns the manager's string as is, in the same way as getAllFailedOrderID.
     */
    public static String getAllUnFinishOrderID() {
        GameLogger.debug("GameBridgeHelper", "action = 5039, function = getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    /**
     * The single value is the order ID of a purchase the game reports as successful; override rule
     * as in manageSubscription.
     */
    public static void buySuccessCallBackFormUser(String value, String obj) {
        String str = value;
        if (!TextUtils.isEmpty(obj)) {
            str = ParamParser.toJsonArray(obj).optString(0);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5006, function = buySuccessCallBackFormUserStatic, orderId = " + str);
        PayManagerTemplate.buySuccessCallBackFormUserStatic(str);
    }

    public static void startRestore() {
        GameLogger.debug("GameBridgeHelper", "action = 5016, function = startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    /**
     * Unlike the other single-value handlers, this one parses its value instead of passing it on.
     * From obj, element 0 goes through optBoolean with false as the default, which also accepts
     * the strings "true" and "false". Without obj, value is parsed with false as the fallback.
     */
    public static void showPayFailToast(String value, String obj) {
        boolean isShow = false;
        if(!TextUtils.isEmpty(obj)) {
            isShow = ParamParser.toJsonArray(obj).optBoolean(0, false);
        } else {
            isShow = ParamParser.parseBoolean(value, false);
        }
        GameLogger.debug("GameBridgeHelper", "action = 5030, function = showPayFailToastStatic, isShow = " + isShow);
        PayManagerTemplate.showPayFailToastStatic(isShow);
    }
}
