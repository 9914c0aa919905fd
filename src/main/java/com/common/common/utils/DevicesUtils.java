/*
 * Collects device, locale, network, hardware and app identity data as static methods that share
 * process-wide static fields. Many getters (carrier, IMSI, phone number, SIM serial, hardware
 * serial, device id, MAC, total memory, CPU count) ask a platform helper once and keep the answer
 * in a field, so later calls skip the query. The app key, secret and channel, and the game account
 * fields, hold only what their setters were given. getDeviceUuid derives an identifier from the
 * device id or phone number and keeps it both in memory and in shared preferences.
 * getOnlineCountryCode likewise answers from a saved value before making a network lookup, while
 * the emulator, qemu and root checks combine build fields, system properties and file probes.
 */
package com.common.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.common.common.Channel;
import com.common.common.ErrorReporter;

import codec.ByteDecoder;

import app.host.UserAppHelper;

import device.ActivityProvider;
import device.SerialReader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ChannelUtil;
import app.util.GameLogger;
import tools.MacAddressUtil;

/**
 * 获取设备信息的工具类
 */
public class DevicesUtils {
    /**
     * Shared-preferences key under which getDeviceUuid stores its result; decoded once when the
     * class loads.
     */
    private static final String deviceUuidKey = ByteDecoder.decode(new byte[]{70, 64, 86, 93, 70, 71, 84, 75, 65, 71, 75, 70}, new byte[]{2});
    /**
     * Zero means not yet read, so getTotalMemory queries again on every call until a non-zero
     * total is cached.
     */
    private static long totalMemory = 0;
    /**
     * Zero means not yet computed; getCpuCount always stores at least 1 once it reaches the file
     * checks.
     */
    private static int cpuCount = 0;
    /**
     * Written only through setCachedPhoneInfo; nothing here fills it.
     */
    private static String cachedPhoneInfo = "";
    /**
     * Starts empty and is only read or reset here.
     */
    private static String cachedDeviceInfo = "";
    private static String appKey = "";
    private static String appSecret = "";
    private static String appChannel = "";
    private static String gameAccountId = "";
    private static String gameServerGroupId = "";
    private static String gameServerId = "";
    private static String gameResourceVersion = "";
    /**
     * Null or empty means unresolved, so getCarrierName retries the lookup on the next call.
     */
    private static String carrierName;
    /**
     * Null means not looked up; after the first getDeviceId call it holds a string, possibly
     * empty, and is never queried again.
     */
    private static String deviceId;
    private static String simSerial;
    private static String imsi;
    private static String phoneNumber;
    /**
     * Null until the first getMacAddress call, which leaves it non-null, so the lookup runs at
     * most once per process.
     */
    private static String macAddress;
    private static String deviceSerial;

    /**
     * Receives a lowercased ISO country code, or an empty string when the online lookup fails.
     */
    public interface CountryCodeCallback {
        void onResult(String countryCode);
    }

    /**
     * Until this is called, getAppKey, getAppSecret and getAppChannel return empty strings.
     */
    public static void setAppInfo(String key, String secret, String channel) {
        DevicesUtils.appKey = key;
        DevicesUtils.appSecret = secret;
        DevicesUtils.appChannel = channel;
    }

    /** The game account the player is logged in with, and its server group and server. */
    public static void setGameLoginAccount(String accountId, String serverGroupId, String serverId) {
        gameAccountId = accountId;
        gameServerGroupId = serverGroupId;
        gameServerId = serverId;
    }

    /** The version of the game's resources. */
    public static void setGameResourceVersion(String resourceVersion) {
        gameResourceVersion = resourceVersion;
    }

    /**
     * 获取语言信息
     * 简体中文返回（zh_CN） 繁体中文返回（zh_TW） 其余地区返回空
     *
     * @param context 上下文对象
     * @return 返回（zh_CN，zh_TW，或者空字符串）
     */
    public static String getLanguageCode(Context context) {
        // Only types 2 and 1 map to a code; any other type value falls through to the empty
        // string.
        int languageType = LocaleUtils.getInstance().getLanguageType(context);
        if (languageType == 2) {
            return "zh_TW";
        } else if (languageType == 1) {
            return "zh_CN";
        }
        return "";
    }

    /**
     * 版本适配 为了兼容API 24以下版本,先使用getDefault方法
     *
     * @return 语言信息
     */
    @Deprecated
    public static Locale getLocale(Context context) {
        // On API 24 and up this is the first entry of the default LocaleList, the user's top
        // preference; the context is not used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? LocaleList.getDefault().get(0) : Locale.getDefault();
    }

    /**
     * 获取 Locale 字符串，并将 he、id、yi 转换为旧的语言代码
     *
     * @param context 上下文对象
     * @return Locale 字符串
     */
    @Deprecated
    public static String getLegacyLocaleString(Context context) {
        // For example, a locale string "he_IL" becomes "iw_IL"; replaceFirst touches only the
        // first match, which is the language prefix because the language leads the string.
        Locale locale = getLocale(context);
        String localeString = locale.toString();
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            switch (language) {
                case "he":
                    return localeString.replaceFirst("he", "iw");
                case "id":
                    return localeString.replaceFirst("id", "in");
                case "yi":
                    return localeString.replaceFirst("yi", "ji");
                default:
                    break;
            }
        }
        return localeString;
    }

    /**
     * 生成UUID
     *
     * @return uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取应用的签名
     *
     * @return 签名byte数组
     */
    public static byte[] getSignature(Context context) {
        // Returns the first signing certificate's bytes; any failure, including an empty
        // signatures array, yields null.
        try {
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            return signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取运营商信息
     *
     * @return 运营商名称
     */
    public static String getCarrierName() {
        // Only a non-empty earlier result is reused; otherwise both sources are asked again.
        if (!TextUtils.isEmpty(carrierName)) {
            return carrierName;
        }

        // Keys are MCC+MNC codes as returned for the registered network; the table is rebuilt on
        // every uncached call.
        Map<String, String> operatorMap = new HashMap<String, String>() {
            {

                put("46000", "中国移动");
                put("46002", "中国移动");
                put("46007", "中国移动");
                put("46008", "中国移动");
                put("46001", "中国联通");
                put("46006", "中国联通");
                put("46009", "中国联通");
                put("46003", "中国电信");
                put("46005", "中国电信");
                put("46011", "中国电信");
                put("46004", "中国卫通");
                put("46020", "中国铁通");
            }
        };

        try {

            // A network operator code with an exact table match takes precedence over the SIM
            // operator name.
            String networkOperator = ActivityProvider.getNetworkOperator();
            if (!TextUtils.isEmpty(networkOperator) && operatorMap.containsKey(networkOperator)) {
                carrierName = operatorMap.get(networkOperator);
                return carrierName;
            }

            // Falls back to the SIM operator name exactly as the platform reports it.
            String simOperatorName = ActivityProvider.getSimOperatorName();
            if (!TextUtils.isEmpty(simOperatorName)) {
                carrierName = simOperatorName;
                return carrierName;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Reached when neither source gives a value or a lookup throws; returns the field, which
        // is still null if no earlier call succeeded.
        return carrierName;
    }

    /**
     * Checks run in a fixed order and stop at the first hit, each reporting its numbered reason
     * through ErrorReporter before returning true.
     */
    public static boolean isEmulator(Context context) {
        try {
            // This local hides the cached field, so the device id is queried fresh on every call;
            // a throwing lookup leaves it empty.
            String deviceId = "";
            try {
                deviceId = ActivityProvider.getDeviceId();
            } catch (Exception e) {
                //ignore
            }
            String operator = ActivityProvider.getNetworkOperatorName();
            // An empty device id alone is enough to return true with reason 1.
            boolean result = TextUtils.isEmpty(deviceId);


            if (result) {
                ErrorReporter.reportError(context, "测试到模拟器了,原因:1");
                return true;
            }
            // Build values matched here are those of stock SDK emulator images.
            result |= "google_sdk".equals(Build.PRODUCT)
                    || "sdk".equals(Build.PRODUCT)
                    || "generic".equals(Build.BOARD)
                    || "goldfish".equals(Build.HARDWARE)
                    || "generic".equals(Build.VERSION.CODENAME)
                    || "sdk".equals(Build.MODEL)
                    || Build.MODEL.contains("Android SDK built for x86");

            if (result) {
                // The report carries the build fields so the matching value can be seen
                // afterwards.
                ErrorReporter.reportError(context, String.format(Locale.ENGLISH,
                        "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s", Build.PRODUCT, Build.BOARD,
                        Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.VERSION.CODENAME));
                return true;
            }

            // An attached debugger counts only when the host app is not in debug mode.
            result |= (Debug.isDebuggerConnected() && !UserAppHelper.isDebugMode());
            if (result) {

                ErrorReporter.reportError(context, "测试到模拟器了,原因:3");
                return true;
            }

            // Assignment, not or-assignment: by this point every earlier check was false, so only
            // the operator name decides reason 5.
            result = "Android".equalsIgnoreCase(operator);

            if (result) {

                ErrorReporter.reportError(context, "测试到模拟器了,原因:5");
                return true;
            }
        } catch (Exception e) {
            // Any exception during the checks is treated as running on an emulator.
            e.printStackTrace();
            return true;
        }
        return false;
    }


    /**
     * 获取 语言 + 国家信息
     *
     * @param context 上下文对象
     * @return “cn” 中国大陆 “tw” 台湾 “mx” 墨西哥 其余返回原本的语言
     */
    @Deprecated
    public static String getCountryCode(Context context) {

        // For example language "zh" with type 1 gives "cn", "zh" with type 2 gives "tw", and "es"
        // with type 7 gives "mx"; any other language is returned unchanged.
        String languageCode = LocaleUtils.getInstance().getLanguage(context);
        int languageType = LocaleUtils.getInstance().getLanguageType(context);

        if (languageCode.equals(Locale.CHINESE.getLanguage())) {
            if (languageType == 2) {
                languageCode = "tw";
            } else {
                languageCode = "cn";
            }
        } else if (languageCode.equals("es") && languageType == 7) {
            languageCode = "mx";
        }
        return languageCode;
    }


    /**
     * 获取 Mac地址
     *
     * @param context 上下文对象，为空时使用默认App context
     * @return mac地址
     */
    public static String getMacAddress(Context context) {
        if (macAddress == null) {
            // Set to empty before the lookup so that, even if the helper throws, the field is
            // non-null and the lookup is not repeated.
            macAddress = "";
            // A null context falls back to the application object.
            if (context == null) {
                context = UserAppHelper.getApplication();
            }

            if (context != null) {
                GameLogger.log("test, doInitAppInMainProcess getLocalMacAddress end");
                macAddress = MacAddressUtil.getMacAddress(context);
            }

            // Keeps the result non-null for callers when the helper returns null.
            if (macAddress == null) {
                macAddress = "";
            }
        }
        return macAddress;
    }

    /**
     * 从网上获取 国家代码，成功后缓存到本地
     *
     */
    private static void requestOnlineCountryCode(final CountryCodeCallback callback) {
        // Asynchronous: the result arrives only through the callback, never as a return value.
        GameLogger.debug("COM-" + DevicesUtils.class.getSimpleName(), "getOnlineOsCountryCodeResponse");
        OkHttpUtil.requestLocationInfo(new OkHttpUtil.RequestCallback() {
            @Override
            public void onFail(String error) {
                GameLogger.debug("COM-" + DevicesUtils.class.getSimpleName(), "下载报错了,报错信息：" + error);
                // A failed request reports an empty code and saves nothing.
                callback.onResult("");
            }

            @Override
            public void onSuccess(String response) {
                GameLogger.debug("COM-" + DevicesUtils.class.getSimpleName(), "获取位置信息成功：" + response);
                String isoCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-string field throws JSONException, which leaves isoCode
                    // empty.
                    isoCode = jsonObject.getString("isoCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only non-empty codes are saved, lowercased (for example "US" becomes "us"), so a
                // failed lookup is retried on the next getOnlineCountryCode call.
                if (!TextUtils.isEmpty(isoCode)) {
                    isoCode = isoCode.toLowerCase();
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), "online_iso_country_code", isoCode);
                }
                callback.onResult(isoCode);
            }
        });
    }

    /**
     * 获取手机号码
     *
     * @return 手机号
     */
    public static String getPhoneNo() {


        // Cached only once non-empty; an empty or null answer makes the next call ask again.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ActivityProvider.getPhoneNumber();
        }
        return phoneNumber;
    }

    /**
     * 返回当前系统的音乐音量
     */
    public static int getMediaVolume() {
        // Returns the music stream volume as a whole percentage; for example 7 of a maximum 15
        // gives 700 / 15 = 46.67, truncated to 46.
        try {
            AudioManager am = (AudioManager) UserAppHelper.getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                int mediaVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                int mediaMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                return (int) (mediaVolume * 100.0f / mediaMaxVolume);
            }
        } catch (Exception e) {
            GameLogger.log("getMediaVolume exception:" + e.getMessage());
        }
        // -1 signals that the audio service was missing or threw.
        return -1;
    }

    /**
     * 获取系统的名字
     */
    public static String getSystemName() {
        return ActivityProvider.getSystemName();
    }


    /**
     * 返回当前系统的模式
     */
    public static int getRingerMode() {
        try {
            AudioManager audioManager = (AudioManager) UserAppHelper.getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Returns the platform ringer mode constant as is; -1 below means it could not be
                // read.
                return audioManager.getRingerMode();
            }
        } catch (Exception e) {
            GameLogger.log("getRingerMode exception:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取设备的详细信息（包含设备id和imsi）
     *
     * @return 设备信息的字符串格式
     */
    @TargetApi(21)
    public static String getDeviceInfo() {
        // SP is a carrier label chosen from the IMSI's first five digits (MCC+MNC); unmatched or
        // empty IMSIs leave it empty.
        String imsi = DevicesUtils.getImsi();
        String imsiStr = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                imsiStr = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                imsiStr = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                imsiStr = "China Telecom";
            }
        }
        final String deviceId = DevicesUtils.getDeviceId();
        final String abis = DevicesUtils.getCpuAbis();

        // The argument list must stay aligned with the placeholders one for one; the PhoneNo slot
        // is always given an empty string, and TABLET is formatted with %b.
        String deviceInfo = String.format(Locale.ENGLISH, "ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s," +
                        "PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s," +
                        "TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b", deviceId, Build.MANUFACTURER,
                Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, abis, Build.DEVICE, Build.FINGERPRINT,
                Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER,
                Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, "", imsi, imsiStr, DevicesUtils.isTablet(UserAppHelper.getApplication()));
        return deviceInfo;
    }

    /**
     * 获取CPU指令集，支持x86,x86_64,arm64-v8a,armeabi,armeabi-v7a,mips,mips64位
     *
     * @return 设备支持的CPU指令集 多个之间用“，”隔开
     */
    public static String getCpuAbis() {
        // Before Lollipop the two legacy ABI fields are joined; later the 64-bit list is
        // preferred, for example {"arm64-v8a","armeabi-v7a"} becomes "arm64-v8a,armeabi-v7a". Any
        // exception returns what was built so far, initially "".
        String abis = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                String cpuAbi2 = Build.CPU_ABI2;
                if (TextUtils.isEmpty(cpuAbi2)) {
                    abis = Build.CPU_ABI;
                } else {
                    abis = Build.CPU_ABI + "," + cpuAbi2;
                }

            } else {
                // 仅支持32位的设备上64位列表为空，此时改用32位列表
                if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                        // The first entry is assigned and later ones prefixed with a comma, so the
                        // result never starts with a separator.
                        if (i == 0) {
                            abis = Build.SUPPORTED_64_BIT_ABIS[i];
                        } else {
                            abis += "," + Build.SUPPORTED_64_BIT_ABIS[i];
                        }
                    }
                } else if (Build.SUPPORTED_32_BIT_ABIS != null) {
                    for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                        if (i == 0) {
                            abis = Build.SUPPORTED_32_BIT_ABIS[i];
                        } else {
                            abis += "," + Build.SUPPORTED_32_BIT_ABIS[i];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return abis;
    }


    /**
     * 获取imsi号
     *
     * @return imsi
     */
    public static String getImsi() {
        // Cached the same way as the phone number: only a non-empty IMSI is kept.
        if (TextUtils.isEmpty(imsi)) {
            imsi = ActivityProvider.getImsi();
        }
        return imsi;
    }


    /**
     * 获取设备序列号
     *
     * @return 硬件序列号
     */
    public static String getDeviceSerial() {
        if (TextUtils.isEmpty(deviceSerial)) {
            // Only a non-empty serial is cached; otherwise SerialReader is asked again next time.
            deviceSerial = SerialReader.getSerial();
        }
        return deviceSerial;
    }

    /**
     * 获取当前系统abi
     *
     * @return abi
     */
    public static String getAbi(Context context) {
        // The context argument is not used.
        return ActivityProvider.getAbi();
    }

    /**
     * 获取设备的厂商、产品、品牌和型号
     *
     * @return 以“,”隔开的设备信息
     */
    public static String getDeviceBrief() {
        // For example "MANUFACTURER,PRODUCT,BRAND,MODEL" in that order, with no escaping of commas
        // inside the values.
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 网络状态: "NONE" when not connected, else the network type ("WIFI", "MOBILE"),
     * followed by ",subtype" (for example "MOBILE,LTE") unless isFastMode.
     */
    public static String getNetworkState(boolean isFastMode) {
        ConnectivityManager cm = (ConnectivityManager) UserAppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network or one not yet connected both report "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // An empty subtype name, as Wi-Fi usually reports, yields the type name alone even when
        // isFastMode is false.
        return isFastMode || TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getTypeName() + "," + info.getSubtypeName();
    }

    /**
     * 网络ID: MCC+MNC of the registered mobile network
     */
    public static String getNetworkId(Context context) {
        // The context argument is not used.
        return ActivityProvider.getNetworkOperator();
    }


    /**
     * 获取系统序列号
     *
     * @return serial
     */
    public static String getSimSerial() {
        if (TextUtils.isEmpty(simSerial)) {
            // Only a non-empty SIM serial is cached.
            simSerial = ActivityProvider.getSimSerial();
        }
        return simSerial;
    }



    /**
     * 读取ro.product.cpu.abi属性
     *
     * @return cpuAbi 如x86
     */

    public static String readCpuAbiProp() {
        // "unKnow" is kept only when exec or the read throws IOException.
        String value = "unKnow";
        java.lang.Process process = null;
        try {
            // Runtime.exec splits this command on whitespace and runs getprop directly, without a
            // shell.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            value = bufferedReader.readLine();
            GameLogger.debug("COM-" + DevicesUtils.class.getSimpleName(), "cpu abi 为 " + value);
        } catch (IOException e) {
            GameLogger.debug("COM-" + DevicesUtils.class.getSimpleName(), "获取 cpu abi 失败，返回 unKnow");
        } finally {
            // Ends getprop and closes its streams, the reader's among them.
            if (process != null) {
                process.destroy();
            }
        }

        return value;
    }

    /**
     * 获取系统版本信息
     *
     * @return SDK版本号和系统版本，以“,”隔开
     */
    public static String getOsVersionInfo() {
        // For example "33,13": the SDK level, then the release string.
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    /**
     * 计算字节数组的 哈希值(md5算法)
     *
     * @param bytes 字节数组
     * @return hashId
     */
    public static String md5Hex(byte[] bytes) {
        try {
            // MD5 yields 16 bytes, which this loop turns into 32 lowercase hex characters.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                int unsigned = b;
                // Java bytes are signed, so 0xFF arrives as -1 and becomes 255 here.
                if (unsigned < 0) {
                    unsigned += 256;
                }
                // Values below 16 would print as one hex digit; for example 10 becomes "0a" so
                // every byte yields exactly two characters.
                if (unsigned < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(unsigned));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if the digest could not be computed.
        return "";
    }

    /**
     * 获取渠道标签
     *
     * @return 渠道标签
     */
    public static String getAppChannel() {
        // Holds the channel passed to setAppInfo, or "" before that.
        return appChannel;
    }


    /**
     * 获取 缓存的设备信息
     *
     * @return 缓存的设备信息
     */
    public static String getCachedPhoneInfo() {
        // Returns exactly what setCachedPhoneInfo last stored, initially "".
        return cachedPhoneInfo;
    }

    /**
     * 设置 缓存的设备信息
     *
     * @param cachedInfo 手机信息
     */
    public static void setCachedPhoneInfo(String cachedInfo) {
        cachedPhoneInfo = cachedInfo;
    }

    /**
     * 获取 无格式设备信息
     *
     * @return 缓存的设备信息
     */
    public static String getCachedDeviceInfo() {
        return cachedDeviceInfo;
    }


    /**
     * 检测是否运行在qemu模拟器环境
     *
     * @return 是否运行在qemu模拟器环境
     */
    public static boolean isQemu() {
        // Runs getprop for the qemu kernel property and parses its first output line; "1" means
        // qemu, any other number means not.
        Process process = null;
        DataOutputStream os = null;
        try {
            String kernelQemu = "ro.kernel.qemu";
            String cmd = "getprop " + kernelQemu;
            process = Runtime.getRuntime().exec(cmd);
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
            // Sends exit on the child's stdin before waiting, so waitFor returns once getprop
            // finishes.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // Empty output makes readLine return null, and Integer.valueOf then throws
            // NumberFormatException, caught below as false.
            int result = Integer.valueOf(in.readLine()).intValue();
            return result == 1;
        } catch (IOException | NumberFormatException e) {
            return false;
        } catch (InterruptedException e) {
            GameLogger.error("COM-" + DevicesUtils.class.getSimpleName(), "Interrupted!" + e);
            // Restores the interrupt flag so code further up the stack still sees the
            // interruption.
            Thread.currentThread().interrupt();
            return false;
        } finally {
            // Errors while closing are swallowed so cleanup cannot replace the return value.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
            UserAppHelper.logDebug("com.droider.checkqemu", "run finally");
        }
    }

    /**
     * 返回系统的时区
     *
     * @param context 上下文对象（未使用）
     * @return 时区
     */
    public static String getTimeZoneName(Context context) {
        String timezone_id;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            // Short, non-daylight display name of the default zone; the fallback below is used
            // only when this throws AssertionError.
            timezone_id = timeZone.getDisplayName(false, TimeZone.SHORT);
        } catch (java.lang.AssertionError e) {
            e.printStackTrace();
            timezone_id = "GMT+08:00";
        }
        return timezone_id;
    }

    /**
     * 获取系统的总内存
     *
     * @param context 上下文对象
     * @return 系统内存
     */
    public static long getTotalMemory(Context context) {
        // A cached non-zero total is returned without touching the context.
        if (0 != totalMemory) {
            return totalMemory;
        }
        // MemoryInfo.totalMem exists from API 16; below that 0 is returned and nothing is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
            return totalMemory;
        } else {
            GameLogger.debug("COM-"+DevicesUtils.class.getSimpleName(), "设备 total memory " + totalMemory);
            return 0;
        }
    }


    /**
     * 获取国家代码，优先使用本地缓存，没有缓存时从网上获取
     * @param callback 结果回调
     */
    public static void getOnlineCountryCode(final CountryCodeCallback callback) {
        GameLogger.debug("COM-"+DevicesUtils.class.getSimpleName(),"getOnlineOsCountryCode");
        // A saved code is answered synchronously on the caller's thread; only when none exists
        // does a network request start.
        String savedIsoCode =  SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),"online_iso_country_code","");
        if (savedIsoCode.equals("")) {
            requestOnlineCountryCode(callback);
        } else {
            callback.onResult(savedIsoCode);
        }
    }

    /**
     * 获取设备id
     *
     * @return 设备的id
     */
    public static String getDeviceId() {
        // Null-checked rather than empty-checked, so an empty result is cached for the life of the
        // process.
        if (deviceId == null) {
            String foundId = "";
            try {
                foundId = ActivityProvider.getDeviceId();
            } catch (Exception e) {
            }
            // A throwing or null lookup both become the empty string.
            deviceId = (foundId != null ? foundId : "");
        }
        return deviceId;
    }


    /**
     * 返回的内存是否小于3G
     *
     * @param context 上下文对象
     * @return 是否为低内存设备
     */
    public static boolean isLowMemory(Context context) {
        // 3221225472 is 3 × 1024³ bytes; exactly 3 GiB counts as low, and an unknown total of 0
        // also counts as low.
        return getTotalMemory(context) <= 3221225472L;

    }

    /**
     * 已废弃，固定返回空字符串
     * @return ""
     */
    @Deprecated
    public static String getPlaceholder() {
        return "";
    }

    public static void clearCachedDeviceInfo(Context context) {
        // The context is not used; the cache simply returns to its initial empty value.
        cachedDeviceInfo = "";
    }

    public static String getDeviceUuidSafe() {
        // Passes false, so an unusable device id falls back to a random UUID instead of recording
        // an unsupported-device event.
        return DevicesUtils.getDeviceUuid(false);
    }


    /**
     * 获取(设备和用户)独一无二的id,并且是根据设备而生成
     *
     * @return 设备uuid 或 手机随机数
     */
    public static String getDeviceUuid(boolean apkCheckParam) {
        // Looks in memory first, then shared preferences, then derives a value; once stored, later
        // calls and launches reuse it.
        if (!TextUtils.isEmpty(UserAppHelper.cachedValue)) {
            return UserAppHelper.cachedValue;
        }
        String savedValue = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), deviceUuidKey, "");
        if (!TextUtils.isEmpty(savedValue)) {
            UserAppHelper.cachedValue = savedValue;
            return savedValue;
        }
        String value = DevicesUtils.getDeviceId();
        try {
            // Thrown and caught just below, turning into an empty value that reaches the
            // unsupported-device event.
            if (TextUtils.isEmpty(value) && apkCheckParam) {
                throw new AppRuntimeException("错误：不支持的设备");
            }
            // An empty device id or this specific value is treated as unusable and replaced by a
            // phone-number or random value.
            if (TextUtils.isEmpty(value) || "9774d56d682e549c".equals(value)) {
                int checkResult = ContextCompat.checkSelfPermission(UserAppHelper.getApplication(), Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE the value is random, so it survives only as long as the
                // saved preference does.
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    value = UUID.randomUUID().toString();
                } else {
                    value = DevicesUtils.getPhoneNo();
                    if (!TextUtils.isEmpty(value)) {
                        // Numbers of "0" or starting "000" are hashed into a name-based UUID; any
                        // other phone number is stored as the raw number.
                        if ("0".equals(value) || value.startsWith("000")) {
                            value = UUID.nameUUIDFromBytes(value.getBytes("UTF-8")).toString();
                        }
                    } else {
                        value = UUID.randomUUID().toString();
                    }
                }
            } else {
                // A name-based (MD5) UUID from the device id, so the same device id always gives
                // the same result.
                value = UUID.nameUUIDFromBytes(value.getBytes("UTF-8")).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        if (TextUtils.isEmpty(value)) {
            // With apkCheckParam an empty value is recorded as an event and stored empty; being
            // empty, it passes both caches on the next call, so derivation runs again.
            if (apkCheckParam) {
                UserAppHelper.recordEvent(UserAppHelper.getApplication(), "错误：不支持的设备");
            } else {
                value = UUID.randomUUID().toString();
            }
        }
        UserAppHelper.cachedValue = value;
        // Persists the value under the key above so it is found again after a restart.
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), deviceUuidKey, value);
        return value;
    }


    /**
     * 获取 appSecret
     *
     * @return the appSecret
     */
    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * 获取用户的详细信息
     *
     * @return 设备信息的字符串格式
     */

    @TargetApi(21)
    public static String getDeviceDetails() {

        // Like getDeviceInfo but without the device id, phone number slot or raw IMSI, and with a
        // language tag added; SDK is formatted with %d here.
        String imsi = DevicesUtils.getImsi();
        String imsiStr = "";
        if (!TextUtils.isEmpty(imsi)) {
            // Same IMSI prefix matching as getDeviceInfo; unmatched prefixes leave SP empty.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                imsiStr = "China Mobile";
            } else if (imsi.startsWith("46001")) {

                imsiStr = "China Unicom";
            } else if (imsi.startsWith("46003")) {

                imsiStr = "China Telecom";
            }
        }

        final String abis = DevicesUtils.getCpuAbis();
        // Arguments must stay in the same order as the placeholders; TABLET uses %b.
        String deviceInfo = String.format(Locale.ENGLISH, "MANUFACTURER:%s,BRAND:%s,BOARD:%s," +
                        "MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s," +
                        "HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s," +
                        "SP:%s,LANG:%s,TABLET:%b", Build.MANUFACTURER, Build.BRAND,
                Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE,
                abis, Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST,
                Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, imsiStr, LocaleUtils.getInstance().getLanguageTag(UserAppHelper.getApplication()), DevicesUtils.isTablet(UserAppHelper.getApplication()));
        return deviceInfo;
    }


    /**
     * 获取 appKey
     *
     * @return appKey
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 读取 cpu Pro 文件
     *
     * @param fileName 文件名
     * @return 0 表示有异常,其余则为读取到的数字
     */
    private static int readCpuCountFile(String fileName) {
        // Reads a kernel CPU range such as "0-7" and returns 8; zero signals failure to the
        // caller.
        int ret = 0;
        InputStream is = null;
        try {
            is = new FileInputStream(fileName);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String fileContents = buf.readLine();
            buf.close();
            // matches checks the whole line, so "0" alone or lists such as "0-3,5" return 0.
            if (fileContents == null || !fileContents.matches("0-[\\d]+$")) {
                return ret;
            }
            // substring(2) drops the leading "0-", leaving the highest CPU index, and adding 1
            // turns it into a count.
            ret = Integer.parseInt(fileContents.substring(2)) + 1;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // Closes the underlying stream even when reading failed before the reader was
                    // closed.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    /**
     * 检测手机是否Root
     *
     * @return 手机是否Root
     */
    public static boolean isRooted() {
        // The channel compared below skips the check entirely and always reports not rooted.
        String channelName = ChannelUtil.getInstance().getFriendChannel();
        // OPPO渠道不检测
        if (Channel.OPPO.equals(channelName)) {
            return false;
        }

        boolean rooted = false;
        try {
            // Rooted means an su file exists in any of these directories; the first hit returns
            // true.
            String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
            for (String path : paths) {
                File suFile = new File(path + "su");
                if (suFile.exists()) {
                    rooted = true;
                    return rooted;
                }
            }
            return rooted;
        } catch (Exception e) {
        }
        return rooted;

    }

    /**
     * 计算 cpu 核心数
     *
     * @param pathName 路径
     * @return 核心数
     */
    private static int countCpuDirs(String pathName) {
        File dir = new File(pathName);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Matches "cpu" plus exactly one digit, so entries such as "cpufreq" are not
                // counted.
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        });
        // A null listing, from a missing or unreadable directory, counts as zero.
        return files == null ? 0 : files.length;
    }

    /**
     * 获取 cpu 核心数
     *
     * @return cpu 核心数
     */
    public static int getCpuCount() {
        // A cached non-zero count is reused.
        if (cpuCount != 0) {
            return cpuCount;
        }
        // On API 10 and below 1 is returned without caching, so this branch is taken on each call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }

        int ret = 0;
        try {
            String pathName = "/sys/devices/system/cpu/possible";
            // Tries the possible range, then the present range, then counts cpuN directories,
            // moving on only while the result is 0.
            ret = readCpuCountFile(pathName);
            if (ret == 0) {
                pathName = "/sys/devices/system/cpu/present";
                ret = readCpuCountFile(pathName);
            }
            if (ret == 0) {
                pathName = "/sys/devices/system/cpu/";
                ret = countCpuDirs(pathName);
            }
        } catch (Exception ignore) {
        }
        // A result of 0 from every source is stored as 1, so a count is always at least 1.
        cpuCount = ret == 0 ? 1 : ret;
        GameLogger.debug("COM-"+DevicesUtils.class.getSimpleName(), "设备 cpu num " + cpuCount);
        return cpuCount;
    }

    public static long getAvailMemory(Context context) {
        // Unlike total memory, available memory is read fresh on every call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am  = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        return info.availMem;
        }

    /**
     * For example sizeInGB 4 gives 4294967296 bytes; like isLowMemory, an unknown total of 0
     * counts as below.
     */
    public static boolean isMemoryBelow(Context context, int sizeInGB) {
        // The first factor 1024L makes the whole product long, so 3 × 1024³ does not overflow int.
        return getTotalMemory(context) <=  sizeInGB * 1024L * 1024L * 1024L;
    }

    /**
     * 是否是平板
     *
     * @param context 上下文对象
     * @return 是否为平板
     */
    public static boolean isTablet(Context context) {
        // Masks out the screen-size bucket, so large and xlarge screens count as tablets and small
        // or normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
