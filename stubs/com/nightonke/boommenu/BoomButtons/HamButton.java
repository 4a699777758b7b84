// Stand-in for the unserved boom menu library (com.nightonke.boommenu): the bar button kind.
package com.nightonke.boommenu.BoomButtons;

public class HamButton {
    public static class Builder extends BoomButtonBuilder<Builder> {}
}
