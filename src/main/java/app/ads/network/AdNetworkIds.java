/*
 * Three network IDs as ints; the same values appear as strings in AdapterIdMap.
 */
package app.ads.network;

public class AdNetworkIds {
    public static int unityId = 6;
    public static int admobId = 4;
    public static int vungleId = 7;
    public static String[] unusedNames = {};
}
