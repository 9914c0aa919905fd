package certification;

import app.game.GameActHolder;
import startup.InitCallback;

/**
 * Holds the current game activity (set by MainGameAct when it is created) and the start-up
 * callback that opens it.
 */
public class CertificationManager {
    private static final CertificationManager instance = new CertificationManager();

    private GameActHolder currentActivity;
    private InitCallback initCallback;

    public static CertificationManager getInstance() {
        return instance;
    }

    public GameActHolder getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(GameActHolder activity) {
        currentActivity = activity;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }
}
