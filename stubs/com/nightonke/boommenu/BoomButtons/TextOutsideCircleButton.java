// Stand-in for the unserved boom menu library (com.nightonke.boommenu): the round button kind.
package com.nightonke.boommenu.BoomButtons;

public class TextOutsideCircleButton {
    public static class Builder extends BoomButtonBuilder<Builder> {}
}
