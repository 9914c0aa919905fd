/*
 * Carries platform and SDK results to the game side. Most on* methods log one line, copy their
 * arguments into a HashMap under fixed key names and pass it with a numeric string code to the
 * abstract dispatchCallback. The list-result methods instead forward their List to dispatchList
 * under their own codes. Null bodies are sent by onGameLogUploadSuccess, onAppEnterBackground2,
 * onAppEnterForeground2 and onBackKeyPressed. getInstance() lazily builds one shared subclass
 * object, GameAppCallbackHelper or DefaultCallbackHelper, chosen by the application type. The
 * static appType is refreshed on every getInstance() call and read by log() and onLogin(), so
 * calling getInstance() first shapes both the log prefix and login code mapping.
 */
package game.callback;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.GameLogger;

/**
 * 事件回调处理
 */
public abstract class GameCallbackHelper{
	/**
	 * Holds the last value read from UserApp.getAppType(). It is rewritten on every getInstance()
	 * call, not only the first, and read by log() and onLogin(). Until the first getInstance() it
	 * keeps its initial value.
	 */
	private static String appType = "Undefined";
	/**
	 * Fixed tag handed to GameLogger for every line this class logs, so all callback traces can be
	 * filtered together.
	 */
	private static String logTag = "COM-GameCallbackHelper";

	/**
	 * 实例对象
	 */
	public static volatile GameCallbackHelper instance;

	/**
	 * 返回GameCallbackHelper的有效实例
	 */
	public static GameCallbackHelper getInstance(){
		// 获取应用类型
		appType = UserApp.getAppType();

		// The first, unlocked check lets calls after creation return without taking the class
		// lock. The volatile field makes a fully built object visible to other threads once it is
		// assigned.
		if (instance == null){
			// 同步锁
			synchronized (GameCallbackHelper.class){
				// The second check under the lock stops two threads that both passed the first
				// check from each building an object. Only the first thread to enter assigns it.
				if (instance == null){
					// 判断如果是C_GAME_APP项目的话使用GameAppCallbackHelper，否则使用默认的DefaultCallbackHelper
					if (AppType.C_GAME_APP.equals(appType)){
						// The subclass is fixed when the object is built. If UserApp later reports
						// a different app type, this same object is still returned, while appType,
						// and with it the log prefix and onLogin mapping, follows the new value.
						instance = new GameAppCallbackHelper();
					} else {
						// Every app type other than C_GAME_APP falls through to the default
						// implementation.
						instance = new DefaultCallbackHelper();
					}
				}
			}
		}

		// Returns whatever the public field holds now. The checks above only govern creation, not
		// later assignments to the field.
		return instance;
	}

	/**
	 * 日志功能
	 *
	 * @param message
	 *            日志信息
	 */
	public void log(String message){
		// A single space separates the application type from the message.
		// The prefix is the current application type. A message logged before any getInstance()
		// call therefore starts with "Undefined ".
		GameLogger.log(logTag, appType + " " + message);
	}

	/**
	 * These abstract queries and notifications are supplied by whichever subclass getInstance()
	 * built. Nothing in this class calls them itself, so their meaning lives entirely in the
	 * subclasses.
	 */
	public abstract int getPlatformCode(int platType);

	public abstract int getPlatformResult(int platCode, String errMsg);

	public abstract int getPlatformStatus();

	public abstract int getLoginState();

	public abstract void onPlatformNotice(String info);

	public abstract void onStatusChanged(int result);

	/**
	 * Unlike the on* methods below, this abstract event hook has no shared logging or body
	 * building here; the subclass handles it alone.
	 */
	public abstract void onPlatformEvent(String event, int platType, String detail);

	public abstract void onOrderQuery(String longKey, String longValue);

	public abstract boolean isReady();

	/**
	 * Abstract like the hooks above, with no default behaviour in this class.
	 */
	public abstract void onReset();

	/**
	 * 分发Map格式的回调数据
	 * 
	 * @param methodName
	 *            方法名
	 * @param resultBody
	 *            需要返回的数据
	 */
	public abstract void dispatchCallback(String methodName, HashMap<String, Object> resultBody);

	/**
	 * 分发列表类型的回调数据
	 * 
	 * @param methodName
	 *            方法名
	 * @param resultBody
	 *            需要返回的数据
	 */
	public abstract void dispatchList(String methodName, List<Map<String, String>> resultBody);

	/**
	 * List-shaped results bypass the map path and go straight to dispatchList. The list is
	 * forwarded as given, so an empty or null list reaches the subclass unchanged.
	 */
	public void onStartRestoreStatic(List<Map<String, String>> resultBody){
		log("startRestoreStaticCallback(26)");
		// "26" is the code the subclass routes on. The number in the log text matches it, so a log
		// line can be paired with its dispatch; keep both in step when changing either.
		dispatchList("26", resultBody);
	}

	/**
	 * Same list pattern as above, under code "27".
	 */
	public void onGetFailedOrdersByPlat(List<Map<String, String>> resultBody){
		log("getFailedOrdersByPlatCallback(27)");
		dispatchList("27", resultBody);
	}

	/**
	 * Same list pattern, under code "28".
	 */
	public void onGetFixOrdersByPlat(List<Map<String, String>> resultBody){
		log("getFixOrdersByPlatCallback(28)");
		dispatchList("28", resultBody);
	}

	/**
	 * Same list pattern, under code "30"; code 29 is used by the map-based subscription callback.
	 */
	public void onGetRefundProduct(List<Map<String, String>> resultBody){
		log("getRefundProductCallback(30)");
		dispatchList("30", resultBody);
	}

	/**
	 * Same list pattern, under code "31".
	 */
	public void onGetQryGivenGift(List<Map<String, String>> resultBody){
		log("getQryGivenGiftCallback(31)");
		dispatchList("31", resultBody);
	}

	/**
	 * This is the map pattern shared by the remaining on* methods: log the arguments, build a body
	 * whose keys are fixed strings, then dispatch with one code. Here the keys repeat the
	 * parameter names exactly, including the spelling iStatue.
	 */
	public void onGetSubscriptionResult(String pProductID, int iStatue, String expiresDate){
		log("getSubscriptionResultCallBack(29)"//
				+ ", pProductID:" + pProductID//
				+ ",iStatue:" + iStatue//
				+ ",expiresDate:" + expiresDate//
		);
		// Capacity 4 under the default load factor 0.75 gives a threshold of 3, so the three
		// entries fit without a resize.
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("pProductID", pProductID);
		// The int is autoboxed to Integer; receivers see every body value as Object and must cast
		// to the boxed type.
		body.put("iStatue", iStatue);
		body.put("expiresDate", expiresDate);
		dispatchCallback("29", body);
	}

	/**
	 * The log line includes the receipt and every ID in full.
	 */
	public void onTrackPlatPayResult(String ordrID, String ordrStatus, String resMsg, String platOrderID, long finishDate, String receipt){
		log("trackPlatPayResultToServer(33)"//
				+ "---ordrID:" + ordrID//
				+ ",orderStatus:" + ordrStatus//
				+ ",resMsg:" + resMsg//
				+ ",platOrderID:" + platOrderID//
				+ ",finishDate:" + finishDate//
				+ ",receipt:" + receipt//
		);

		// Capacity 8 gives a threshold of 6, exactly the six entries put below.
		HashMap<String, Object> body = new HashMap<String, Object>(8);
		body.put("ordrID", ordrID);
		body.put("ordrStatus", ordrStatus);
		body.put("resMsg", resMsg);
		body.put("platOrderID", platOrderID);
		// finishDate is a long, so it is boxed to Long, not Integer. A receiver that casts it to
		// Integer gets a ClassCastException.
		body.put("finishDate", finishDate);
		body.put("receipt", receipt);
		dispatchCallback("33", body);
	}

	/**
	 * The four ranklist methods send the same {code, result} shape. Only the dispatch code tells
	 * them apart: 37 here, then 36, 34 and 35 below, which is not the order they appear in.
	 */
	public void onRanklistQueryRankList(int code, String result){
		log("ranklistQueryRankListCallback(37)"//
				+ ", code:" + code//
				+ ",result:" + result//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("result", result);
		dispatchCallback("37", body);
	}

	/**
	 * The same {code, result} body as the other ranklist methods, routed under "36".
	 */
	public void onRanklistQueryUserRankList(int code, String result){
		log("ranklistQueryUserRankListCallback(36)"//
				+ ", code:" + code//
				+ ",result:" + result//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("result", result);
		dispatchCallback("36", body);
	}

	/**
	 * The same {code, result} body, routed under "34".
	 */
	public void onRanklistQueryRank(int code, String result){
		log("ranklistQueryRankCallback(34)"//
				+ ", code:" + code//
				+ ",result:" + result//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("result", result);
		dispatchCallback("34", body);
	}

	/**
	 * The same {code, result} body, routed under "35".
	 */
	public void onRanklistAddRankData(int code, String result){
		log("ranklistAddRankDataCallback(35)"//
				+ ", code:" + code//
				+ ",result:" + result//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("result", result);
		dispatchCallback("35", body);
	}

	/**
	 * loginState goes into the body under the key "type", not under its parameter name, and the
	 * log line uses the same label.
	 */
	public void onServerLoginResult(int loginState, String serverCode){
		log("serverLoginResultCallBack(1)---type:" + loginState//
				+ " serverCode:" + serverCode//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("type", loginState);
		body.put("serverCode", serverCode);
		dispatchCallback("1", body);
	}

	/**
	 * state is a String here, while onServerLoginResult sends an int, although both carry
	 * serverCode alongside.
	 */
	public void onServerNoUiLogin(String state, String serverCode){
		log("serverNoUiLoginCallBack(2)"//
				+ " -- state:" + state//
				+ " serverCode:" + serverCode//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("state", state);
		body.put("serverCode", serverCode);
		dispatchCallback("2", body);
	}

	/**
	 * ecpm is boxed to Double in the body.
	 */
	public void onAdEcpm(int adzType, double ecpm){
		log("adECPMCallBack(69)"//
				+ ", adzType:" + adzType//
				+ " ecpm:" + ecpm//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("adzType", adzType);
		body.put("ecpm", ecpm);
		dispatchCallback("69", body);
	}

	/**
	 * Single-entry body under "result", routed as "70".
	 */
	public void onRequestGameOverBigAds(int result){
		log("requestGameOverBigAdsCallback(70),result:" + result);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", result);
		dispatchCallback("70", body);
	}

	/**
	 * The adzType key matches the one onAdEcpm uses, so receivers can read both the same way.
	 */
	public void onAdsClick2(int adzType){
		log("onAdsClick(71)---adzType: " + adzType);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("adzType", adzType);
		dispatchCallback("71", body);
	}

	/**
	 * Forwards with code fixed at 0. For example, onVideoPlayedAt(3, 1000L) dispatches
	 * {videoFlag=3, result=0, actionTime=1000L} under "67".
	 */
	public void onVideoPlayedAt(int videoFlag, long actionTime){
		onVideoPlayWithTime(videoFlag, 0, actionTime);
	}

	/**
	 * Shares code "67" with onVideoPlayWithTime but omits actionTime. A receiver of 67 sees two
	 * body shapes and must allow a missing actionTime key.
	 */
	public void onVideoPlayResult(int videoFlag, int code){
		log("\u89c6\u9891\u64ad\u653e\u56de\u8c03(67)"//
				+ ", videoFlag:" + videoFlag//
				+ ",result:" + code//
		);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("videoFlag", videoFlag);
		body.put("result", code);
		dispatchCallback("67", body);
	}

	/**
	 * The log line leaves out actionTime, even though the body carries it.
	 */
	public void onVideoPlayWithTime(int videoFlag, int code, long actionTime){
		log("\u89c6\u9891\u64ad\u653e\u56de\u8c03(67)"//
				+ ", videoFlag:" + videoFlag//
				+ ",result:" + code//
		);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("videoFlag", videoFlag);
		body.put("result", code);
		// actionTime is boxed to Long.
		body.put("actionTime", actionTime);
		dispatchCallback("67", body);
	}

	/**
	 * buttonStatus travels under the key "status".
	 */
	public void onSetRewardVideoButtonStatus(int buttonStatus){
		log("\u8bbe\u7f6e\u6fc0\u52b1\u89c6\u9891\u6309\u94ae\u72b6\u6001(66)" //
				+ ", status:" + buttonStatus//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("status", buttonStatus);
		dispatchCallback("66", body);
	}

	/**
	 * Sends an empty map rather than null, unlike the parameterless background, foreground,
	 * back-key and log-upload callbacks further down.
	 */
	public void onInterstitialClosed(){
		log("\u63d2\u5c4f\u5e7f\u544a\u5173\u95ed\u56de\u8c03 showInterstitialCloseCallback(65)");
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		dispatchCallback("65", body);
	}

	/**
	 * The body includes a timestamp with no matching parameter.
	 */
	public void onInterstitialResult(int code){
		log("\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a\u56de\u8c03 showInterstitialResultCallback(64)" //
				+ "---result:" + code//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("result", code);
		// The time is read at dispatch, in milliseconds since the epoch as a Long, not at the
		// moment the ad event happened.
		body.put("actionTime", System.currentTimeMillis());
		dispatchCallback("64", body);
	}

	/**
	 * Keys are shortened from the parameter names: countryCode goes under "country", latitude
	 * under "lat" and longitude under "lng". The coordinates are boxed to Double.
	 */
	public void onLocation(int code, String countryCode, String state, String city, String subLocality, double latitude, double longitude){
		log("locationCallback(63)"//
				+ ", code:" + code//
				+ ",country:" + countryCode//
				+ ",state:" + state//
				+ ",city:" + city//
				+ ",subLocality:" + subLocality//
				+ ",lat:" + latitude//
				+ ",lng:" + longitude//
		);
		// Capacity 16 gives a threshold of 12, enough for the seven entries.
		HashMap<String, Object> body = new HashMap<String, Object>(16);
		body.put("code", code);
		body.put("country", countryCode);
		body.put("state", state);
		body.put("city", city);
		body.put("subLocality", subLocality);
		body.put("lat", latitude);
		body.put("lng", longitude);
		dispatchCallback("63", body);
	}

	/**
	 * code is a String here, unlike the int codes in most other callbacks, so receivers must not
	 * cast it to Integer.
	 */
	public void onLocationByIp(String code, String msg){
		log("locationByIpCallback(62)---code:" + code//
				+ ",msg:" + msg//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("62", body);
	}

	/**
	 * The country code is sent under the generic key "result".
	 */
	public void onOnlineIsoCountryCode(String countryCode){
		log("OnlineIsoCountryCodeCallback(61)---result:" + countryCode);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", countryCode);
		dispatchCallback("61", body);
	}

	/**
	 * The body carries adzCode and revenue, with revenue boxed to Double, under code "68".
	 */
	public void onAdValue(String adzCode, double revenue, HashMap<String, Object> adsJsonInfo){
		log("adValueCallBack(68)"//
				+ ", adzCode:" + adzCode//
				+ " revenue:" + revenue//
				+ " gameParam:" + adsJsonInfo);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("adzCode", adzCode);
		body.put("revenue", revenue);
		dispatchCallback("68", body);
	}

	/**
	 * The watch callbacks use codes 107 to 114. Their log lines name the callback only and leave
	 * out the payload.
	 */
	public void onReceiveFileFromWatch(String filePath){
		log("receiveFileFromWatchCallBack(109)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("filePath", filePath);
		dispatchCallback("109", body);
	}

	/**
	 * The send result travels as an int under "code".
	 */
	public void onSendMessageToWatchResult(int code){
		log("sendMessageToWatchSendResultCallBack(111)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("code", code);
		dispatchCallback("111", body);
	}

	/**
	 * Same {code} shape as the message result, under "112".
	 */
	public void onSendFileToWatchResult(int code){
		log("sendFileToWatchSendResultCallBack(112)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("code", code);
		dispatchCallback("112", body);
	}

	/**
	 * progress is a long, so it arrives boxed as Long.
	 */
	public void onSendFileToWatchProgress(long progress){
		log("querySendFileToWatchProgress(113)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("progress", progress);
		dispatchCallback("113", body);
	}

	/**
	 * Cancel result, same {code} shape, under "114".
	 */
	public void onCancelFileToWatchResult(int code){
		log("cancelFileToWatchCancelResultCallBack(114)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("code", code);
		dispatchCallback("114", body);
	}

	/**
	 * The int parameter is stored under "state", not "code", matching
	 * onReceiveMessageConnectState.
	 */
	public void onInitWatchConnect(int code){
		log("initWatchConnect(107)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("state", code);
		dispatchCallback("107", body);
	}

	/**
	 * Same {state} shape as onInitWatchConnect, under "110".
	 */
	public void onReceiveMessageConnectState(int code){
		log("receiveMessageConnectStateCallBack(110)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("state", code);
		dispatchCallback("110", body);
	}

	/**
	 * The incoming text is forwarded as received, under "msg".
	 */
	public void onReceiveMessageFromWatch(String msg){
		log("receiveMessageFromWatchCallBack(108)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("msg", msg);
		dispatchCallback("108", body);
	}

	/**
	 * granted is boxed to Boolean under "result".
	 */
	public void onRecordAudioPermission(boolean granted){
		log("requestRecordAudioPermissionCallback(119)" //
				+ ", success:" + granted //
		);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", granted);
		dispatchCallback("119", body);
	}

	public void onExternalPurchaseSuccess(String orderID, String orderInfo){
		log("onExternalPurchaseSuccessCallBack(117)");

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("orderID", orderID);
		body.put("errorMsg", orderInfo);
		dispatchCallback("117", body);
	}

	/**
	 * The cancel-account pair send the same {code, status, result} shape: "16" for the
	 * cancellation itself and "15" for the status query below.
	 */
	public void onCancelAccount(int code, int status, String data){
		log("cancelAccountCallback(16)---code:" + code + ",status:" + status + ",result:" + data);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("status", status);
		body.put("result", data);
		dispatchCallback("16", body);
	}

	/**
	 * Same body shape as onCancelAccount, with the status query routed under "15".
	 */
	public void onGetCancelAccountStatus(int code, int status, String data){
		log("getCancelAccountStatusCallback(15)---code:" + code + ",status:" + status + ",result:" + data);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("status", status);
		body.put("result", data);
		dispatchCallback("15", body);
	}

	/**
	 * Although annotated as deprecated, the method still logs and dispatches "20" normally when
	 * called.
	 */
	@Deprecated
	public void onNeedCertification(int code){
		log("needCertificationCallback(20)---result:" + code);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", code);
		dispatchCallback("20", body);
	}

	/**
	 * Certification and its check share the {result} shape, under codes 21 and 22.
	 */
	public void onCertification(int code){
		log("certificationCallback(21)---result:" + code);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", code);
		dispatchCallback("21", body);
	}

	public void onCheckCertification(int code){
		log("checkCertificationedCallback(22)---result:" + code);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", code);
		dispatchCallback("22", body);
	}

	/**
	 * Only this callback rewrites its input before dispatch, and the rewrite depends on the shared
	 * appType.
	 */
	public void onLogin(int code, String userInfo){
		log("loginCallback(11) \u6e38\u620f\u767b\u5165\u56de\u8c03, code:" + code + ",userInfo:" + userInfo);

		// For every app type except U3D_GAME_APP, a code of -1 becomes 0. For example, onLogin(-1,
		// "u") dispatches code 0 unless appType is U3D_GAME_APP, where it stays -1; any other
		// value passes through unchanged. The log line above still shows the original code.
		if (!AppType.U3D_GAME_APP.equals(appType)){
			code = code == -1 ? 0 : code;
		}
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("userInfo", userInfo);
		dispatchCallback("11", body);
	}

	/**
	 * No remapping here: the code reaches "12" exactly as given.
	 */
	public void onLoginAppServer(int code, String userInfo){
		log("loginAppServerCallback(12)" //
				+ ", code:" + code//
				+ ",userInfo:" + userInfo//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("userInfo", userInfo);
		dispatchCallback("12", body);
	}

	public void onLoginUploadUserData(int code, String key){
		log("loginUploadUserDataCallback(13)" //
				+ ", code:" + code//
				+ ",key:" + key//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("key", key);
		dispatchCallback("13", body);
	}

	/**
	 * Uses the same keys as onLoginUploadUserData, plus info.
	 */
	public void onLoginGetUserData(int code, String key, String info){
		log("loginGetUserDataCallback(14)" //
				+ ", code:" + code//
				+ ",key:" + key//
				+ ",info:" + info//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("key", key);
		body.put("info", info);
		dispatchCallback("14", body);
	}

	/**
	 * This extends onLoginGetUserData with userId and routes under "52", not "14". Capacity 8
	 * leaves room for the four entries without a resize.
	 */
	public void onLoginGetUserDataById(int code, String userId, String key, String info){
		log("loginGetUserDataCallback(52)" //
				+ ", code:" + code//
				+ ",userId:" + userId //
				+ ",key:" + key//
				+ ",info:" + info//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(8);
		body.put("code", code);
		body.put("userId", userId);
		body.put("key", key);
		body.put("info", info);
		dispatchCallback("52", body);
	}

	/**
	 * Single-entry body under "17"; userInfo is also written in full to the log.
	 */
	public void onLoginGetUserInfo(String userInfo){
		log("loginGetUserInfoCallback(17)---userInfo:" + userInfo);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("userInfo", userInfo);
		dispatchCallback("17", body);
	}

	/**
	 * The cloud-archive trio uses codes 49, 50 and 51, and their log lines carry only the callback
	 * name.
	 */
	public void onUploadCloudArchive(int code, String msg, String key){
		log("uploadCloudArchiveCallback(49)");
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		body.put("key", key);
		dispatchCallback("49", body);
	}

	/**
	 * The pull result adds the fetched value to the code, msg and key the upload callback sends.
	 */
	public void onPullCloudArchive(int code, String msg, String key, String value){
		log("pullCloudArchiveCallback(50)");
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		body.put("key", key);
		body.put("value", value);
		dispatchCallback("50", body);
	}

	/**
	 * keys arrives as a single String and is forwarded as-is, with no splitting here.
	 */
	public void onDeleteCloudArchive(int code, String msg, String keys){
		log("deleteCloudArchiveCallback(51)");
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		body.put("keys", keys);
		dispatchCallback("51", body);
	}

	/**
	 * The redeem and exchange-code callbacks, codes 53 to 58, all send a String code and a msg
	 * under identical keys. Only the dispatch code distinguishes them.
	 */
	public void onRedeemGetCode(String code, String msg){
		log("redeemGetCodeCallback(56)---code:" + code + ",msg:" + msg);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("56", body);
	}

	public void onExchangeCodeConfirm(String code, String msg){
		log("exchangeCodeConfirmCallback(54)---code:" + code + ",msg:" + msg);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("54", body);
	}

	public void onExchangeCodeVerify(String code, String msg){
		log("exchangeCodeVerifyCallback(53)---code:" + code + ",msg:" + msg);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("53", body);
	}

	public void onRedeemVerifyCode(String code, String msg){
		log("redeemVerifyCodeCallback(57)---code:" + code + ",msg:" + msg);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("57", body);
	}

	public void onRedeemOffCode(String code, String msg){
		log("redeemOffCodeCallback(58)---code:" + code + ",msg:" + msg);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("58", body);
	}

	public void onRedeemGetAllInfo(String code, String msg){
		log("redeemGetAllInfoCallback(55)---code:" + code + ",msg:" + msg);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("55", body);
	}

	/**
	 * result is forwarded as a String under "result".
	 */
	public void onCheckThirdSensitiveInfo(String result){
		log("checkThirdSensitiveInfoCallback(60)---result:" + result);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", result);
		dispatchCallback("60", body);
	}

	/**
	 * The offer-wall pair, 97 and 98, both key the ad by "adsCode".
	 */
	public void onClosedOfferWallAdsPage(String adsCode){
		log("closedOfferWallAdsPageCallback(97)---adsCode:" + adsCode);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("adsCode", adsCode);
		dispatchCallback("97", body);
	}

	/**
	 * reward is boxed to Integer.
	 */
	public void onOfferWallAdsReward(String adsCode, int reward){
		log("offerWallAdsRewardCallback(98)---adsCode:" + adsCode//
				+ ",reward:" + reward//
		);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("adsCode", adsCode);
		body.put("reward", reward);
		dispatchCallback("98", body);
	}

	/**
	 * The file path goes under "path", the same key the album and file-selector callbacks use.
	 */
	public void onGetQrCode(String path){

		log("\u83b7\u53d6\u4e8c\u7ef4\u7801\u7684\u56de\u8c03(42), path:" + path);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("path", path);
		dispatchCallback("42", body);
	}

	/**
	 * result is boxed to Boolean.
	 */
	public void onLocationInEeaOrUnknown(boolean result){
		log("isRequestLocationInEeaOrUnknownCallback(91)\uff0cresult\uff1a" + result);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", result);
		dispatchCallback("91", body);
	}

	/**
	 * requestType, code and msg are sent together, routed as "96".
	 */
	public void onShowGdprInApp(int requestType, int code, String msg){
		log("showGDPRInAppCallback(96)---requestType:" + requestType//
				+ ",code:" + code//
				+ ",msg:" + msg//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("requestType", requestType);
		body.put("code", code);
		body.put("msg", msg);
		dispatchCallback("96", body);
	}

	/**
	 * The wallpaper outcome is boxed to Boolean under "result".
	 */
	public void onSetWallpaperResult(boolean result){
		log("setWallpaperForResult(95)---result:" + result);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("result", result);
		dispatchCallback("95", body);
	}

	/**
	 * The caller's tag is passed back unchanged under "tag".
	 */
	public void onFeedbackOver(String tag){
		log("feedbackOverCallback(92) tag:" + tag);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("tag", tag);
		dispatchCallback("92", body);
	}

	/**
	 * This dispatch passes null instead of a map, so the subclass's dispatchCallback receives null
	 * for code "93".
	 */
	public void onGameLogUploadSuccess(){
		log("gameLogUploadSusCallback(93)");

		dispatchCallback("93", null);
	}

	/**
	 * The load state is sent as an int under "code".
	 */
	public void onOnlineParamLoadState(int code){
		log("onlineParamLoadStateCallBack(83)\uff0ccode\uff1a" + code);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("code", code);
		dispatchCallback("83", body);
	}

	/**
	 * Same {code, userInfo} shape as onLoginAppServer, under "38".
	 */
	public void onGameServiceGetUserInfo(int code, String userInfo){
		log("gameServiceGetUserInfoCallback(38)" //
				+ "---code:" + code //
				+ ",userInfo:" + userInfo//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("userInfo", userInfo);
		dispatchCallback("38", body);
	}

	/**
	 * shareType is sent under the key "platType", and the log uses the same label.
	 */
	public void onShareApp(int shareType){
		log("afterShareApp(84)\uff0cplatType\uff1a" + shareType);

		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("platType", shareType);
		dispatchCallback("84", body);
	}

	/**
	 * Like the foreground and back-key callbacks, this dispatches a null body, under "88".
	 */
	public void onAppEnterBackground2(){
		log("onAppEnterBackground(88)");
		dispatchCallback("88", null);
	}

	/**
	 * A null body, under "87".
	 */
	public void onAppEnterForeground2(){
		log("onAppEnterForeground(87)");
		dispatchCallback("87", null);
	}

	/**
	 * The dimensions go under "width" and "height", not under the parameter names.
	 */
	public void onScreenSizeChanged(int screenWidth, int screenHeight){
		log("notifyScreenSizeChanged(86)");
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("width", screenWidth);
		body.put("height", screenHeight);
		dispatchCallback("86", body);
	}

	/**
	 * A null body, under "102".
	 */
	public void onBackKeyPressed(){
		log("backKeyBoard(102)");
		dispatchCallback("102", null);
	}

	/**
	 * The code is always the constant 1; only msg varies between calls.
	 */
	public void onUatt(String msg){
		log("uattCallBack(106)");

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", 1);
		body.put("value", msg);
		dispatchCallback("106", body);
	}

	/**
	 * result travels under the key "status".
	 */
	public void onCopyToSystemDcim(int result){
		log("copy2SystemDCIMCallback(40)---status:" + result);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("status", result);
		dispatchCallback("40", body);
	}

	/**
	 * type and result are both sent as ints, under "39".
	 */
	public void onAlbumOrCameraSuccess(int type, int result){
		log("\u56fe\u7247\u76f8\u518c\u548c\u62cd\u7167\u83b7\u53d6\u6210\u529f\u7684\u56de\u8c03(39)" //
				+ ", type:" + type//
				+ "result:" + result//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("type", type);
		body.put("result", result);
		dispatchCallback("39", body);
	}

	/**
	 * The permission outcome is boxed to Boolean under "permission", routed as "44".
	 */
	public void onAlbumPermission(boolean granted){
		log("\u56fe\u7247\u76f8\u518c\u548c\u62cd\u7167\u83b7\u53d6\u6210\u529f\u7684\u56de\u8c03(44)" //
				+ ", permission:" + granted//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("permission", granted);
		dispatchCallback("44", body);
	}

	/**
	 * The chosen path goes under "path", routed as "43".
	 */
	public void onAlbumPathSelected(String path){
		log("\u56fe\u7247\u76f8\u518c\u548c\u62cd\u7167\u83b7\u53d6\u6210\u529f\u7684\u56de\u8c03(43)" //
				+ ", path:" + path//
		);
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("path", path);
		dispatchCallback("43", body);
	}

	public void onGameServiceSignIn(int code, String message){
		log("gameServiceSignInCallback(118)" //
				+ "---code:" + code//
				+ "---message:" + message//
		);
		// Built with the default HashMap capacity rather than a sized one, which has no effect on
		// the keys sent.
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("code", code);
		body.put("message", message);
		dispatchCallback("118", body);
	}

	/**
	 * The caller's own map object becomes the body for "72" without a copy. Changes made to it
	 * after dispatch, by either side, are seen by the other, and a null argument is dispatched as
	 * null.
	 */
	public void onSetGameAdsConfig(HashMap<String, Object> gameAdsConfig){
		log(" setGameAdsConfig(72) gameAdsConfig " + gameAdsConfig);
		dispatchCallback("72", gameAdsConfig);
	}

	/**
	 * The selected path goes under "path", under "81".
	 */
	public void onServerFileSelector(String path){
		log("serverFileSelectorCallBack(81)");
		HashMap<String, Object> body = new HashMap<String, Object>(2);
		body.put("path", path);
		dispatchCallback("81", body);
	}

	/**
	 * The Google asset callbacks use 76 for progress, 77 for success and 78 for failure, and all
	 * three key the module as "moduleName".
	 */
	public void onDownloadGoogleAssetFail(String moduleName, int errorCode){
		log("downloadGoogleAssetFailCallBack(78)");
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("moduleName", moduleName);
		body.put("errorCode", errorCode);
		dispatchCallback("78", body);
	}

	/**
	 * The success body carries the module and its asset path.
	 */
	public void onDownloadGoogleAssetSuccess(String module, String assetPath){
		log("downloadGoogleAssetSuccessCallBack(77)");
		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("moduleName", module);
		body.put("assetPath", assetPath);
		dispatchCallback("77", body);
	}

	/**
	 * Both sizes are longs, boxed as Long, with the total first and the downloaded amount second.
	 */
	public void onDownloadGoogleAssetSchedule(String module, long totalSize, long downloadSize){
		log("downloadGoogleAssetScheduleCallBack(76)");

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("moduleName", module);
		body.put("totalSize", totalSize);
		body.put("downloadSize", downloadSize);
		dispatchCallback("76", body);
	}

	/**
	 * mark appears in both the log line and the body, next to the code and info.
	 */
	public void onUnzipPathToPath(int code, String info, String mark){
		log("unZipPathToPathCallback(90), mark: " + mark);

		HashMap<String, Object> body = new HashMap<String, Object>(4);
		body.put("code", code);
		body.put("info", info);
		body.put("mark", mark);
		dispatchCallback("90", body);
	}

}
