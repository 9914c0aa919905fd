// Stands in for the maker's gift server, which keeps the gifts granted to this user (by the
// operators) until the game reports them delivered. This replacement keeps them in memory: give()
// is the operator's grant, how the operator's data gets in (only a test calls it); unsent() and
// markSent() are what the server answers GivenGiftManager.
package gift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftServer {
    private static final Map<String, Map<String, String>> gifts = new LinkedHashMap<>();
    private static final List<String> sent = new ArrayList<>();

    public static synchronized void give(String orderNo, String prodId, int quantity) {
        Map<String, String> gift = new HashMap<>();
        gift.put("orderNo", orderNo);
        gift.put("prodId", prodId);
        gift.put("quantity", String.valueOf(quantity));
        gifts.put(orderNo, gift);
    }

    static synchronized List<Map<String, String>> unsent() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> gift : gifts.values()) {
            if (!sent.contains(gift.get("orderNo"))) {
                list.add(new HashMap<>(gift));
            }
        }
        return list;
    }

    static synchronized void markSent(String orderNo) {
        if (gifts.containsKey(orderNo) && !sent.contains(orderNo)) {
            sent.add(orderNo);
        }
    }
}
