package net.cyvotor.calculationlibrary;

/** HANAFI gives the later Asr (shadow twice the object's length). */
public enum Madhab { SHAFI, HANAFI }
