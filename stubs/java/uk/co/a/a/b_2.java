/* Stand-in for MaterialTapTargetPrompt (not served by a registry): a small overlay prompt under the obfuscated names the app calls. */
package uk.co.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Obfuscated name of MaterialTapTargetPrompt: an overlay over the activity with the primary and secondary text. A tap
 * on the target finishes it (states 3, 7, 4), a tap elsewhere dismisses it (8, 5, 6); i() = dismiss, j() = finish.
 * States as in the library: 1 revealing, 2 revealed, 3 focal pressed, 4 finished, 5 dismissing, 6 dismissed,
 * 7 finishing, 8 non-focal pressed.
 */
public class b_2 {
    public static final int STATE_REVEALING = 1;
    public static final int STATE_REVEALED = 2;
    public static final int STATE_FOCAL_PRESSED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_DISMISSING = 5;
    public static final int STATE_DISMISSED = 6;
    public static final int STATE_FINISHING = 7;
    public static final int STATE_NON_FOCAL_PRESSED = 8;

    private final Activity activity;
    private final View target;
    private final b_3 options;
    private final FrameLayout overlay;
    private int state;
    private float touchX = -1;
    private float touchY = -1;

    b_2(Activity activity, View target, b_3 options) {
        this.activity = activity;
        this.target = target;
        this.options = options;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor((options.backgroundColour & 0x00ffffff) | 0xf0000000);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(48, 48, 48, 48);
        TextView primary = new TextView(activity);
        primary.setText(options.primaryText);
        primary.setTextColor(options.primaryTextColour);
        primary.setTextSize(20f);
        TextView secondary = new TextView(activity);
        secondary.setText(options.secondaryText);
        secondary.setTextColor(options.secondaryTextColour);
        texts.addView(primary);
        texts.addView(secondary);
        overlay.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                return false;
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTapped();
            }
        });
    }

    void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setState(STATE_REVEALING);
        setState(STATE_REVEALED);
    }

    private void onTapped() {
        Rect bounds = new Rect();
        boolean onTarget = target.getGlobalVisibleRect(bounds) && bounds.contains((int) touchX, (int) touchY);
        touchX = -1;
        touchY = -1;
        if (onTarget) {
            setState(STATE_FOCAL_PRESSED);
            if (options.autoFinish) {
                j();
            }
        } else {
            setState(STATE_NON_FOCAL_PRESSED);
            if (options.autoDismiss) {
                i();
            }
        }
    }

    /** dismiss */
    public void i() {
        if (state == STATE_REVEALING || state == STATE_REVEALED || state == STATE_FOCAL_PRESSED
                || state == STATE_NON_FOCAL_PRESSED) {
            setState(STATE_DISMISSING);
            removeOverlay();
            setState(STATE_DISMISSED);
        }
    }

    /** finish */
    public void j() {
        if (state == STATE_REVEALING || state == STATE_REVEALED || state == STATE_FOCAL_PRESSED
                || state == STATE_NON_FOCAL_PRESSED) {
            setState(STATE_FINISHING);
            removeOverlay();
            setState(STATE_FINISHED);
        }
    }

    public int getState() {
        return state;
    }

    private void removeOverlay() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (options.listener != null) {
            options.listener.a(this, newState);
        }
    }

    /** Obfuscated name of PromptStateChangeListener. */
    public interface c_2 {
        void a(b_2 prompt, int state);
    }

    /**
     * Obfuscated name of MaterialTapTargetPrompt.Builder: a(View) / b(int) = setTarget, a(CharSequence) = setPrimaryText,
     * b(CharSequence) = setSecondaryText, c/d/e(int) = primary text, secondary text and background colours,
     * a(boolean) = setAutoDismiss, b(boolean) = setAutoFinish, a(c_2) = setPromptStateChangeListener,
     * a(background) / a(focal) = shapes, a(float) = setFocalRadius, a(Interpolator) = setAnimationInterpolator, J() = create (null when there is no target), K() = show.
     */
    public static class b_3 {
        private final Activity activity;
        private View target;
        private int targetId;
        CharSequence primaryText = "";
        CharSequence secondaryText = "";
        int primaryTextColour = Color.WHITE;
        int secondaryTextColour = Color.argb(179, 255, 255, 255);
        int backgroundColour = Color.rgb(63, 81, 181);
        boolean autoDismiss = true;
        boolean autoFinish = true;
        c_2 listener;

        public b_3(Activity activity) {
            this.activity = activity;
        }

        public b_3 a(View target) {
            this.target = target;
            return this;
        }

        public b_3 b(int targetId) {
            this.targetId = targetId;
            this.target = null;
            return this;
        }

        public b_3 a(CharSequence text) {
            primaryText = text;
            return this;
        }

        public b_3 b(CharSequence text) {
            secondaryText = text;
            return this;
        }

        public b_3 c(int colour) {
            primaryTextColour = colour;
            return this;
        }

        public b_3 d(int colour) {
            secondaryTextColour = colour;
            return this;
        }

        public b_3 e(int colour) {
            backgroundColour = colour;
            return this;
        }

        public b_3 a(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public b_3 b(boolean autoFinish) {
            this.autoFinish = autoFinish;
            return this;
        }

        public b_3 a(c_2 listener) {
            this.listener = listener;
            return this;
        }

        /** setFocalRadius: the overlay marks the whole target. */
        public b_3 a(float radius) {
            return this;
        }

        /** setAnimationInterpolator: the overlay appears without animation. */
        public b_3 a(android.view.animation.Interpolator interpolator) {
            return this;
        }

        public b_3 a(uk.co.a.a.a.a.b_2 background) {
            return this;
        }

        public b_3 a(uk.co.a.a.a.b.b_2 focal) {
            return this;
        }

        public b_2 J() {
            View view = target != null ? target : (targetId != 0 ? activity.findViewById(targetId) : null);
            if (view == null) {
                return null;
            }
            return new b_2(activity, view, this);
        }

        public b_2 K() {
            b_2 prompt = J();
            if (prompt != null) {
                prompt.show();
            }
            return prompt;
        }
    }
}
