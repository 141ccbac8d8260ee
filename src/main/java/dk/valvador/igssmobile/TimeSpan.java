/*
 * Fixed time spans, each storing its length in seconds; for example, FOURDAYSSEC is 60*60*96 =
 * 345600.
 */
package dk.valvador.igssmobile;

public enum TimeSpan {
    ONEHOURSEC(60*60), FOURHOURSSEC(60*60*4), DAYSEC(60*60*24), FOURDAYSSEC(60*60*96), ONEWEEKSEC(60*60*168);

    private final int seconds;

    TimeSpan(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
