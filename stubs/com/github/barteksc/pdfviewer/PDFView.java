// Stand-in for the unserved PDF viewer library (com.github.barteksc.pdfviewer). It renders no PDF: it opens the
// asset, keeps the chosen pages and the current one (an index into them), draws that page's number (1-based in
// the document), and a swipe or jumpTo moves between pages; a tap is a click.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import java.io.IOException;

public class PDFView extends View {
    private final Paint paint = new Paint();
    private int[] pages;
    private int current;
    private boolean swipe;
    private OnDrawListener drawListener;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getCurrentPage() {
        return current;
    }

    public void jumpTo(int page, boolean withAnimation) {
        current = Math.max(0, Math.min(page, pages.length - 1));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX, dy = e.getY() - downY, d = Math.abs(dx) > Math.abs(dy) ? dx : dy;
            if (Math.abs(d) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) performClick();
            else if (swipe && pages != null) jumpTo(current + (d < 0 ? 1 : -1), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages == null || pages.length == 0) return;
        canvas.drawColor(Color.WHITE);
        canvas.drawText(String.valueOf(pages[current] + 1), getWidth() / 2f, getHeight() / 2f, paint);
        if (drawListener != null) drawListener.onLayerDrawn(canvas, getWidth(), getHeight(), current);
    }

    public class Configurator {
        private final String asset;
        private int[] pageNumbers;
        private boolean enableSwipe = true, antialiasing = true;
        private int defaultPage;
        private OnDrawListener onDraw;
        private OnLoadCompleteListener onLoad;

        private Configurator(String asset) { this.asset = asset; }

        public Configurator pages(int... p) { pageNumbers = p; return this; }
        public Configurator enableSwipe(boolean b) { enableSwipe = b; return this; }
        public Configurator defaultPage(int p) { defaultPage = p; return this; }
        public Configurator enableAntialiasing(boolean b) { antialiasing = b; return this; }
        /**
         * spacing and pageFitPolicy are ignored in this stub, unlike the library, which puts that
         * gap between pages and scales each page to fit the view.
         */
        public Configurator spacing(int dp) { return this; }
        public Configurator pageFitPolicy(FitPolicy f) { return this; }
        public Configurator onDraw(OnDrawListener l) { onDraw = l; return this; }
        public Configurator onLoad(OnLoadCompleteListener l) { onLoad = l; return this; }

        /**
         * Loads at once on the calling thread and calls onLoad before returning, unlike the
         * library, which decodes the document in the background.
         */
        public void load() {
            try {
                getContext().getAssets().open(asset).close();
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            pages = pageNumbers;
            swipe = enableSwipe;
            drawListener = onDraw;
            paint.setAntiAlias(antialiasing);
            jumpTo(defaultPage, false);
            if (onLoad != null) onLoad.loadComplete(pages.length);
        }
    }
}
