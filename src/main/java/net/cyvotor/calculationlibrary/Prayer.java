package net.cyvotor.calculationlibrary;

/** The names are shown as they are written here. */
public enum Prayer { Fajr, Sunrise, Dhuhr, Asr, Maghrib, Eisha }
