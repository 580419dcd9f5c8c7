// Stand-in for the not-served camera library: a text view that counts seconds down and then calls
// its listener (only the members this app calls).
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    public interface Listener {
        void onFinish();
    }

    private Listener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSecond(String second) {
        setText(second);
    }

    /** Shows seconds, seconds - 1, ... 1, one a second, then clears the text and calls the listener. */
    public void start(int seconds) {
        setText(String.valueOf(seconds));
        postDelayed(() -> {
            if (seconds > 1) {
                start(seconds - 1);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, 1000);
    }
}
