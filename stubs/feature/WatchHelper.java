// Stands in for the link to a paired smart watch (its companion SDK). No watch is paired: the
// connection state is 0 (not connected), messages and files reach no watch (state 0), none is being
// sent, and the watch sends nothing to the receiver the game registers.
package feature;

import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;

import app.util.ResultCallback;

public class WatchHelper {
    private static WatchHelper instance = new WatchHelper();

    public static WatchHelper getInstance() {
        return instance;
    }

    public void initConnect(ResultCallback<Integer> callback) {
        callback.onResult(0);
    }

    public void receiveData(ReceiveDataFromWatchCallBack callBack) {
    }

    public void sendMessage(String message, ResultCallback<Integer> callback) {
        callback.onResult(0);
    }

    public void sendFile(String filePath, ResultCallback<Integer> callback) {
        callback.onResult(0);
    }

    /** Percent of the file sent to the watch: 0, nothing is sent. */
    public long getSendFileProgress(String filePath) {
        return 0;
    }

    /** The watch drops a file it was sent: 0, none was sent. */
    public void cancelFile(String filePath, ResultCallback<Integer> callback) {
        callback.onResult(0);
    }
}
