// Stand-in for the DigitSpeedView library, which no registry serves: the speed as plain digits.
package com.github.capur16.digitspeedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitSpeedView extends TextView {
    public DigitSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSpeed(0);
    }

    public void updateSpeed(int speed) {
        setText(String.valueOf(speed));
    }
}
