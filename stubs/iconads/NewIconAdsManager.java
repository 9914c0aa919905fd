// Stands in for the ad SDK's icon and streamer ads. No ad network is here: it numbers the ads the
// game places under each ad key (the number removeAds takes); removing one draws nothing.
package iconads;

import java.util.HashMap;
import java.util.Map;

public class NewIconAdsManager {
    private static NewIconAdsManager instance;

    private final Map<String, Integer> placed = new HashMap<>();

    public static synchronized NewIconAdsManager getInstance() {
        if (instance == null) {
            instance = new NewIconAdsManager();
        }
        return instance;
    }

    /** Places the ad and answers its index under the key. */
    public int loadAndShowAds(String adKey, int type, int x, int y, int width, int height) {
        int index = placed.getOrDefault(adKey, 0);
        placed.put(adKey, index + 1);
        return index;
    }

    public void removeAds(String adKey, int index) {
    }
}
