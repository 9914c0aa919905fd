/*
 * Immutable pair with no checks: any minutes and level, even negative ones, are stored as given
 * and returned unchanged.
 */
package analytics;

/**
 * One online-time level (the callers' name for it): the minutes online at which the level is reached.
 */
public class CertificationManager {
    private final int minutes;
    private final int level;

    public CertificationManager(int minutes, int level) {
        this.minutes = minutes;
        this.level = level;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getLevel() {
        return level;
    }
}
