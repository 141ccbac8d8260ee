/*
 * Trend ranges, each holding a seconds value set in its declaration and returned by getSeconds.
 */
package dk.valvador.igssmobile;

public enum TrendRange { 
    ONEHOUR(60*60), FOURHOURS(60*20), DAY(60*40), FOURDAYS(60*80), ONEWEEK(7000);

    private final int seconds;

    TrendRange(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
