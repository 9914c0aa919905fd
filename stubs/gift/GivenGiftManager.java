// Stands in for the maker's given-gift module (a client of its gift server). This replacement asks
// the in-memory GivenGiftServer: the query answers the gifts not yet sent, on the main thread as the
// server's answer would come; the sent result marks the gift sent. Both are reported to
// GivenGiftStatistics.
package gift;

import android.os.Handler;
import android.os.Looper;

import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.List;
import java.util.Map;

import billing.stats.GivenGiftStatistics;

public class GivenGiftManager {

    public static void getQryGivenGift(final GetGivenGiftCallback callback) {
        final List<Map<String, String>> list = GivenGiftServer.unsent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GivenGiftStatistics.queryGivenGiftStatistic(list);
                callback.onGivenGiftCallback(list);
            }
        });
    }

    public static void sendGivenGiftResult(String orderId) {
        GivenGiftServer.markSent(orderId);
        GivenGiftStatistics.sendGivenGiftResult(orderId);
    }
}
