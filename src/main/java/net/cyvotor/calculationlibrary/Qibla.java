package net.cyvotor.calculationlibrary;

/** direction: degrees clockwise from north. */
public class Qibla extends com.batoulapps.adhan.Qibla {
    public Qibla(Coordinates coordinates) {
        super(coordinates);
    }
}
