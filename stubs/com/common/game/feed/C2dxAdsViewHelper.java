// Stands in for the native-ad widgets that the ad SDK draws over the engine view. No ad network is
// here: it keeps the widgets the game creates (by index) and the ads it asks to load; an ad shows only
// on a widget that loaded it for the same scene and id. Place, colour and visibility draw nothing.
package com.common.game.feed;

import java.util.HashMap;
import java.util.Map;

public class C2dxAdsViewHelper {
    /** Ad status for a scene and id: none asked, loaded, shown. */
    private static final int NONE = 0;
    private static final int LOADED = 1;
    private static final int SHOWN = 2;

    /** Widget index -> "scene:id" of the ad it loaded ("" for none). */
    private static final Map<Integer, String> widgets = new HashMap<>();
    private static final Map<String, Integer> status = new HashMap<>();
    private static int nextIndex;

    private static String ad(int scene, int id) {
        return scene + ":" + id;
    }

    public static int createAdsWidget() {
        int index = nextIndex++;
        widgets.put(index, "");
        return index;
    }

    public static int getAdsStatusStatic(int scene, int id) {
        Integer s = status.get(ad(scene, id));
        return s == null ? NONE : s;
    }

    /** 1 when the widget exists and now holds the loaded ad, 0 otherwise. */
    public static int loadAdsNew(int index, int scene, int id) {
        if (!widgets.containsKey(index)) {
            return 0;
        }
        widgets.put(index, ad(scene, id));
        status.put(ad(scene, id), LOADED);
        return 1;
    }

    public static void showAds(int index, int scene, int id) {
        if (ad(scene, id).equals(widgets.get(index))) {
            status.put(ad(scene, id), SHOWN);
        }
    }

    /** Shows a loaded ad of the scene and id in the given places and colours: 1 if one was loaded. */
    public static int showAdsStatic(int scene, int id, int[] rootRect, int[] pictureRect, int[] footerRect,
                                    int[] titleColor, int[] actionBgColor, int[] actionColor) {
        if (getAdsStatusStatic(scene, id) == NONE) {
            return 0;
        }
        status.put(ad(scene, id), SHOWN);
        return 1;
    }

    public static void removeAdsWidget(int index) {
        remove(index);
    }

    public static void removeAdsWidgetStatic(int index) {
        remove(index);
    }

    private static void remove(int index) {
        String ad = widgets.remove(index);
        if (ad != null && !ad.isEmpty()) {
            status.remove(ad);
        }
    }

    public static void setAdsVisible(int index, boolean visible) {
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
    }

    public static void setAdsWidgetRectNew(int index, String name, int left, int top, int maxWidth, int maxHeight) {
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
    }
}
