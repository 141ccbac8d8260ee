/*
 * Orders AlarmInfo objects for Collections.sort according to a sort mode, using the static
 * comparison helpers in AlarmsFragment; descending orders negate the ascending comparison.
 */
package dk.valvador.igssmobile;

import java.util.Comparator;

/**
 * Comparator for alarms according to the selected sort mode.
 */
class AlarmComparator implements Comparator {
    private final int sortMode;
    final AlarmsFragment fragment;

    AlarmComparator(AlarmsFragment fragment, int sortMode) {
        this.fragment = fragment;
        this.sortMode = sortMode;
    }


    public int compareByMode(AlarmInfo lhs, AlarmInfo rhs) {
        // 0: oldest first, 1: newest first, 2: by class, 3: highest priority value first.
        switch (sortMode) {
            case 0:
                return AlarmsFragment.compareLongs(lhs.startTime.getTime(), rhs.startTime.getTime());
            case 1:
                return -AlarmsFragment.compareLongs(lhs.startTime.getTime(), rhs.startTime.getTime());
            case 2:
                return AlarmsFragment.compareAlarms(lhs, rhs);
            case 3:
                return -AlarmsFragment.compareInts(lhs.priority, rhs.priority);
        }
        // An unknown mode treats all alarms as equal, and because Collections.sort is stable the
        // input order is kept.
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMode((AlarmInfo)lhs, (AlarmInfo)rhs);
    }
}
