package net.cyvotor.calculationlibrary;

/** A method's angles (kept in the astronomy library's own parameters) and the madhab for Asr. */
public class CalculationParameters {
    public Madhab madhab = Madhab.SHAFI;
    final com.batoulapps.adhan.CalculationParameters params;

    CalculationParameters(com.batoulapps.adhan.CalculationParameters params) {
        this.params = params;
    }
}
