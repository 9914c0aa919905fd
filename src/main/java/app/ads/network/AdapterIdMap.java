/*
 * Maps lowercase adapter names to numeric ID strings, filled once by the static initializer.
 * Several names share an ID: for example, three keys map to "19" and two map to "50", so looking
 * up an alternate name gives the same ID. HashMap lookup is exact and case-sensitive, so callers
 * must pass keys lowercased and spaced exactly as written.
 */
package app.ads.network;

import java.util.HashMap;

public class AdapterIdMap {
    public static HashMap<String, String> adapterIds = new HashMap<>();

    static {
        adapterIds.put("admob", "4");
        adapterIds.put("ad manager", "4");
        adapterIds.put("amazon", "59");
        adapterIds.put("applovin", "8");
        adapterIds.put("bidmachine", "69");
        adapterIds.put("bigo", "524");
        adapterIds.put("chartboost", "29");
        adapterIds.put("fyber", "19");
        adapterIds.put("inneractive", "19");
        adapterIds.put("dt exchange", "19");
        adapterIds.put("inmobi", "80");
        adapterIds.put("ironsource", "18");
        adapterIds.put("vungle", "7");
        adapterIds.put("liftoff", "7");
        adapterIds.put("line", "522");
        adapterIds.put("facebook", "17");
        adapterIds.put("meta", "17");

        adapterIds.put("mbridge", "15");
        adapterIds.put("mintegral", "15");
        adapterIds.put("moloco", "549");
        adapterIds.put("mytarget", "33");
        adapterIds.put("pangle", "81");
        adapterIds.put("pubmatic", "513");
        adapterIds.put("reklamup", "70");
        adapterIds.put("tradplus", "58");
        adapterIds.put("unity", "6");
        adapterIds.put("verve", "50");
        adapterIds.put("hybid", "50");
        adapterIds.put("yandex", "63");
        adapterIds.put("zmaticoo", "542");
    }
}
