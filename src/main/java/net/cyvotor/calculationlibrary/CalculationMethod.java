package net.cyvotor.calculationlibrary;

/** Calculation methods; each read of parameters gives a fresh set. GULF: Fajr 19.5°, Isha 90 min after Maghrib. */
public enum CalculationMethod {
    MUSLIM_WORLD_LEAGUE, EGYPTIAN, KARACHI, UMM_AL_QURA, GULF, MOON_SIGHTING_COMMITTEE, NORTH_AMERICA, KUWAIT, QATAR,
    SINGAPORE, OTHER;

    public CalculationParameters getParameters() {
        return new CalculationParameters(this == GULF ? new com.batoulapps.adhan.CalculationParameters(19.5, 90)
                : com.batoulapps.adhan.CalculationMethod.valueOf(name()).getParameters());
    }
}
