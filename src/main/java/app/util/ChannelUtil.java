/*
 * Resolves the app's distribution channel, channel index, ad id, group and region. It draws on
 * manifest metadata, test-mode marker files, remote flags and shared preferences, and caches
 * results in fields of a lazily created singleton. init must run first, because it sets the
 * Context used by most preference reads and loads any test-mode overrides. resolveChannel turns
 * the raw metadata value (one name, a '|' list, or 'name:weight' pairs) into one chosen channel,
 * picking at random when several exist. saveChannel then persists that choice so later calls and
 * launches reuse it. The detected region is likewise computed once and stored.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.host.ArgParser;
import app.host.FeatureFlags;
import app.host.UserAppHelper;

import codec.ByteDecoder;

import com.common.common.AppFlags;
import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;

import pkg.PackageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelUtil {
    private String regionCache;
    /**
     * One entry of a weighted channel list: its position in the raw list, its integer weight, its
     * name, and the fraction range of the total weight it covers.
     */
    static class WeightedChannel {
        public WeightedChannel(int index, int weight, String name) {
            this.index = index;
            this.weight = weight;
            this.name = name;
        }

        private int index;

        private int weight;

        private String name;

        /**
         * Both ends are fractions of the summed weight in [0, 1]. They are filled in only while
         * resolveChannel walks the list for its random pick.
         */
        private double rangeStart;
        private double rangeEnd;

        public int getWeight() {
            return weight;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setRangeEnd(double rangeEnd) {
            this.rangeEnd = rangeEnd;
        }

        public void setRangeStart(double rangeStart) {
            this.rangeStart = rangeStart;
        }

        public double getRangeEnd() {
            return rangeEnd;
        }

        public double getRangeStart() {
            return rangeStart;
        }
    }

    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ChannelUtil instance;

    private static final String  localKey    = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String  channelPrefKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String prefKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String commonKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These names are static and not final. The constructor replaces the last four for SDK-type
     * apps, so any code reading them before the singleton exists sees the initial values.
     */
    private static String channelGroupKey = "CHANNEL_GROUP";
    private static String umengChannelKey = "UMENG_CHANNEL";
    private static String appChannelKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static String umengChannelIdKey = "UMENG_CHANNEL_ID";
    private static String umengChannelAdIdKey = "UMENG_CHANNEL_AD_ID";
    /**
     * Null means not yet loaded. It is filled by getRawChannelId or refreshChannelIds.
     */
    private String rawChannelIdCache;

    private static final Pattern emptyPattern = Pattern.compile("");


    /**
     * Set only by init. While it is null, setExternalChannelId does nothing.
     */
    private Context context;
    private String channelCache;
    private String channelIdCache;
    private String groupCache;
    private String storedChannelNameCache;
    /**
     * This starts empty rather than null, and the getters treat empty as not loaded. So an absent
     * or empty metadata value is looked up again on every call.
     */
    @Nullable
    private String rawChannelCache = "";
    private String appChannelCache = "";
    private String publishLocalCache = "";


    /**
     * Set only by loadTestChannel in test mode. A channelIdValue of -1 means no test pick, and any
     * other value overrides the stored index in getChannelIdValue.
     */
    private String testChannel;
    private int channelIdValue = -1;
    private String friendChannelCache = "";
    private String testRegion;
    private String channelGroupCache;


    private ChannelUtil() {
        // For SDK-type apps, the key names are switched once, when the singleton is created.
        if (AppType.SDK.equals(UserAppHelper.getAppTypeName())) {
            umengChannelKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
            appChannelKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
            umengChannelIdKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
            umengChannelAdIdKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids locking after creation, and the
     * second check stops two threads from both constructing.
     */
    public static ChannelUtil getInstance() {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    instance = new ChannelUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Only when the ads A/B flag is on, the channel is marked with a trailing 9. A trailing 1 is
     * replaced ('abc1' becomes 'abc9'), and any other ending gets 9 appended ('abc' becomes
     * 'abc9').
     */
    private String applyAdsAbTest(String result) {
        if (AppFlags.isAdsABTest()) {
            if (result.endsWith("1")) {
                result = result.substring(0, result.length() - 1) + "9";
            } else {
                result += "9";
            }
        }
        return result;
    }

    /**
     * In test mode, picks a channel and a region by probing for marker files named
     * '<path>_<name>'; the first one that exists wins. Without a configured path, the base path
     * sits under external storage in APP_TOOLS, built from the app name.
     */
    private void loadTestChannel(Context context) {
        if (!GameLogger.isTestModelEnabled()) return;
        String rawChannel = getRawChannel();
        String path = GameLogger.testModelPath;
        if (TextUtils.isEmpty(path)) {
            String appName = AppInfoUtil.getAppName(ArgParser.current.name, context);
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS";
            path = dirPath + File.separator + appName + "_CommonTestModel";
        }
        // Only a raw value listing several channels is probed. The index kept is the entry's
        // position in that list, the same numbering resolveChannel saves.
        if (!TextUtils.isEmpty(rawChannel) && rawChannel.contains("|")) {
            String[] channels = rawChannel.split("\\|");
            for (int i = 0; i < channels.length; i++) {
                String[] split = channels[i].split(":");
                String channel = split[0];
                File channelFile = new File(path + "_" + channel);
                if (channelFile.exists()) {
                    this.testChannel = channel;
                    this.channelIdValue = i;
                    break;
                }
            }
        }
        String publishLocal = getPublishLocal();
        // PUBLISH_LOCAL must hold comma-separated 'key:region' pairs. A value without a comma is
        // skipped, and each entry's second field is read without a length check.
        if (TextUtils.isEmpty(publishLocal) || !publishLocal.contains(",")) return;
        String[] split = publishLocal.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] local = split[i].split(":");
            String region = local[1];
            Log.e("COM-ChannelUtil", "init: " + region);
            File channelFile = new File(path + "_" + region);
            if (channelFile.exists()) {
                testRegion = region;
                break;
            }
        }
    }

    /**
     * Recomputes both id caches and stores them. When no ad id is stored, resolveChannel runs
     * first so its pick saves fresh ids. A non-zero index is kept as is. Index 0 or -1 becomes 9
     * when the ad id is 1, and 0 otherwise. Example: index 2 stays 2, and index -1 with ad id 1
     * becomes 9.
     */
    private void refreshChannelIds() {
        int channelId = getInstance().getChannelIdValue();
        int channelAdsId = getInstance().getExternalChannelId();

        if (channelAdsId == -1) {
            getInstance().resolveChannel(); // refresh cache

            channelId = getInstance().getChannelIdValue();
            channelAdsId = getInstance().getExternalChannelId();
        }

        int resolvedId = channelId;
        if (channelId == 0 || channelId == -1) {
            resolvedId = (channelAdsId == 1) ? 9 : 0;
        }

        channelIdCache = resolvedId + "";
        rawChannelIdCache = channelId + "";
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(),
                "", resolvedId);
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getApplication(),
                "", channelId);
    }

    public String getRawChannelId() {
        // -9999 is the sentinel for nothing stored yet. It triggers refreshChannelIds, which
        // computes, caches and stores the value.
        if (rawChannelIdCache == null) {
            rawChannelIdCache = SharedPreferencesUtil.getInstance()
                    .getInt(UserAppHelper.getApplication(), "", -9999) + "";
            if ((-9999 + "").equals(rawChannelIdCache)) {
                refreshChannelIds();
            }
        }
        return rawChannelIdCache;
    }

    /**
     * Checks, in order: the test-mode channel, the in-memory cache, the saved preference, then a
     * fresh pick from the raw metadata that saveChannel persists. A failure is reported and cached
     * as empty, so later calls return empty without retrying.
     */
    public String resolveChannel() {
        // a channel picked in test mode takes precedence
        if (!TextUtils.isEmpty(testChannel)) {
            return testChannel;
        }
        if (channelCache != null) {
            return channelCache;
        }
        // The stored value becomes the cache even when empty. Because empty is not null, the code
        // below still falls through and picks anew.
        channelCache = SharedPreferencesUtil.getInstance().getString(context, umengChannelKey, "");
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        try {
            String channel = getRawChannel();
            if (TextUtils.isEmpty(channel)) {
                GameLogger.warn("COM-ChannelUtil", "");
                channelCache = "";
                return "";
            }
            // Unweighted list such as 'a|b|c': one entry is drawn by index. Only index 0 also
            // draws an ad id of 0 or 1, where 1 applies the A/B suffix; other indexes store ad id
            // -1.
            if (channel.contains("|") && !channel.contains(":")) {
                GameLogger.debug("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6ca1\u6709\u6bd4\u4f8b" + channel);
                String[] singleChannelSplit = channel.split("\\|");
                int index = AppInfoUtil.randomInt(0, singleChannelSplit.length - 1);
                channel = singleChannelSplit[index];
                if (index == 0) {
                    // random ad id; 1 also applies the ads A/B test suffix
                    int adChannelId = AppInfoUtil.randomInt(0, 1);
                    if (adChannelId == 0) {
                        return saveChannel(channel, index, adChannelId);
                    } else {
                        channel = applyAdsAbTest(channel);
                        return saveChannel(channel, index, adChannelId);
                    }
                } else {
                    return saveChannel(channel, index, -1);
                }

            }
            // Weighted list such as 'a:1|b:3'. Every entry needs ':' and an integer weight;
            // otherwise parsing throws into the catch below.
            if (channel.contains("|") && channel.contains(":")) {
                GameLogger.debug("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6709\u6bd4\u4f8b\uff1a" + channel);
                List<WeightedChannel> weightedChannels = new ArrayList<>();
                int sumWeight = 0;
                String[] singleChannelSplit = channel.split("\\|");
                int index = 0;

                for (String singleChannel : singleChannelSplit) {
                    String[] nameAndWeight = singleChannel.split(":");
                    String name = nameAndWeight[0];
                    int weight = Integer.parseInt(nameAndWeight[1]);
                    sumWeight += weight;
                    weightedChannels.add(new WeightedChannel(index, weight, name));
                    index++;
                }
                if (sumWeight != 0) {
                    // pick the channel whose cumulative weight range contains the random number
                    double random = Math.random();
                    GameLogger.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\uff1a" + random);
                    int cumulativeWeight = 0;
                    for (int i = 0; i < weightedChannels.size(); i++) {
                        WeightedChannel weightedChannel = weightedChannels.get(i);
                        // Each entry covers [previous total, new total] divided by the sum.
                        // Example for 'a:1|b:3' with random 0.6: a covers [0, 0.25] and b covers
                        // [0.25, 1.0], so b (index 1) is saved with ad id -1.
                        weightedChannel.setRangeStart((cumulativeWeight * 1.0) / (sumWeight * 1.0));
                        cumulativeWeight += weightedChannel.getWeight();
                        weightedChannel.setRangeEnd((cumulativeWeight * 1.0) / (sumWeight * 1.0));
                        // The cumulativeWeight > 0 test stops a leading zero-weight entry, whose
                        // range is [0, 0], from matching a random value of exactly 0.
                        if (cumulativeWeight > 0 && random >= weightedChannel.getRangeStart() && random <= weightedChannel.getRangeEnd()) {
                            GameLogger.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u533a\u95f4\uff1a" + weightedChannel.getRangeStart() + "" + weightedChannel.getRangeEnd());
                            index = weightedChannel.getIndex();
                            GameLogger.debug("COM-ChannelUtil", index + "");
                            channel = weightedChannel.getName();
                            GameLogger.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u6e20\u9053\uff1a" + channel);
                            if (index == 0) {
                                int adChannelId = AppInfoUtil.randomInt(0, 1);
                                if (adChannelId == 0) {
                                    return saveChannel(channel, index, adChannelId);
                                } else {
                                    channel = applyAdsAbTest(channel);
                                    return saveChannel(channel, index, adChannelId);
                                }
                            } else {
                                return saveChannel(channel, index, -1);
                            }
                        }
                    }
                } else {
                    // If all weights are zero, no ranges can be formed. The exception is caught
                    // below, reported, and the channel is cached as empty.
                    throw new IllegalArgumentException("\u5f53\u524d\u6e20\u9053\u914d\u7f6e\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u6e20\u9053\u6bd4\u4f8b\u914d\u7f6e\u662f\u5426\u90fd\u4e3a0");
                }
            } else {
                // Reached when the value has no '|', for example 'name' or 'name:5'.
                // getBaseChannel drops any weight suffix, the saved index is -1, and the ad id is
                // drawn at random.
                GameLogger.debug("COM-ChannelUtil", "\u53ea\u6709\u5355\u4e00\u6e20\u9053\uff1a" + channel);
                channel = getBaseChannel(); // the same channel without its weight suffix
                int adChannelId = AppInfoUtil.randomInt(0, 1);
                if (adChannelId == 0) {
                    return saveChannel(channel, -1, adChannelId);
                } else {
                    channel = applyAdsAbTest(channel);
                    return saveChannel(channel, -1, adChannelId);
                }
            }
        } catch (Exception e) {
            GameLogger.debug("COM-ChannelUtil", "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38\uff1a" + e.getMessage());
            ErrorReporter.getInstance().report(context, "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38:" + e.getMessage(), true);
        }
        channelCache = "";
        return "";
    }

    //boolean of store channels, told by the base channel (the friend channel may carry a region suffix)
    public boolean isStoreChannel() {
        // This uses the first listed entry rather than the saved random pick, so a multi-channel
        // build counts only when its first entry is a store channel.
        String baseChannel = getBaseChannel();
        return Channel.GOOGLE.equals(baseChannel) || Channel.SAMSUNG.equals(baseChannel) ||
                Channel.AMAZON.equals(baseChannel);
    }


    public void setExternalChannelId(int id) {
        // Writes under the channel-index key that getChannelIdValue reads, not the ad-id key.
        if (context != null) {
            SharedPreferencesUtil.getInstance().setInt(context, umengChannelIdKey, id);
            GameLogger.info("\u5916\u90e8\u8bbe\u7f6e\u6e20\u9053ID\u4e3a:" + id);
        }
    }


    ///boolean of multiple distribution
    public boolean hasMultipleChannels() {
        String rawChannel = getRawChannel();
        // A missing raw value counts as a single channel.
        return rawChannel != null ? rawChannel.contains("|") : false;
    }

    /**
     * Appends '-' plus the detected region when the name contains the literal checked below or the
     * remote flag channelEndWithLocal is on. For example, with region 'eu', 'x' becomes 'x-eu'
     * when the flag is on. It then stores the name, index and ad id and caches the name, which
     * ends the resolveChannel chain.
     */
    public String saveChannel(String channel, int channelIndex, int adChannelId) {
        boolean endWithLocal = FeatureFlags.getBoolean("channelEndWithLocal", false);
        if (channel.contains("google") || endWithLocal) {
            channel = channel + "-" + detectRegion();
        }
        SharedPreferencesUtil.getInstance().setString(context, umengChannelKey, channel);
        SharedPreferencesUtil.getInstance().setInt(context, umengChannelIdKey, channelIndex);
        SharedPreferencesUtil.getInstance().setInt(context, umengChannelAdIdKey, adChannelId);
        GameLogger.debug("COM-ChannelUtil", "\u6e20\u9053,channel=" + channel + ", channel id = " + channelIndex + "" + adChannelId);
        channelCache = channel;
        return channelCache;
    }


    public void init(Context context) {
        // Must run before any method that reads preferences through context. loadTestChannel's
        // results then take precedence in resolveChannel, detectRegion and getChannelIdValue.
        this.context = context;
        loadTestChannel(context);
    }

    public String getStoredChannelName() {
        // On the first call with nothing stored, the base channel is persisted. Later calls return
        // that same value even if the metadata changes.
        if (storedChannelNameCache == null) {
            storedChannelNameCache = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),
                    "", null);
            if (storedChannelNameCache == null) {
                storedChannelNameCache = getInstance().getBaseChannel();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "",
                        storedChannelNameCache);
            }
        }
        return storedChannelNameCache;
    }


    public String getPublishLocal() {
        // Empty means not loaded, so a missing entry is looked up again on each call.
        if (TextUtils.isEmpty(publishLocalCache)) {
            try {
                ApplicationInfo appInfo = PackageHelper.getApplicationInfo(UserAppHelper.getApplication());
                publishLocalCache = ConfigParser.asString(appInfo.metaData.get("PUBLISH_LOCAL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocalCache;
    }

    /**
     * Takes the first raw entry without its weight and adds the region suffix under the same rule
     * as saveChannel. For example, 'a:2|b:1' gives 'a'. The result is cached only once it is
     * non-empty.
     */
    public String getFriendChannel() {
        if (TextUtils.isEmpty(friendChannelCache)) {
            try {
                String channel = getRawChannel();
                if (channel == null || channel.isEmpty()) {
                    GameLogger.debug("COM-ChannelUtil", "\u53cb\u76df\u6e20\u9053\u4e3a\u7a7a");
                } else {
                    String[] channels = null;
                    channels = channel.split("\\|");
                    channel = channels[0];
                    if (channel.contains(":")) {
                        channel = channel.substring(0, channel.indexOf(":"));
                    }
                    boolean endWithLocal = FeatureFlags.getBoolean("channelEndWithLocal", false);
                    if (channel.contains("google") || endWithLocal) {
                        channel = channel + "-" + detectRegion();
                    }
                    friendChannelCache = channel;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return friendChannelCache;
    }

    /**
     * A test-mode region wins. Otherwise the first region computed is stored under APPLocal and
     * reused on later calls.
     */
    public String detectRegion() {
        if (!TextUtils.isEmpty(testRegion)) {
            return testRegion;
        }
        String savedRegion = SharedPreferencesUtil.getInstance().getString(context, "APPLocal", "");
        String appRegion = "";
        // the region is determined once and then cached
        if (!TextUtils.isEmpty(savedRegion)) {
            appRegion = savedRegion;
            GameLogger.debug("COM-ChannelUtil", "" + appRegion);
        } else {
            String abi = DevicesUtils.getAbi(context);
            String lang = LocaleUtils.getInstance().getLanguage(context);
            String timezone = DevicesUtils.getTimeZoneName(context);
            String custom = "";

            String remotePublishLocal = FeatureFlags.getString("PublishLocal", custom);
            // The remote PublishLocal value is used only when it contains ':'. It is a comma list
            // of 'abiSuffix:region' pairs.
            if (remotePublishLocal != null && remotePublishLocal.length() != 0 && remotePublishLocal.contains(":")) {
                custom = remotePublishLocal;
            }
            GameLogger.debug("COM-ChannelUtil", "" + lang + "" + timezone + "" + abi + "" + custom);

            String[] abiSplit = custom.split(",");
            if (abiSplit != null && abiSplit.length > 0) {
                // Each pair whose first part ends the device ABI string sets the region, and later
                // matches overwrite earlier ones. Example: ABI 'arm64-v8a' with 'v8a:r1,v7a:r2'
                // gives 'r1'.
                for (String entry : abiSplit) {
                    String[] split = entry.split(":");
                    if (split.length == 2 && abi.endsWith(split[0])) {
                        appRegion = split[1];
                    }
                }
            }
            GameLogger.debug("COM-ChannelUtil", "\u9996\u6b21\u83b7\u53d6\u5730\u533a:" + appRegion);
            // An empty result is stored too. Since the check above treats empty as unset,
            // detection runs again on the next call.
            SharedPreferencesUtil.getInstance().setString(context, "APPLocal", appRegion);
        }
        return appRegion;
    }


    public int getExternalChannelId() {
        // -1 unless this is an install version
        if (AppFlags.isInstallVersion(context)) {
            int result = -1;
            try {
                // If the value was stored as another type, the int read throws. The fallback then
                // reads it as a string and parses it, defaulting to -1.
                result = SharedPreferencesUtil.getInstance().getInt(context, umengChannelAdIdKey, -1);
            } catch (Exception e) {
                GameLogger.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
                try {
                    result = ConfigParser.parseInt(SharedPreferencesUtil.getInstance().getString(context,
                            umengChannelAdIdKey, "-1"), -1);
                } catch (Exception e2) {
                    GameLogger.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + e2.getMessage());
                }
            }
            return result;
        } else {
            return -1;
        }
    }


    public String getChannelGroup() {
        // Null marks not loaded. A failed or missing lookup is turned into empty, so unlike the
        // other metadata getters this one reads the manifest only once.
        if (channelGroupCache == null) {
            try {
                ApplicationInfo appInfo = PackageHelper.getApplicationInfo(UserAppHelper.getApplication());
                channelGroupCache = ConfigParser.asString(appInfo.metaData.get(channelGroupKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroupCache == null) {
                channelGroupCache = "";
            }
        }
        return channelGroupCache;
    }

    public String getAppChannel() {
        if (TextUtils.isEmpty(appChannelCache)) {
            try {
                ApplicationInfo appInfo = PackageHelper.getApplicationInfo(UserAppHelper.getApplication());
                appChannelCache = ConfigParser.asString(appInfo.metaData.get(appChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appChannelCache;
    }

    public String getRawChannel() {
        // Raw metadata under the current channel key, such as 'a', 'a|b' or 'a:1|b:3'.
        // resolveChannel, getBaseChannel, getFriendChannel and loadTestChannel each parse it.
        if (TextUtils.isEmpty(rawChannelCache)) {
            try {
                ApplicationInfo appInfo = PackageHelper.getApplicationInfo(UserAppHelper.getApplication());
                rawChannelCache = ConfigParser.asString(appInfo.metaData.get(umengChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rawChannelCache;
    }

    public int getChannelIdValue() {
        // A test-mode pick made by loadTestChannel overrides the stored index.
        if (channelIdValue != -1) {
            return channelIdValue;
        }
        int result = -1;
        try {
            result = SharedPreferencesUtil.getInstance().getInt(context, umengChannelIdKey, -1);
        } catch (Exception e) {
            GameLogger.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
            // the value may have been stored as a string
            try {
                result = ConfigParser.parseInt(SharedPreferencesUtil.getInstance().getString(context,
                        umengChannelIdKey, "-1"), -1);
            } catch (Exception e2) {
                GameLogger.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + e2.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the first list entry with any ':weight' removed, for example 'a:1|b:3' gives 'a'.
     * The result is empty when the metadata is missing.
     */
    public String getBaseChannel() {
        String channel = "";
        try {
            channel = ChannelUtil.getInstance().getRawChannel();
            if (channel == null || channel.isEmpty()) {
                channel = "";
                GameLogger.info("\u6e20\u9053\u6807\u8bc6\u4e3a\u7a7a");
            } else {
                String[] channels = channel.split("\\|");
                channel = channels[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }
                GameLogger.info("" + channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public String getGroup() {
        // Like getStoredChannelName, the first call persists the manifest group, and later calls
        // return the stored value.
        if (groupCache == null) {
            groupCache = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),
                    "", null);
            if (groupCache == null) {
                groupCache = getInstance().getChannelGroup();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "",
                        groupCache);
            }
        }
        return groupCache;
    }

    public String getStoredRegion() {
        // Persists the first answer from detectRegion, so later calls keep returning it.
        if (regionCache == null) {
            regionCache = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),
                    "", null);
            if (regionCache == null) {
                regionCache = getInstance().detectRegion();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "",
                        regionCache);
            }
        }
        return regionCache;
    }

    public String getChannelIdText() {
        // Uses the same sentinel scheme as getRawChannelId, but returns the resolved id, where
        // index 0 or -1 becomes 9 or 0.
        if (channelIdCache == null) {
            channelIdCache = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getApplication(),
                    "", -9999) + "";
            if ((-9999 + "").equals(channelIdCache)) {
                refreshChannelIds();
            }
        }
        return channelIdCache;
    }


    public String resolveAppChannel() {
        // Stored value first. Otherwise the metadata value is copied into preferences so later
        // calls skip the lookup. Returns empty when neither exists.
        String cache = SharedPreferencesUtil.getInstance().getString(context, appChannelKey, "");
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        try {
            String appChannel = getAppChannel();
            GameLogger.debug("COM-ChannelUtil", "getAppChannel2---channel2:" + appChannel);
            if (!TextUtils.isEmpty(appChannel)) {
                SharedPreferencesUtil.getInstance().setString(context, appChannelKey, appChannel);
                return appChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameLogger.debug("COM-ChannelUtil", ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }
}
