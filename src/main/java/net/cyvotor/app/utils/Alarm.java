/*
 * Immutable alarm value: a city id, two flags, a time and a day offset, hashed from every field
 * except time.
 */
package net.cyvotor.app.utils;

public class Alarm {
    public final long city;
    public final boolean cuma;
    public final boolean early;
    public final long time;
    public final int dayOffset;

    public Alarm(long city, boolean cuma, boolean early, long time, int dayOffset) {
        this.city = city;
        this.cuma = cuma;
        this.early = early;
        this.time = time;
        this.dayOffset = dayOffset;
    }

    @Override
    public int hashCode() {
        int result = 571;

        // Folds the 64-bit city into an int by XORing its high and low halves before the
        // multiply-by-37 mix.
        result = 37 * result + (int) (city ^ (city >>> 32));
        result = 37 * result + (cuma ? 1 : 0);
        result = 37 * result + (early ? 1 : 0);
        result = 37 * result + dayOffset;
        return result;
    }
}
