/*
 * Styles a dialog after it is shown, because its window and buttons only exist after
 * Dialog.show(). It picks a packaged window background or a rounded dark fallback, then walks the
 * whole view tree from the decor view. Along the way it turns text white, raises small text, and
 * gives each button a focus-aware background and a TV-sized minimum height.
 */
package lpc.audit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/** Central dialog styling for TV controls and deterministic D-pad focus. */
public final class AuditUi {
    /**
     * Builds a new solid rounded rectangle on each call; the 14dp radius becomes pixels through
     * the density, e.g. 28px at density 2.
     */
    private static GradientDrawable plate(int color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(14f * density);
        return drawable;
    }

    public static void show(Dialog dialog) {
        dialog.show();
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        if (dialog.getWindow() != null) {
            int dialogBackground = dialog.getContext().getResources()
                    .getIdentifier("jgm_blue_card", "drawable", dialog.getContext().getPackageName());
            // getIdentifier returns 0 when the app package has no drawable of that name, so the
            // generated plate is used instead.
            if (dialogBackground != 0) {
                dialog.getWindow().setBackgroundDrawableResource(dialogBackground);
            } else {
                dialog.getWindow().setBackgroundDrawable(plate(0xFF081416, density));
            }
            decorate(dialog.getWindow().getDecorView(), density);
            // button1 is the alert dialog's positive-button id; focusing it makes D-pad navigation
            // start from a fixed button.
            View first = dialog.findViewById(android.R.id.button1);
            if (first != null) first.requestFocus();
        }
    }

    private static void decorate(View view, float density) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(Color.WHITE);
            // getTextSize is in pixels, so dividing by scaledDensity gives sp, which
            // setTextSize(float) expects; a 14sp label becomes 16sp while 20sp stays 20sp.
            text.setTextSize(Math.max(16f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity));
        }
        // Button extends TextView, so buttons also received the text changes above; focused and
        // pressed states come before the empty default because StateListDrawable uses the first
        // match.
        if (view instanceof Button) {
            StateListDrawable state = new StateListDrawable();
            state.addState(new int[]{android.R.attr.state_focused}, plate(0xFF00686B, density));
            state.addState(new int[]{android.R.attr.state_pressed}, plate(0xFF00686B, density));
            state.addState(new int[]{}, plate(0xFF081416, density));
            view.setBackgroundTintList(null);
            int actionBackground = view.getResources()
                    .getIdentifier("jgm_action_button_selector", "drawable", view.getContext().getPackageName());
            if (actionBackground != 0) {
                view.setBackgroundResource(actionBackground);
            } else {
                view.setBackground(state);
            }
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setMinimumHeight((int) (48f * density));
        }
        // Recursing into every child reaches views nested at any depth.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) decorate(group.getChildAt(index), density);
        }
    }
}
