/*
 * Reveals text one character at a time. animateText stores the text, resets the index and posts
 * typeRunnable. Each run shows one more character and reposts itself after characterDelay
 * milliseconds until the full text is shown.
 */
package com.meltavia.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TypeWriterTextView extends TextView {

    /**
     * Delay in milliseconds between steps, and before the first one.
     */
    private long characterDelay = 150L;
    private int charIndex;
    private CharSequence text;
    private Handler handler = new Handler();

    public TypeWriterTextView(Context context) {

        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void animateText(CharSequence text) {

        this.text = text;
        charIndex = 0;
        setText("");
        // Drops a pending step so that a new call restarts the sequence instead of running two at
        // once.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, characterDelay);
    }

    public void setCharacterDelay(long characterDelay) {

        this.characterDelay = characterDelay;
    }

    private Runnable typeRunnable = new Runnable() {

        @Override
        public void run() {

            // For "ab" the runs show "", "a", then "ab", and the index reaches 3, so text of
            // length n takes n + 1 steps.
            setText(text.subSequence(0, charIndex++));
            if (charIndex <= text.length()) {

                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };
}
