// Stand-in for net.csdn.roundview.RoundTextView (named fully-qualified in ErrorActivity):
// a plain TextView.
package net.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
