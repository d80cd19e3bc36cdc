// Stand-in for the qdxwView slide switch (not served): an on/off switch that tells its listener when the user turns it.
package com.qdxwView.slideSwitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SlideSwitch extends Switch {

    public interface SlideListener {
        void open();

        void close();
    }

    private SlideListener listener;
    private boolean setting;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (listener == null || setting) {
                    return;
                }
                if (isChecked) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        });
    }

    /** Sets the shown state without telling the listener. */
    public void setState(boolean open) {
        setting = true;
        setChecked(open);
        setting = false;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }
}
