// A small working replacement for the maker's leaderboard server. It keeps the boards in memory, one
// per game, rank property and time section, each holding every player's best value (highest first).
// addRankData enters a player's value, queryRank lists the boards of a game, requestRankData answers
// a page of a board (from position rank, size entries) and requestUserData a player's place. Answers
// are JSON; failures carry code "1" with their message.
package ranklist;

import com.common.route.ranklist.IRanklistCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RanklistManager {
    private static final String FAILED = "1";

    private static final class Entry {
        final String userId;
        final String customName;
        final String country;
        final double value;

        Entry(String userId, String customName, String country, double value) {
            this.userId = userId;
            this.customName = customName;
            this.country = country;
            this.value = value;
        }
    }

    /** "gameId|rankPropertyName|timeSection" -> userId -> entry. */
    private static final Map<String, Map<String, Entry>> boards = new LinkedHashMap<>();

    private static String boardKey(String gameId, String rankPropertyName, int timeSection) {
        return gameId + "|" + rankPropertyName + "|" + timeSection;
    }

    public static void addRankData(String gameId, String rankProp, String userId, String country, String rankPropertyName,
                                   String customName, int timeSection, IRanklistCallback callback) {
        double value;
        try {
            value = Double.parseDouble(rankProp);
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException | NullPointerException e) {
            callback.onFail(FAILED, "rank value is not a number: " + rankProp);
            return;
        }
        int rank;
        synchronized (boards) {
            String key = boardKey(gameId, rankPropertyName, timeSection);
            Map<String, Entry> board = boards.get(key);
            if (board == null) {
                board = new LinkedHashMap<>();
                boards.put(key, board);
            }
            Entry old = board.get(userId);
            if (old == null || value > old.value) {
                board.put(userId, new Entry(userId, customName, country, value));
            }
            rank = sorted(board).indexOf(board.get(userId)) + 1;
        }
        callback.onSuccess(json("rank", rank));
    }

    public static void queryRank(String gameId, String country, IRanklistCallback callback) {
        JSONArray list = new JSONArray();
        try {
            synchronized (boards) {
                for (Map.Entry<String, Map<String, Entry>> board : boards.entrySet()) {
                    String[] parts = board.getKey().split("\\|", -1);
                    if (parts[0].equals(gameId)) {
                        list.put(new JSONObject().put("rankPropertyName", parts[1])
                                .put("timeSection", Integer.parseInt(parts[2])).put("count", board.getValue().size()));
                    }
                }
            }
        } catch (JSONException e) {
            callback.onFail(FAILED, e.getMessage());
            return;
        }
        callback.onSuccess(list.toString());
    }

    public static void requestRankData(String gameId, String userId, String customName, int rank, int size, int timeSection,
                                       String rankPropertyName, String country, IRanklistCallback callback) {
        List<Entry> page;
        int from = Math.max(rank, 1);
        synchronized (boards) {
            List<Entry> all = sorted(boards.get(boardKey(gameId, rankPropertyName, timeSection)));
            int start = Math.min(from - 1, all.size());
            page = all.subList(start, Math.min(all.size(), start + Math.max(size, 0)));
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < page.size(); i++) {
            list.put(entryJson(page.get(i), from + i));
        }
        callback.onSuccess(list.toString());
    }

    public static void requestUserData(String gameId, String userId, String customName, int timeSection, String rankPropertyName,
                                       String country, IRanklistCallback callback) {
        List<Entry> all;
        synchronized (boards) {
            all = sorted(boards.get(boardKey(gameId, rankPropertyName, timeSection)));
        }
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).userId.equals(userId)) {
                callback.onSuccess(entryJson(all.get(i), i + 1).toString());
                return;
            }
        }
        callback.onFail(FAILED, "user " + userId + " has no rank on this board");
    }

    private static List<Entry> sorted(Map<String, Entry> board) {
        List<Entry> list = board == null ? new ArrayList<Entry>() : new ArrayList<>(board.values());
        Collections.sort(list, (a, b) -> Double.compare(b.value, a.value));
        return list;
    }

    private static JSONObject entryJson(Entry entry, int rank) {
        JSONObject object = new JSONObject();
        try {
            object.put("rank", rank).put("userId", entry.userId).put("customName", entry.customName)
                    .put("country", entry.country).put("value", entry.value);
        } catch (JSONException e) {
            // put fails only on a NaN or infinite value, which addRankData keeps out
        }
        return object;
    }

    private static String json(String key, int value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
