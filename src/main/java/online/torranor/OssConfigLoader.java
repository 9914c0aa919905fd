/*
 * Downloads configuration files named by the server and stores each one encrypted in private
 * storage under a name derived from its URL. A mapper file, RCFOSSConfigMapper, records which
 * config key points to which stored file. processOssConfig runs the downloads with up to five
 * attempts, reports each attempt to StatsReporter, and writes the mapper only when every file
 * succeeds. When the server sends no ossUrlParam, it deletes the mapper instead. The static
 * loadOssConfig, called from OnlineParams.applyOnlineJson, reads the mapper, decrypts each file
 * and puts its content into the parameter map.
 */
package online.torranor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import analytics.EventFilter;
import app.host.UserAppHelper;
import app.util.CryptoUtil;
import app.util.UrlEncryptor;

public class OssConfigLoader {
    private final RemoteFetcher fileLoader;
    private final StatsReporter statsReporter;

    public OssConfigLoader(RemoteFetcher loader, StatsReporter reporter) {
        fileLoader = loader;
        statsReporter = reporter;
    }

    private boolean isFileCached(Context ctx, String fileName) {
        File file = new File(ctx.getFilesDir(), fileName);
        // Requires a non-empty file, so an empty leftover file is fetched again.
        return file.exists() && file.length() > 0;
    }

    /**
     * Returns true without fetching if the file is already cached. Otherwise content is decrypted
     * with the server's secretKey when flagged, then stored re-encrypted with the local key and
     * channel prefix, so loadOssConfig's decryptParam can read it. Null content fails; empty
     * content is stored as is.
     */
    private boolean downloadFile(Context ctx, boolean needDecrypt, String secretKey, String url, String fileName) throws Exception {
        if (needDecrypt && TextUtils.isEmpty(secretKey)) {
            ConfigFileHelper.logInfo("【OSS】文件加密 但密钥为空，失败");
            return false;
        } else if (isFileCached(ctx, fileName)) {
            ConfigFileHelper.logInfo("【OSS】文件已经下载过, fileName:" + fileName);
            return true;
        } else {
            String content = fileLoader.fetch(url);
            ConfigFileHelper.logInfo("【OSS】下载文件内容 = " + url);
            if (!TextUtils.isEmpty(content) && needDecrypt) {
                content = CryptoUtil.decrypt(content, secretKey, "0000000000000000");
            }
            if (content != null) {
                ConfigFileHelper.writeFile(ctx, fileName, ConfigFileHelper.encryptValue(content));
                return true;
            } else {
                ConfigFileHelper.logInfo("【OSS】下载文件内容出现异常");
                return false;
            }
        }
    }


    public static void loadOssConfig(ConcurrentHashMap<String, String> output) {
        // With no mapper, nothing is added. Keys are handled in mapper order, and an exception
        // stops the loop while entries already put stay in output.
        if (ConfigFileHelper.fileExists(UserAppHelper.getApplication(), "RCFOSSConfigMapper")) {
            String mapperContent = ConfigFileHelper.readFile(UserAppHelper.getApplication(), "RCFOSSConfigMapper");
            try {
                if (!TextUtils.isEmpty(mapperContent)) {
                    ConfigFileHelper.logInfo("OSS配置文件内容 = " + mapperContent);
                }
                JsonParser parser = new JsonParser();
                JsonObject mapperObj = (JsonObject) parser.parse(mapperContent);
                Set<String> keys = mapperObj.keySet();
                for (String key : keys) {
                    String cachedFileName = mapperObj.get(key).getAsString();
                    // A missing cached file reads as "", which decryptParam returns unchanged, so
                    // the key maps to "".
                    String value = ConfigFileHelper.readFile(UserAppHelper.getApplication(), cachedFileName);
                    value = ConfigFileHelper.decryptParam(value);
                    ConfigFileHelper.logInfo(key + " value:" + value);
                    output.put(key, value);
                    if ("nds_event_filter".equals(key)) {
                        // Here the filter gets the file text wrapped as a string primitive,
                        // whereas applyOnlineJson passes the raw JSON element.
                        EventFilter.getInstance().setConfig(new JsonPrimitive(value));
                    }
                }
            } catch (Exception ignored) {
                ConfigFileHelper.logInfo("解析OSS配置文件出现异常");
            }
        }
    }

    /**
     * Returns false only when the download path fails. Returns true both when OSS is off and when
     * all files are stored.
     */
    public boolean processOssConfig(Context ctx, JsonObject infoObj) {
        // 如果没有oss表示关闭了oss，如果下发了但是本地没有fileName,则先下载文件
        if (!infoObj.has("ossUrlParam")) {
            if (ConfigFileHelper.fileExists(ctx, "RCFOSSConfigMapper")) {
                String deleteResult = ConfigFileHelper.deleteFile(ctx, "RCFOSSConfigMapper") + "";
                ConfigFileHelper.logInfo("【OSS】OSS_LOCAL_FILE_NAME delete success:" + deleteResult);
            }
            ConfigFileHelper.logInfo("");
        } else {
            try {
                // A missing paramValueMap, or fields of the wrong JSON type, throw here or in the
                // loop and end in the outer catch, returning false.
                JsonArray keysArray = infoObj.getAsJsonArray("ossUrlParam");
                JsonObject encryptFlags = infoObj.getAsJsonObject("ossUrlEncryption");
                JsonElement secretKeyEle = infoObj.get("remoteOssSecretKey");
                String secretKey = secretKeyEle == null ? null : secretKeyEle.getAsString();

                // 获取对应的oss url,然后下载文件
                Map<String, String> ossUrlParamMap = new HashMap<>();
                JsonObject urlParamObj = infoObj.getAsJsonObject("paramValueMap");
                for (JsonElement jsonElement : keysArray) {
                    String configKey = jsonElement.getAsString();
                    // Keys with no entry in paramValueMap are skipped without notice.
                    if (urlParamObj.has(configKey)) {
                        String urlVal = urlParamObj.get(configKey).getAsString();
                        ossUrlParamMap.put(configKey, urlVal);
                    }
                }

                ConfigFileHelper.logInfo("【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());

                // Shared across attempts; a retry re-adds keys already done, and cached files make
                // those quick.
                JsonObject resultObj = new JsonObject();
                // 下载所有文件
                boolean success = false;
                int retryCount = 0;
                StringBuilder lastUrl = new StringBuilder();
                // retryCount runs from 0 to 4, so at most five attempts, each reported with its
                // own id and number retryCount + 1. For example, two failures then a success
                // report attempts 1 and 2 as false and attempt 3 as true.
                do {
                    String reportUid = UUID.randomUUID().toString();
                    long startTime = System.currentTimeMillis();
                    try {
                        for (String k : ossUrlParamMap.keySet()) {
                            JsonElement encryptFlag = encryptFlags == null ? null : encryptFlags.get(k);
                            boolean isEncrypted = encryptFlag != null && encryptFlag.getAsBoolean();
                            String urlVal = ossUrlParamMap.get(k);
                            String realUrl = "https://config-cdn.example" + urlVal;
                            String targetFileName = UrlEncryptor.encrypt(realUrl);
                            // Reset per file, so a failure report names the URL that failed; after
                            // success it holds the last URL processed.
                            lastUrl.setLength(0);
                            lastUrl.append(realUrl);
                            boolean downSuccess = downloadFile(ctx, isEncrypted, secretKey, realUrl, targetFileName);
                            if (downSuccess) {
                                resultObj.add(k, new JsonPrimitive(targetFileName));
                            } else {
                                ConfigFileHelper.logInfo("" + realUrl);
                                throw new RuntimeException("文件下载失败");
                            }
                        }

                        int costTime = (int) (System.currentTimeMillis() - startTime);
                        success = true;
                        statsReporter.report(true, lastUrl.toString(), reportUid, retryCount + 1, costTime);
                        break;
                    } catch (Exception e) {
                        ConfigFileHelper.logInfo("【OSS】下载文件内容出现异常" + lastUrl);
                        int costTime = (int) (System.currentTimeMillis() - startTime);
                        statsReporter.report(false, lastUrl.toString(), reportUid, retryCount + 1, costTime);
                    }
                } while (++retryCount < 5);

                // On success the mapper is replaced whole, so keys not sent this time drop out. On
                // failure the throw reaches the outer catch, and the existing mapper is left as it
                // was.
                if (success) {
                    ConfigFileHelper.writeFile(ctx, "RCFOSSConfigMapper", resultObj.toString());
                    ConfigFileHelper.logInfo("");
                } else {
                    ConfigFileHelper.logInfo("");
                    throw new RuntimeException("文件下载失败");
                }
            } catch (Exception e) {
                ConfigFileHelper.logInfo("");
                return false;
            }
        }

        return true;
    }
}
