// Stands in for the link to a paired smart watch (its companion SDK). No watch is connected unless
// it was given one (connectWatch). Messages and existing files reach a connected watch at once
// (state 1; 0 when they cannot); what the watch sends (watchSends, watchSendsFile) goes to the
// receiver the game registered. Connection states: 1 connected, 0 not connected.
package feature;

import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.util.ResultCallback;

public class WatchHelper {
    private static WatchHelper instance = new WatchHelper();

    private boolean connected;
    private ResultCallback<Integer> stateCallback;
    private ReceiveDataFromWatchCallBack receiver;
    /** Files sent to the watch -> percent sent. */
    private final Map<String, Long> sentFiles = new HashMap<>();

    public static WatchHelper getInstance() {
        return instance;
    }

    /** A watch is paired and in reach. */
    public void connectWatch() {
        ResultCallback<Integer> state;
        ReceiveDataFromWatchCallBack data;
        synchronized (this) {
            connected = true;
            state = stateCallback;
            data = receiver;
        }
        if (state != null) {
            state.onResult(1);
        }
        if (data != null) {
            data.onConnect(1);
        }
    }

    /** The watch sends a message. */
    public void watchSends(String message) {
        ReceiveDataFromWatchCallBack data = currentReceiver();
        if (data != null) {
            data.onMessage(message);
        }
    }

    /** The watch sends a file, stored at filePath. */
    public void watchSendsFile(String filePath) {
        ReceiveDataFromWatchCallBack data = currentReceiver();
        if (data != null) {
            data.onFile(filePath);
        }
    }

    public void initConnect(ResultCallback<Integer> callback) {
        boolean now;
        synchronized (this) {
            stateCallback = callback;
            now = connected;
        }
        callback.onResult(now ? 1 : 0);
    }

    public void receiveData(ReceiveDataFromWatchCallBack callBack) {
        synchronized (this) {
            receiver = callBack;
        }
    }

    public void sendMessage(String message, ResultCallback<Integer> callback) {
        boolean sent;
        synchronized (this) {
            sent = connected && message != null;
        }
        callback.onResult(sent ? 1 : 0);
    }

    public void sendFile(String filePath, ResultCallback<Integer> callback) {
        boolean sent;
        synchronized (this) {
            sent = connected && filePath != null && new File(filePath).isFile();
            if (sent) {
                sentFiles.put(filePath, 100L);
            }
        }
        callback.onResult(sent ? 1 : 0);
    }

    /** Percent of the file sent to the watch, 0 for a file not sent. */
    public synchronized long getSendFileProgress(String filePath) {
        Long progress = sentFiles.get(filePath);
        return progress == null ? 0 : progress;
    }

    /** The watch drops a file it was sent: 1, or 0 when that file was not sent. */
    public void cancelFile(String filePath, ResultCallback<Integer> callback) {
        boolean cancelled;
        synchronized (this) {
            cancelled = sentFiles.remove(filePath) != null;
        }
        callback.onResult(cancelled ? 1 : 0);
    }

    private synchronized ReceiveDataFromWatchCallBack currentReceiver() {
        return receiver;
    }
}
