/*
 * Gathers every message Robolectric's ShadowLog holds under the tag "GameBridgeHelper" and asserts
 * that each expected line matches one of them.
 */
package testsupport;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridges' own log lines ("action = N, function = ..., parsed values"), for the jobs whose only
 * effect is a call into a stand-in: the line shows the job was dispatched and what it parsed.
 */
public final class BridgeLog {

    public static void assertLogged(String... lines) {
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameBridgeHelper")) {
            seen.add(item.msg);
        }
        for (String line : lines) {
            // The match is by suffix after "action = ", so any prefix is ignored; order and
            // repeats are not checked, and a missing line fails with that line as the message.
            assertTrue(line, seen.stream().anyMatch(msg -> msg.endsWith("action = " + line)));
        }
    }
}
