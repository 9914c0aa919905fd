/*
 * Drives the payment bridge GameBridgeHelper4.dispatch with an action code and three string
 * arguments, where a JSON array in the third replaces all positional ones. Tests check returned
 * strings, the callbacks each action brings to GameEngine, PayManagerTemplate log lines, and
 * analytics events captured by replacing FirebaseHelper's provider. Order ids and given gifts made
 * by one call feed the next, so the steps inside a test depend on each other.
 */
package game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.ad.PayManagerTemplate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.FirebaseHelper;
import config.ConfigStore;
import engine.GameEngine;
import firebase.AnalyticsProvider;
import gift.GivenGiftServer;
import online.torranor.ConfigServer;
import testsupport.BridgeLog;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeHelper4Test {

    /** Runs the action as the engine does, lets the main looper run and answers the callbacks it brought. */
    private static List<GameEngine.Callback> call(String[] answer, int action, String p1, String p2, String p3) {
        // Counts callbacks before the call and idles the main looper for posted work, then returns
        // only the new ones. The dispatch answer goes into answer[0], so a test gets both.
        int before = GameEngine.received().size();
        answer[0] = GameBridgeHelper4.dispatch(action, p1, p2, p3);
        shadowOf(Looper.getMainLooper()).idle();
        List<GameEngine.Callback> all = GameEngine.received();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    private static String payLog() {
        // Joins every message logged under the PayManagerTemplate tag, one per line, so a test can
        // match a whole line including its ending newline.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COM-PayManagerTemplate")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static String one(List<GameEngine.Callback> callbacks, String key) {
        // Requires exactly one callback with the given key and returns its JSON body.
        assertEquals(1, callbacks.size());
        assertEquals(key, callbacks.get(0).key);
        return callbacks.get(0).json;
    }

    @Test
    public void payCapabilityAnswersFromTheBillingServiceAndUnknownCodesGiveEmpty() {
        assertEquals("0", GameBridgeHelper4.dispatch(5001, "", "", ""));
        // 5037 sets pay status 2 with message "open", and 5046 reads the status back. 5047 gives
        // an empty string.
        GameBridgeHelper4.dispatch(5037, "2", "open", "");
        assertEquals("2", GameBridgeHelper4.dispatch(5046, "", "", ""));
        assertEquals("", GameBridgeHelper4.dispatch(5047, "1", "", ""));
    }

    @Test
    public void checkIntervalDefaultsTo30() {
        // An empty ZhifuCheckInerval online value leaves 5022 at 30, and ConfigStore.refresh is
        // what makes the new value visible.
        ConfigServer.getInstance().putParam("ZhifuCheckInerval", "");
        ConfigStore.refresh();
        assertEquals("30", GameBridgeHelper4.dispatch(5022, "", "", ""));
    }

    @Test
    public void checkIntervalHasAFloorOf5() {
        // A value of 3 is raised to 5.
        ConfigServer.getInstance().putParam("ZhifuCheckInerval", "3");
        ConfigStore.refresh();
        assertEquals("5", GameBridgeHelper4.dispatch(5022, "", "", ""));
    }

    @Test
    public void jsonArgumentsReplaceAllPositionalOnes() {
        // With [7] as the third argument, status 7 replaces positional "3" and the message
        // "positional" is dropped as well, so it is logged as empty.
        GameBridgeHelper4.dispatch(5037, "3", "positional", "[7]");
        assertEquals("7", GameBridgeHelper4.dispatch(5046, "", "", ""));
        assertTrue(payLog().contains("setPayStatusStatic status = 7, msg = \n"));
    }

    @Test
    public void aProductHasNoUnfinishedOrder() {
        assertEquals("0", GameBridgeHelper4.dispatch(5003, "gems", "", ""));
    }

    @Test
    public void orderQueriesAnswerTheOrderUnpaid() throws Exception {
        String[] answer = new String[1];
        // 5004 creates an order for coins. The regex keeps what follows the last comma of the 5038
        // answer as the order id, after which 5045 answers "0" and 5035 reports ordrStatus 0 with
        // resMsg "unpaid" under key 33.
        call(answer, 5004, "coins", "ext", "");
        String orderId = GameBridgeHelper4.dispatch(5038, "", "", "").replaceAll(".*,", "");
        assertEquals("0", GameBridgeHelper4.dispatch(5045, orderId, "", ""));
        JSONObject body = new JSONObject(one(call(answer, 5035, orderId, "1", ""), "33"));
        assertEquals("0", body.getString("ordrStatus"));
        assertEquals("unpaid", body.getString("resMsg"));
    }

    @Test
    public void failedOrdersComeBackThroughCallback27() {
        String[] answer = new String[1];
        // The answer from 5036 is the order id, and it must appear in quotes in the body of
        // callback 27 brought by 5007.
        call(answer, 5036, "gems", "", "");
        String orderId = "\"" + answer[0] + "\"";
        assertTrue(one(call(answer, 5007, "", "", ""), "27").contains(orderId));
    }

    @Test
    public void refundsComeBackThroughCallback30() {
        one(call(new String[1], 5011, "", "", ""), "30");
    }

    @Test
    public void givenGiftsReachTheGameUntilSentAndAreCounted() {
        List<String> events = new ArrayList<>();
        // Replacing the static provider field records each analytics event as its name followed by
        // its params.
        ReflectionHelpers.setStaticField(FirebaseHelper.class, "provider", new AnalyticsProvider() {
            @Override
            public void onEventMap(String event, Map<String, Object> params) {
                events.add(event + " " + params);
            }
        });
        // A given gift appears in callback 31 for 5013 and logs a send_given_gift_query purchase
        // event. After 5014 reports it sent, a send_given_gift_result event is logged and the gift
        // no longer appears.
        GivenGiftServer.give("gift-1", "gems", 3);
        String[] answer = new String[1];
        assertTrue(one(call(answer, 5013, "", "", ""), "31").contains("gift-1"));
        assertTrue(events.get(events.size() - 1).matches("in_app_purchase .*send_given_gift_query.*"));
        GameBridgeHelper4.dispatch(5014, "", "", "[\"gift-1\"]");
        assertTrue(events.get(events.size() - 1).matches("in_app_purchase .*send_given_gift_result.*"));
        assertFalse(one(call(answer, 5013, "", "", ""), "31").contains("gift-1"));
    }

    @Test
    public void restoreAnswersThroughCallback26() {
        assertEquals("0", GameBridgeHelper4.dispatch(5015, "", "", ""));
        one(call(new String[1], 5016, "", "", ""), "26");
    }

    @Test
    public void subscriptionAnswersForTheProductAsked() throws Exception {
        // The product in the first argument comes back as pProductID in callback 29.
        JSONObject body = new JSONObject(one(call(new String[1], 5017, "vip", "key", ""), "29"));
        assertEquals("vip", body.getString("pProductID"));
    }

    @Test
    public void missingProductInfoIsEmpty() {
        assertEquals("", GameBridgeHelper4.dispatch(5019, "gems", "", ""));
    }

    @Test
    public void anExternalPurchaseReachesTheGameOnlyWhenOneWasMade() throws Exception {
        String[] answer = new String[1];
        // 5032 brings no callback until givenExternalPurchase records one, and then callback 117
        // carries that purchase's order id.
        assertEquals(0, call(answer, 5032, "", "", "").size());
        PayManagerTemplate.givenExternalPurchase("ext-1", "{}");
        assertEquals("ext-1", new JSONObject(one(call(answer, 5032, "", "", ""), "117")).getString("orderID"));
    }

    @Test
    public void productInfoLoadAndBuyEventHandOnWhatTheyParsed() {
        // 5018 reads its products from the JSON array, and 5025 reads the sku and action from the
        // first two arguments. Each must write the matching log line checked by BridgeLog.
        GameBridgeHelper4.dispatch(5018, null, null, "[\"gems\",\"vip\"]");
        GameBridgeHelper4.dispatch(5025, "gems", "open", null);
        BridgeLog.assertLogged("5018, function = loadProductInfoStatic, skus = gems",
                "5025, function = buyProductEventStatic, sku = gems, action = open");
    }
}
