// Stand-in for the unserved boom menu library (com.nightonke.boommenu): a round button showing one piece per
// added menu button; a tap opens the buttons as a list in a dialog, a tap on one calls its listener with its index.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {
    private final List<BoomButtonBuilder<?>> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dialog dialog;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void addBuilder(BoomButtonBuilder<?> builder) {
        builders.add(builder);
        invalidate();
    }

    public void reboom() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    /**
     * A tap lists the buttons as rows in a dialog in this stub, unlike the library, which animates
     * them out from the button over the screen.
     */
    private void boom() {
        Context c = getContext();
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            BoomButtonBuilder<?> b = builders.get(i);
            final int index = i;
            TextView tv = new TextView(c);
            tv.setText(b.normalText);
            tv.setTextColor(b.normalTextColor);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
            tv.setCompoundDrawablePadding((int) (16 * dp));
            Drawable d = c.getDrawable(b.normalImageRes);
            d.setBounds(0, 0, (int) (40 * dp), (int) (40 * dp));
            tv.setCompoundDrawables(d, null, null, null);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(b.highlightedColor));
            bg.addState(new int[0], new ColorDrawable(b.normalColor));
            tv.setBackground(bg);
            tv.setOnClickListener(v -> {
                if (b.listener != null) b.listener.onBoomButtonClick(index);
                reboom();
            });
            list.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ScrollView scroll = new ScrollView(c);
        scroll.addView(list);
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scroll);
        dialog.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 2f, h = getHeight() / 2f, r = Math.min(w, h);
        int n = builders.size();
        paint.setColor(n > 0 ? builders.get(0).normalColor : Color.DKGRAY);
        canvas.drawCircle(w, h, r, paint);
        for (int i = 0; i < n; i++) {
            paint.setColor(builders.get(i).pieceColor);
            canvas.drawCircle(w + (i - (n - 1) / 2f) * r / 4, h, r / 12, paint);
        }
    }
}
