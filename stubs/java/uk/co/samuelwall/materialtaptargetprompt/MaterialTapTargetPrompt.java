/* Stand-in for MaterialTapTargetPrompt (written by us): a small overlay prompt under the library's names that the app calls. */
package uk.co.samuelwall.materialtaptargetprompt;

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

import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

/**
 * MaterialTapTargetPrompt: an overlay over the activity with the primary and secondary text. A tap on the target
 * finishes it (STATE_FOCAL_PRESSED, STATE_FINISHING, STATE_FINISHED), a tap elsewhere dismisses it
 * (STATE_NON_FOCAL_PRESSED, STATE_DISMISSING, STATE_DISMISSED). The states have the library's values.
 */
public class MaterialTapTargetPrompt {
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
    private final Builder options;
    private final FrameLayout overlay;
    private int state;
    private float touchX = -1;
    private float touchY = -1;

    MaterialTapTargetPrompt(Activity activity, View target, Builder options) {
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
                finish();
            }
        } else {
            setState(STATE_NON_FOCAL_PRESSED);
            if (options.autoDismiss) {
                dismiss();
            }
        }
    }

    public void dismiss() {
        if (state == STATE_REVEALING || state == STATE_REVEALED || state == STATE_FOCAL_PRESSED
                || state == STATE_NON_FOCAL_PRESSED) {
            setState(STATE_DISMISSING);
            removeOverlay();
            setState(STATE_DISMISSED);
        }
    }

    public void finish() {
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
            options.listener.onPromptStateChanged(this, newState);
        }
    }

    public interface PromptStateChangeListener {
        void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state);
    }

    /**
     * MaterialTapTargetPrompt.Builder: the prompt's target, texts, colours, auto dismiss and finish and its listener;
     * the background and focal shapes, focal radius and animation interpolator are taken and not used.
     * create() gives null when there is no target.
     */
    public static class Builder {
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
        PromptStateChangeListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setTarget(int targetId) {
            this.targetId = targetId;
            this.target = null;
            return this;
        }

        public Builder setPrimaryText(CharSequence text) {
            primaryText = text;
            return this;
        }

        public Builder setSecondaryText(CharSequence text) {
            secondaryText = text;
            return this;
        }

        public Builder setPrimaryTextColour(int colour) {
            primaryTextColour = colour;
            return this;
        }

        public Builder setSecondaryTextColour(int colour) {
            secondaryTextColour = colour;
            return this;
        }

        public Builder setBackgroundColour(int colour) {
            backgroundColour = colour;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setAutoFinish(boolean autoFinish) {
            this.autoFinish = autoFinish;
            return this;
        }

        public Builder setPromptStateChangeListener(PromptStateChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** The overlay marks the whole target. */
        public Builder setFocalRadius(float radius) {
            return this;
        }

        /** The overlay appears without animation. */
        public Builder setAnimationInterpolator(android.view.animation.Interpolator interpolator) {
            return this;
        }

        public Builder setPromptBackground(RectanglePromptBackground background) {
            return this;
        }

        public Builder setPromptFocal(RectanglePromptFocal focal) {
            return this;
        }

        public MaterialTapTargetPrompt create() {
            View view = target != null ? target : (targetId != 0 ? activity.findViewById(targetId) : null);
            if (view == null) {
                return null;
            }
            return new MaterialTapTargetPrompt(activity, view, this);
        }

        public MaterialTapTargetPrompt show() {
            MaterialTapTargetPrompt prompt = create();
            if (prompt != null) {
                prompt.show();
            }
            return prompt;
        }
    }
}
