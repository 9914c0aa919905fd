/*
 * Turns periodic live-time callbacks into analytics: every tick sends an app_run event carrying
 * the tick length, then reports at most one run level if a milestone from OnlineTimeLevels falls
 * inside that tick. init must run first; it restores how many levels were already reported and
 * registers the listener.
 */
package analytics;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.GameLogger;
import stats.LiveTimeStats;

public class OnlineTimeReporter {
    private int reportedCount = 0;
    private ArrayList<CertificationManager> levels;

    private void reportDuration(int duration) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("_duration", duration);
        EventTracker.trackEvent("app_run", properties);
    }

    private void onLiveTime(Long liveTime, int interval) {
        reportDuration(interval);
        reportMatchingLevel(liveTime, interval);
    }

    /**
     * A level matches when minutes*60 lies in (liveTime - interval, liveTime]. For liveTime 3600
     * and interval 60 the window is (3540, 3600], so a 60-minute entry (3600) matches and a
     * 59-minute one (3540) does not.
     */
    private void reportMatchingLevel(long liveTime, int interval) {
        if (levels == null) {
            levels = OnlineTimeLevels.getInstance().getLevels();
        }

        // Once the count reaches the table size, the list shared with OnlineTimeLevels is cleared,
        // so later ticks find it empty and skip the loop.
        if (levels.size() <= reportedCount) {
            levels.clear();
            GameLogger.log("COM-OnLineTimeHelper", "数据已上报完成");
            return;
        }

        for (CertificationManager level : levels) {
            long levelTime = level.getMinutes() * 60;
            if (levelTime > liveTime - interval &&
                    levelTime <= liveTime) {
                GameLogger.log("COM-OnLineTimeHelper", "捕获配置数据与当前在线时长一致开始统计");
                EventTracker.reportRunLevel(level.getLevel());
                reportedCount++;
                // The count is persisted under liveTimeUpedCount so init can resume it after a
                // restart.
                SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount",
                        String.valueOf(reportedCount));
                GameLogger.log("COM-OnLineTimeHelper", "总上报的数量：" + reportedCount +
                        " 剩余报的数量：" + (levels.size() - reportedCount));
                // Stops at the first match, so one tick reports at most one level.
                break;
            }
        }
    }


    public void init(Context context) {
        // 取数据条数
        String countString = SharedPreferencesUtil.getInstance()
                .getString("liveTimeUpedCount", "0");
        reportedCount = Integer.parseInt(countString);
        GameLogger.log("COM-OnLineTimeHelper", "appRunLevel 已上传的数据条数:" + countString);

        LiveTimeStats.getInstance().setListener((liveTime, interval) -> {
            onLiveTime(liveTime, interval);
        });
    }
}
