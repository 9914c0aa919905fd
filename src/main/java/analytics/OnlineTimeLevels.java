/*
 * Supplies a lazily built, shared table of 30 online-time milestones, which OnlineTimeReporter
 * walks to decide which run level to report.
 */
package analytics;

import java.util.ArrayList;

public class OnlineTimeLevels {

    private static final OnlineTimeLevels instance = new OnlineTimeLevels();
    /**
     * Null until the first getLevels call; after that the same list object is handed to every
     * caller.
     */
    private ArrayList<CertificationManager> levels;

    public static OnlineTimeLevels getInstance() {
        return instance;
    }

    /**
     * Builds the table only once: later calls return the stored list even if a caller has emptied
     * it, because the check is for null, not for size. The first argument rises from 1 to 30000
     * and the second counts 1 to 30. OnlineTimeReporter reads getMinutes and getLevel from each
     * entry and multiplies the minutes by 60, so an entry of 60 minutes becomes a threshold of
     * 3600.
     */
    public ArrayList<CertificationManager> getLevels() {
        if (levels != null) {
            return levels;
        }
        levels = new ArrayList<>(30);
        levels.add(new CertificationManager(1, 1));
        levels.add(new CertificationManager(5, 2));
        levels.add(new CertificationManager(10, 3));
        levels.add(new CertificationManager(15, 4));
        levels.add(new CertificationManager(20, 5));
        levels.add(new CertificationManager(30, 6));
        levels.add(new CertificationManager(40, 7));
        levels.add(new CertificationManager(60, 8));
        levels.add(new CertificationManager(120, 9));
        levels.add(new CertificationManager(300, 10));
        levels.add(new CertificationManager(600, 11));
        levels.add(new CertificationManager(900, 12));
        levels.add(new CertificationManager(1200, 13));
        levels.add(new CertificationManager(1500, 14));
        levels.add(new CertificationManager(1800, 15));
        levels.add(new CertificationManager(2400, 16));
        levels.add(new CertificationManager(3000, 17));
        levels.add(new CertificationManager(3600, 18));
        levels.add(new CertificationManager(4200, 19));
        levels.add(new CertificationManager(5400, 20));
        levels.add(new CertificationManager(6600, 21));
        levels.add(new CertificationManager(7800, 22));
        levels.add(new CertificationManager(9000, 23));
        levels.add(new CertificationManager(12000, 24));
        levels.add(new CertificationManager(15000, 25));
        levels.add(new CertificationManager(18000, 26));
        levels.add(new CertificationManager(21000, 27));
        levels.add(new CertificationManager(24000, 28));
        levels.add(new CertificationManager(27000, 29));
        levels.add(new CertificationManager(30000, 30));
        return levels;
    }

}
