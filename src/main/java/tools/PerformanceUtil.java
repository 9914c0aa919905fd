/*
 * Sums up the device's CPU count and memory as a capped score, and as a JSON string of the same
 * facts.
 */
package tools;

import android.content.Context;

import com.common.common.utils.DevicesUtils;
import com.google.gson.JsonObject;

/**
 * The device's performance as CPU cores and memory.
 */
public class PerformanceUtil {

    /** 10 points per CPU core and 10 per GB of memory, at most 100. */
    public static int getPerformanceScore(Context context) {
        // Integer division drops the fraction, so 3.5 GB counts as 3: 4 cores give 40 + 30 = 70,
        // while 8 cores with 8 GB give 160, capped to 100.
        long memoryGb = DevicesUtils.getTotalMemory(context) / (1024L * 1024L * 1024L);
        return (int) Math.min(100, DevicesUtils.getCpuCount() * 10L + memoryGb * 10L);
    }

    /** {"cpuCount", "totalMemoryMB", "availMemoryMB", "score"}. */
    public static String getPerformanceJson(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("cpuCount", DevicesUtils.getCpuCount());
        // Byte counts are divided down to whole megabytes, with the remainder dropped.
        json.addProperty("totalMemoryMB", DevicesUtils.getTotalMemory(context) / (1024L * 1024L));
        json.addProperty("availMemoryMB", DevicesUtils.getAvailMemory(context) / (1024L * 1024L));
        json.addProperty("score", getPerformanceScore(context));
        return json.toString();
    }
}
