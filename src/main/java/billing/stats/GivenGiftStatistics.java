/*
 * Reports gift orders as "in_app_purchase" analytics events: queryGivenGiftStatistic sends one
 * query event per order map, and sendGivenGiftResult sends one result event per order number.
 */
package billing.stats;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec.ByteDecoder;
import analytics.EventTracker;
import app.util.GameLogger;

public class GivenGiftStatistics {
	private static String TAG = "GivenGiftStatisticUtils";

	/**
	 * A null or empty list sends nothing; otherwise each map yields its own event, in list order.
	 */
	public static void queryGivenGiftStatistic(List<Map<String, String>> mapList){
		GameLogger.debug(TAG, "queryGivenGiftStatistic");
		if(mapList != null && mapList.size() > 0){
			for(int i = 0; i < mapList.size(); i ++){
				reportGivenGiftEvent(mapList.get(i));
			}
		}
	}
	
	private static void reportGivenGiftEvent(Map<String, String> map){
		GameLogger.debug(TAG, "queryGivenGiftEvent");
		String orderNo = map.get("orderNo");
		String prodId = map.get("prodId");
		// Defaults to 1 when the entry is missing, empty or unparsable: "3" gives 3, while "abc"
		// prints a stack trace and keeps 1.
		int quantity = 1;
		String quantityStr = map.get("quantity");
		if (quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
			try {
				quantity = Integer.parseInt(quantityStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Object values let quantity go in as an Integer beside string fields.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("action", "send_given_gift_query");
		param.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
		param.put("", prodId);
		param.put("quantity", quantity);
		EventTracker.trackEvent("in_app_purchase", param, 1);
	}
	
	public static void sendGivenGiftResult(String orderNo){
		GameLogger.debug(TAG, "sendGivenGiftResultStatistic---orderNo:"+orderNo);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("action", "send_given_gift_result");
		param.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), orderNo);
		// Unlike the query event, this uses the two-argument trackEvent overload.
		EventTracker.trackEvent("in_app_purchase", param);
	}
}
