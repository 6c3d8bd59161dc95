// Stand-in for the rocker library's RockerView (com.kongqw:rockerlibrary, not served): a view that
// keeps the callback mode its subclass reports in; the subclass draws and tracks the touch.
package com.kongqw.rockerlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RockerView extends View {
    public enum CallBackMode {CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE}

    protected CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }
}
