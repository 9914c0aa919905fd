// Stands in for the game engine's sound effects player (cocos2d-x Cocos2dxSound, with the host's
// audio-focus switch). No audio is played here: it keeps in memory the effects loaded, the streams
// it started (each under a stream id it assigned, playing or paused) and the effects volume.
package engine;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util.GameLogger;

public class SoundEngine {
    private static final String TAG = "Cocos2dxSound";
    private static final float DEFAULT_VOLUME = 0.5f;

    private final Set<String> loaded = new HashSet<>();
    /** Stream id -> path of the effect it plays. */
    private final Map<Integer, String> streams = new HashMap<>();
    private final Set<Integer> paused = new HashSet<>();
    private float volume = DEFAULT_VOLUME;
    private boolean audioFocus = true;
    private int lastStreamId;

    public SoundEngine(Context context) {
    }

    public synchronized void preloadEffect(String path) {
        loaded.add(path);
    }

    public synchronized void unloadEffect(String path) {
        Iterator<Map.Entry<Integer, String>> it = streams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> stream = it.next();
            if (stream.getValue().equals(path)) {
                paused.remove(stream.getKey());
                it.remove();
            }
        }
        loaded.remove(path);
    }

    /** Returns the stream id it assigned, or -1 when there is no effect to play. */
    public synchronized int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        loaded.add(path);
        int streamId = ++lastStreamId;
        streams.put(streamId, path);
        // Pitch and pan are ignored here, and gain reaches only this log line; Cocos2dxSound
        // passes all three to its SoundPool, as the playback rate and the left and right volumes.
        GameLogger.d(TAG, "playEffect " + path + " stream " + streamId + " loop " + loop + " volume " + volume * gain + " focus " + audioFocus);
        return streamId;
    }

    public synchronized void pauseEffect(int streamId) {
        if (streams.containsKey(streamId)) {
            paused.add(streamId);
        }
    }

    public synchronized void resumeEffect(int streamId) {
        paused.remove(streamId);
    }

    public synchronized void stopEffect(int streamId) {
        streams.remove(streamId);
        paused.remove(streamId);
    }

    public synchronized void pauseAllEffects() {
        paused.addAll(streams.keySet());
    }

    public synchronized void resumeAllEffects() {
        paused.clear();
    }

    public synchronized void stopAllEffects() {
        streams.clear();
        paused.clear();
    }

    public synchronized float getEffectsVolume() {
        return volume;
    }

    public synchronized void setEffectsVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public synchronized void setAudioFocus(boolean audioFocus) {
        this.audioFocus = audioFocus;
    }

    public synchronized void end() {
        stopAllEffects();
        loaded.clear();
        volume = DEFAULT_VOLUME;
    }
}
