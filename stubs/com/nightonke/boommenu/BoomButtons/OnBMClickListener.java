// Stand-in for the unserved boom menu library (com.nightonke.boommenu): a menu button's click listener.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
