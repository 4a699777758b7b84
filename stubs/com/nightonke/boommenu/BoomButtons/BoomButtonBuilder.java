// Stand-in for the unserved boom menu library (com.nightonke.boommenu): what one menu button shows and does.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Color;

@SuppressWarnings("unchecked")
public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {
    public OnBMClickListener listener;
    public String normalText;
    public int normalTextColor = Color.WHITE, pieceColor = Color.WHITE, normalColor = Color.DKGRAY,
            highlightedColor = Color.GRAY, normalImageRes;

    /**
     * These setters only store the value, unlike the boom menu library, whose builders also update
     * a button already built.
     */
    public T listener(OnBMClickListener l) { listener = l; return (T) this; }
    public T normalText(String s) { normalText = s; return (T) this; }
    public T normalTextColor(int c) { normalTextColor = c; return (T) this; }
    public T pieceColor(int c) { pieceColor = c; return (T) this; }
    public T normalColor(int c) { normalColor = c; return (T) this; }
    public T highlightedColor(int c) { highlightedColor = c; return (T) this; }
    public T normalImageRes(int r) { normalImageRes = r; return (T) this; }
}
