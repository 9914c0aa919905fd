// Stands in for the ad SDK's icon and streamer ads. No ad network is here: it numbers the ads the
// game places under each ad key (the number removeAds takes) and keeps each call in received() so
// tests can read what reached it.
package iconads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewIconAdsManager {
    private static NewIconAdsManager instance;

    private final List<String> received = new ArrayList<>();
    private final Map<String, Integer> placed = new HashMap<>();

    public static synchronized NewIconAdsManager getInstance() {
        if (instance == null) {
            instance = new NewIconAdsManager();
        }
        return instance;
    }

    /** Each call that reached the stand-in, as "name args", oldest first. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** Places the ad and answers its index under the key. */
    public int loadAndShowAds(String adKey, int type, int x, int y, int width, int height) {
        received.add("loadAndShowAds " + adKey + " " + type + " " + x + " " + y + " " + width + " " + height);
        int index = placed.getOrDefault(adKey, 0);
        placed.put(adKey, index + 1);
        return index;
    }

    public void removeAds(String adKey, int index) {
        received.add("removeAds " + adKey + " " + index);
    }
}
