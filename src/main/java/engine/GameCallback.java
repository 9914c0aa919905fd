/*
 * Translates the bridge's callback names and argument orders into calls on the current
 * GameCallbackHelper, one static method per event. The methods hold no state and do no work of
 * their own. The helper is looked up on every call, so whatever getInstance returns at that moment
 * receives the event. The care needed is in the few methods that reorder their arguments, where
 * swapping two values would put each under the wrong key.
 */
package engine;

import java.util.List;
import java.util.Map;

import game.callback.GameCallbackHelper;

/**
 * Static facade the bridges use to call back into the game. Each method forwards to
 * {@link GameCallbackHelper#getInstance()}; where the bridge's name or value order differs from
 * the helper's, the values are passed so that each lands under its own key.
 */
public final class GameCallback {
    /**
     * Private, so the class is used only through its static methods.
     */
    private GameCallback() {
    }

    private static GameCallbackHelper helper() {
        return GameCallbackHelper.getInstance();
    }

    // ===== login (GameBridgeHelper) =====

    public static void sendUserInfo(String userInfo) {
        helper().onLoginGetUserInfo(userInfo);
    }

    public static void sendLoginFail(int code, String msg) {
        // A failed login goes to the helper's general onLogin with its code and message.
        helper().onLogin(code, msg);
    }

    // The bridge hands no server reply code with these two results, so serverCode is sent empty.
    public static void sendLoginResult(int type) {
        helper().onServerLoginResult(type, "");
    }

    public static void sendNoUiLoginResult(String state) {
        helper().onServerNoUiLogin(state, "");
    }

    // ===== compliance (GameBridgeHelper2) =====

    @SuppressWarnings("deprecation")
    public static void onCertificationNeeded(int result) {
        // This forwarding call is the only thing in the method that the deprecation suppression
        // can apply to.
        helper().onNeedCertification(result);
    }

    public static void onCertificationResult(int result) {
        helper().onCertification(result);
    }

    public static void onCertificationChecked(int result) {
        helper().onCheckCertification(result);
    }

    public static void onGdprComplete(int requestType, int code, String msg) {
        helper().onShowGdprInApp(requestType, code, msg);
    }

    public static void onThirdSensitiveResult(String result) {
        helper().onCheckThirdSensitiveInfo(result);
    }

    // ===== device (GameBridgeHelper3) =====

    public static void onLocationByIp(String code, String msg) {
        helper().onLocationByIp(code, msg);
    }

    public static void onLocationResult(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        helper().onLocation(code, country, state, city, subLocality, lat, lng);
    }

    public static void onCopyStatus(int status) {
        helper().onCopyToSystemDcim(status);
    }

    public static void onImagePicked(String path) {
        // A picked image is reported to the helper as the album path selection.
        helper().onAlbumPathSelected(path);
    }

    public static void onPermissionResult(boolean granted) {
        helper().onAlbumPermission(granted);
    }

    public static void onPhotoCameraPermission(int type, int result) {
        // Type and result keep their order in onAlbumOrCameraSuccess.
        helper().onAlbumOrCameraSuccess(type, result);
    }

    // ===== pay (GameBridgeHelper4) =====

    public static void onExternalPurchaseResult(String orderId, String data) {
        helper().onExternalPurchaseSuccess(orderId, data);
    }

    public static void onGivenGiftResult(List<Map<String, String>> list) {
        // The list of gift maps is handed over as the same reference; nothing here reads or copies
        // it.
        helper().onGetQryGivenGift(list);
    }

    // ===== ads (GameBridge's ad service) =====

    public static void onInterstitialResult(int code) {
        helper().onInterstitialResult(code);
    }

    public static void onInterstitialClosed() {
        helper().onInterstitialClosed();
    }

    public static void onVideoPlayResult(int videoFlag, int code) {
        helper().onVideoPlayResult(videoFlag, code);
    }

    public static void onRequestGameOverBigAds(int result) {
        helper().onRequestGameOverBigAds(result);
    }

    // ===== misc (GameBridgeHelper5) =====

    public static void onShareResult(int platType) {
        // ShareHelper calls this right after handing content to the share sheet; the platform type
        // goes on to onShareApp.
        helper().onShareApp(platType);
    }

    // The helper takes (module, totalSize, downloadSize).
    public static void onGoogleAssetDownloadProgress(String name, long transferred, long size) {
        // Reordered: with transferred 30 and size 100, the helper receives (name, 100, 30).
        helper().onDownloadGoogleAssetSchedule(name, size, transferred);
    }

    public static void onGoogleAssetDownloadSuccess(String name, String path) {
        helper().onDownloadGoogleAssetSuccess(name, path);
    }

    public static void onGoogleAssetDownloadFail(String name, int errCode) {
        helper().onDownloadGoogleAssetFail(name, errCode);
    }

    // The helper has no callback for a shown evaluation, so the engine receives nothing; it is logged.
    public static void onShowEvaluate() {
        helper().log("showEvaluate");
    }

    public static void onQrCodeCreated(String path) {
        helper().onGetQrCode(path);
    }

    // The helper's body is code, "msg", "key", "value": the message goes under "msg", the archive
    // kept under the pulled key under "value", and the automatic archive under "key".
    public static void onPullCloudArchive(int errCode, String iniArchive, String autoArchive, String message) {
        // Example: (0, A, B, M) becomes onPullCloudArchive(0, M, B, A), so M lands under "msg", B
        // under "key" and A under "value".
        helper().onPullCloudArchive(errCode, message, autoArchive, iniArchive);
    }

    // The helper's body is code, "msg", "key".
    public static void onUploadCloudArchive(int errCode, String key, String message) {
        // Key and message swap places: (3, K, M) becomes (3, M, K), which puts M under "msg" and K
        // under "key".
        helper().onUploadCloudArchive(errCode, message, key);
    }

    public static void onDeleteCloudArchive(int errCode, String message, String keys) {
        // Already in the helper's order, so nothing is swapped here.
        helper().onDeleteCloudArchive(errCode, message, keys);
    }

    // The helper's body is code, "info", "mark".
    public static void onUnzipResult(int code, String mark, String msg) {
        // mark and msg swap places, so msg lands under "info" and mark under "mark".
        helper().onUnzipPathToPath(code, msg, mark);
    }

    public static void onRanklistQueryRank(int code, String result) {
        helper().onRanklistQueryRank(code, result);
    }

    public static void onRanklistAddRankData(int code, String result) {
        helper().onRanklistAddRankData(code, result);
    }

    public static void onRanklistRequestRankData(int code, String result) {
        // The bridge's "request" names map to the helper's "query" names: rank data goes to
        // onRanklistQueryRankList.
        helper().onRanklistQueryRankList(code, result);
    }

    public static void onRanklistRequestUserData(int code, String result) {
        // User data goes to onRanklistQueryUserRankList.
        helper().onRanklistQueryUserRankList(code, result);
    }

    public static void onRedeemGetAllInfo(String code, String msg) {
        // Redeem and exchange results carry their code as text, which is passed on without
        // parsing.
        helper().onRedeemGetAllInfo(code, msg);
    }

    public static void onRedeemGetCode(String code, String msg) {
        helper().onRedeemGetCode(code, msg);
    }

    public static void onRedeemVerifyCode(String code, String msg) {
        helper().onRedeemVerifyCode(code, msg);
    }

    public static void onRedeemOffCode(String code, String msg) {
        helper().onRedeemOffCode(code, msg);
    }

    public static void onExchangeCodeVerify(String code, String msg) {
        helper().onExchangeCodeVerify(code, msg);
    }

    public static void onExchangeCodeConfirm(String code, String msg) {
        helper().onExchangeCodeConfirm(code, msg);
    }

    public static void onGameServiceUserInfo(int code, String userInfo) {
        helper().onGameServiceGetUserInfo(code, userInfo);
    }

    public static void onGameServiceSignIn(int code, String message) {
        helper().onGameServiceSignIn(code, message);
    }

    public static void onWatchConnectState(int state) {
        // The watch connection state arrives through the helper's init callback.
        helper().onInitWatchConnect(state);
    }

    public static void onWatchMessage(String msg) {
        helper().onReceiveMessageFromWatch(msg);
    }

    public static void onWatchFile(String filePath) {
        helper().onReceiveFileFromWatch(filePath);
    }

    public static void onSendMessageToWatch(int code) {
        helper().onSendMessageToWatchResult(code);
    }

    public static void onSendFileToWatch(int code) {
        helper().onSendFileToWatchResult(code);
    }

    public static void onSendFileToWatchProgress(long progress) {
        // The progress is passed on as the long the bridge gives, with no scaling here.
        helper().onSendFileToWatchProgress(progress);
    }

    public static void onCancelFileToWatch(int code) {
        helper().onCancelFileToWatchResult(code);
    }
}
