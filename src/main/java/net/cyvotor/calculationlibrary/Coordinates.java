/*
 * Gives the adhan library's coordinates type a name in this package.
 */
package net.cyvotor.calculationlibrary;

public class Coordinates extends com.batoulapps.adhan.Coordinates {
    public Coordinates(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
