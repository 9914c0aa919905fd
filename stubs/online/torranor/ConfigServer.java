// Stands in for the maker's online-config server and its OSS CDN (servers that can't be had):
// it serves, in memory, the parameters and files it is given; no network, no fixed address. putParam
// and putFile are how the operator's data gets in; only a test or the example calls them. The
// example's come through the system property configServer.params, which may name a JSON file of
// parameters (key: value) it starts with; a value that is an object or array is served as its JSON text.
package online.torranor;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer implements RemoteFetcher {
    private static ConfigServer instance = new ConfigServer();

    private final JsonObject params = new JsonObject();
    private final JsonArray ossKeys = new JsonArray();
    private final Map<String, String> files = new ConcurrentHashMap<>();

    private ConfigServer() {
        String file = System.getProperty("configServer.params");
        if (file != null) {
            try (Reader in = new FileReader(file)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    JsonElement value = e.getValue();
                    putParam(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } catch (IOException e) {
                throw new IllegalStateException("configServer.params: " + file, e);
            }
        }
    }

    public static ConfigServer getInstance() {
        return instance;
    }

    public synchronized void putParam(String key, String value) {
        params.addProperty(key, value);
    }

    /** Serves a remote config file at path; the parameter key names it. */
    public synchronized void putFile(String key, String path, String content) {
        params.addProperty(key, path);
        ossKeys.add(key);
        files.put(path, content);
    }

    /** The server's answer, or null when it was given nothing. */
    public synchronized JsonObject request() {
        if (params.size() == 0) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.add("paramValueMap", params.deepCopy());
        if (ossKeys.size() > 0) {
            info.add("ossUrlParam", ossKeys.deepCopy());
        }
        return info;
    }

    /** The file served under the URL's path, whatever its host; null when there is none. */
    @Override
    public String fetch(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? null : files.get(path);
    }
}
