// Stands in for the native-ad widgets that the ad SDK draws over the engine view. No ad network is
// here: it keeps the widgets the game creates (index, place, colour, visibility) and the ads it asks
// to load; an ad shows only on a widget that loaded it for the same scene and id. Each call is kept in
// received() so tests can read what reached it.
package com.common.game.feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2dxAdsViewHelper {
    /** Ad status for a scene and id: none asked, loaded, shown. */
    private static final int NONE = 0;
    private static final int LOADED = 1;
    private static final int SHOWN = 2;

    private static final List<String> received = new ArrayList<>();
    /** Widget index -> "scene:id" of the ad it loaded ("" for none). */
    private static final Map<Integer, String> widgets = new HashMap<>();
    private static final Map<String, Integer> status = new HashMap<>();
    private static int nextIndex;

    /** Each call that reached the stand-in, as "name args", oldest first. */
    public static List<String> received() {
        return new ArrayList<>(received);
    }

    private static String ad(int scene, int id) {
        return scene + ":" + id;
    }

    public static int createAdsWidget() {
        int index = nextIndex++;
        widgets.put(index, "");
        received.add("createAdsWidget " + index);
        return index;
    }

    public static int getAdsStatusStatic(int scene, int id) {
        Integer s = status.get(ad(scene, id));
        return s == null ? NONE : s;
    }

    /** 1 when the widget exists and now holds the loaded ad, 0 otherwise. */
    public static int loadAdsNew(int index, int scene, int id) {
        received.add("loadAdsNew " + index + " " + scene + " " + id);
        if (!widgets.containsKey(index)) {
            return 0;
        }
        widgets.put(index, ad(scene, id));
        status.put(ad(scene, id), LOADED);
        return 1;
    }

    public static void showAds(int index, int scene, int id) {
        received.add("showAds " + index + " " + scene + " " + id);
        if (ad(scene, id).equals(widgets.get(index))) {
            status.put(ad(scene, id), SHOWN);
        }
    }

    /** Shows a loaded ad of the scene and id in the given places and colours: 1 if one was loaded. */
    public static int showAdsStatic(int scene, int id, int[] rootRect, int[] pictureRect, int[] footerRect,
                                    int[] titleColor, int[] actionBgColor, int[] actionColor) {
        received.add("showAdsStatic " + scene + " " + id + " " + Arrays.toString(rootRect) + " "
                + Arrays.toString(pictureRect) + " " + Arrays.toString(footerRect) + " " + Arrays.toString(titleColor)
                + " " + Arrays.toString(actionBgColor) + " " + Arrays.toString(actionColor));
        if (getAdsStatusStatic(scene, id) == NONE) {
            return 0;
        }
        status.put(ad(scene, id), SHOWN);
        return 1;
    }

    public static void removeAdsWidget(int index) {
        received.add("removeAdsWidget " + index);
        remove(index);
    }

    public static void removeAdsWidgetStatic(int index) {
        received.add("removeAdsWidgetStatic " + index);
        remove(index);
    }

    private static void remove(int index) {
        String ad = widgets.remove(index);
        if (ad != null && !ad.isEmpty()) {
            status.remove(ad);
        }
    }

    public static void setAdsVisible(int index, boolean visible) {
        received.add("setAdsVisible " + index + " " + visible);
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        received.add("setAdsVisibleStatic " + index + " " + visible);
    }

    public static void setAdsWidgetRectNew(int index, String name, int left, int top, int maxWidth, int maxHeight) {
        received.add("setAdsWidgetRectNew " + index + " " + name + " " + left + " " + top + " " + maxWidth + " " + maxHeight);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        received.add("setBigAdsViewColor " + index + " " + name + " " + r + " " + g + " " + b);
    }
}
