/*
 * Dialog with no title and a transparent window whose touch listener shows a pressed look on
 * TextViews. A press turns the text white and tints the background; release or cancel restores the
 * captured text colour and clears the tint. Exceptions in the touch handler are printed and
 * ignored.
 */
package com.welvorix.masilhome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class TouchHighlightDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    protected int originalTextColor = -1; // not yet captured
    protected Context context;
    protected Message message;

    public TouchHighlightDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent dialog
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            // -1 means no colour captured yet; it is reset after each release so the next press
            // captures again.
            if (originalTextColor == -1) {
                originalTextColor = ((TextView) v).getCurrentTextColor();
            }

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {

                    ((TextView) v).setTextColor(Color.WHITE);
                    Drawable background = v.getBackground();
                    // SRC_ATOP tints only the background's visible pixels. A null background or a
                    // non-TextView view throws, and the catch below absorbs it.
                    background.setColorFilter(context.getResources().getColor(R.color.pressed_dark), PorterDuff.Mode.SRC_ATOP);
                    background.invalidateSelf();
                    break;

                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {

                    ((TextView) v).setTextColor(originalTextColor);
                    originalTextColor = -1;
                    Drawable background = v.getBackground();
                    // A zero colour with SRC_OVER draws nothing over the background, so the tint
                    // disappears.
                    background.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
                    background.invalidateSelf();

                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
