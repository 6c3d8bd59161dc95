/*
 * One adjustable parameter row that is built in one of two forms. The adjust form has minus, plus
 * and a value text: taps step the value by 1, a tap on the value restores the default, and each
 * tap is reported to the listener in both overloads. A long press starts a background thread that,
 * while the button stays pressed, posts step messages to a handler, which changes the value and
 * text without calling the listener. The switch form reports its checked state instead. isSwitch
 * (from the XML attribute or setStyle) picks the form. The matching init overload must then supply
 * the default, the listener and the position, because each overload touches widgets that exist
 * only in one form.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belsavex.weifeng.R;

import java.lang.ref.WeakReference;

/**
 * CamParamAdjustView <参数调节框>
 */
public class CamParamAdjustView extends LinearLayout {


    private final static String DEFAULT_TITLE = "Title";

    private float paramValue;
    private float defaultParamValue;
    private TextView paramDataDecreaseTx;
    private TextView paramDataPlusTx;
    private TextView resetParamDataTx;
    private String mTitleString;
    private OnParamChangedListener onParamChangedListener;
    private MyHandler mHander;
    private int position;
    private long intervalTime = 50;
    private boolean hasLine;
    private View lineView;
    private boolean isSwitch;
    private Switch paramEnableSc;
    private boolean paramEnable;
    private boolean defautParamEnable;
    private LinearLayout adjustParamLinear;
    private TextView titleTx;
    private int max;


    public CamParamAdjustView(Context context) {
        this(context, null);
    }

    public CamParamAdjustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CamParamAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CamParamAdjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are read and the array recycled before initView, because initView relies on
        // mTitleString, isSwitch and hasLine. They default to no title, the adjust form and a
        // visible divider line.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CamParamAdjustView, defStyleAttr, 0);
        // 属性序号：0 = hasLine, 1 = isSwitch, 2 = title_string
        mTitleString = typedArray.getString(R.styleable.CamParamAdjustView_title_string);
        isSwitch = typedArray.getBoolean(R.styleable.CamParamAdjustView_isSwitch,false);
        hasLine = typedArray.getBoolean(R.styleable.CamParamAdjustView_hasLine,true);
        typedArray.recycle();
        initView(context);
    }


    /**
     * 初始化参数
     *
     * @param defaultParamValue        参数的默认值
     * @param onParamChangedListener 参数调节的监听接口
     * @param position               当前参数的序号，标识是哪个参数
     */
    public void init(float defaultParamValue, OnParamChangedListener onParamChangedListener, int position) {
        // Sets both the default and the current value. Needs the adjust form, since
        // resetParamDataTx is assigned only when isSwitch is false. A value of 5 is shown as
        // "5.0".
        this.defaultParamValue = defaultParamValue;
        this.paramValue = defaultParamValue;
        this.onParamChangedListener = onParamChangedListener;
        this.position = position;
        resetParamDataTx.setText(String.format("%s", paramValue));
        invalidate();
    }

    public void init(boolean enableParam, OnParamChangedListener onParamChangedListener, int position){
        this.defautParamEnable = enableParam;
        this.paramEnable = defautParamEnable;
        // This runs before the new listener is stored, so the initial state is not reported to it;
        // only a listener set earlier would hear this change.
        this.paramEnableSc.setChecked(defautParamEnable);

        this.onParamChangedListener = onParamChangedListener;
        this.position = position;
        invalidate();
    }

    public float getParamValue() {
        return paramValue;
    }

    public void setParamValue(float paramValue) {
        // Changes only the field: the text stays as it was until the next tap or step, and the
        // reset default is not touched.
        this.paramValue = paramValue;
    }

    /**
     * 设置参数的标题
     *
     * @param title_string 参数标题
     */
    public void setmTitleString(String title_string) {
        // Also kept in the field so a rebuild from setStyle shows the same title.
        mTitleString = title_string;
        titleTx.setText(title_string);
        invalidate();
    }

    /**
     * Shows the value (the switch's state for 1 or 0) without telling the listener; a reset tap
     * keeps it.
     */
    public void setParamValue(int paramValue) {
        this.paramValue = defaultParamValue = paramValue;
        // The listener is stashed and nulled around setChecked so the switch's change callback
        // finds no listener. An int argument picks this overload over the float one, for example
        // setParamValue(1) versus setParamValue(1f).
        OnParamChangedListener listener = onParamChangedListener;
        onParamChangedListener = null;
        if (isSwitch) paramEnableSc.setChecked(paramValue == 1);
        else resetParamDataTx.setText(String.valueOf(paramValue));
        onParamChangedListener = listener;
    }

    public void setOnParamChangedListener(OnParamChangedListener onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    /**
     * 1 the switch form, any other value the adjust form.
     */
    public void setStyle(int style) {
        // Rebuilds only when the requested form differs or nothing has been built yet. After a
        // rebuild the new value text or switch shows no value until init or setParamValue runs.
        if ((style == 1) == isSwitch && getChildCount() > 0) return;
        isSwitch = style == 1;
        removeAllViews();
        initView(getContext());
    }

    public void setMax(int max) {
        // Stored for callers only; no step in this class compares paramValue with it.
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.cam_param_adjust_layout, null);
        titleTx = (TextView) rootView.findViewById(R.id.param_title_name_tx);
        titleTx.setText(mTitleString);
        if (!isSwitch){//非switch形式
            adjustParamLinear = (LinearLayout) rootView.findViewById(R.id.adjust_param_linear);
            paramDataDecreaseTx = (TextView) rootView.findViewById(R.id.param_decrease_tx);
            paramDataPlusTx = (TextView) rootView.findViewById(R.id.param_plus_tx);
            resetParamDataTx = (TextView) rootView.findViewById(R.id.reset_single_param_tx);
            lineView = rootView.findViewById(R.id.line_view);
            // Must run before the setters below, which would otherwise attach null listeners.
            initListener();
            // The handler binds to the looper of the thread running initView, which is where
            // long-press steps are applied.
            mHander = new MyHandler(this);
            paramDataPlusTx.setOnClickListener(onClickListener);
            paramDataDecreaseTx.setOnClickListener(onClickListener);
            paramDataPlusTx.setOnLongClickListener(onLongClickListener);
            paramDataDecreaseTx.setOnLongClickListener(onLongClickListener);
            resetParamDataTx.setOnClickListener(onClickListener);
            // Reports true on down and false on up, cancel and any other action except MOVE.
            // Returning false leaves click and long-click handling to run as usual.
            OnTouchListener pressListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (onParamChangedListener != null && action != MotionEvent.ACTION_MOVE) {
                        onParamChangedListener.onPressedView(action == MotionEvent.ACTION_DOWN);
                    }
                    return false;
                }
            };
            paramDataPlusTx.setOnTouchListener(pressListener);
            paramDataDecreaseTx.setOnTouchListener(pressListener);
            adjustParamLinear.setVisibility(VISIBLE);
            // The divider line is visible by default and hidden only when the attribute turns it
            // off.
            if (!hasLine){
                lineView.setVisibility(GONE);
            }

        }else {//switch形式
            LinearLayout enableParamLinear = (LinearLayout) rootView.findViewById(R.id.enable_param_linear);
            paramEnableSc =(Switch) rootView.findViewById(R.id.enable_param_sc);
            // Checked reports 1 with the position and then 1 in the short form. Unchecked reports
            // -1 with the position but 0 in the short form.
            paramEnableSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (onParamChangedListener != null){
                        if (b){
                            onParamChangedListener.onParamValueChanged(CamParamAdjustView.this,1,position);
                        }else {
                            onParamChangedListener.onParamValueChanged(CamParamAdjustView.this,-1,position);
                        }
                        onParamChangedListener.onParamValueChanged(CamParamAdjustView.this, b ? 1 : 0);
                    }
                }
            });
            enableParamLinear.setVisibility(VISIBLE);
        }

        // Added with default LinearLayout params, since the row was inflated without a parent.
        addView(rootView);
    }

    /**
     * Reassigned on every adjust-form rebuild, and read by the button setters only after
     * initListener has run.
     */
    private View.OnClickListener onClickListener;
    private void initListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.param_plus_tx:
                        paramValue = paramValue + 1;
                        if (onParamChangedListener != null) {
                            onParamChangedListener.onPlushClicked(CamParamAdjustView.this, paramValue, position);
                            onParamChangedListener.onPlushClicked(CamParamAdjustView.this, paramValue);
                        }
                        break;

                    case R.id.param_decrease_tx:
                        paramValue = paramValue - 1;
                        if (onParamChangedListener != null) {
                            onParamChangedListener.onDecreaseClicked(CamParamAdjustView.this, paramValue, position);
                            onParamChangedListener.onDecreaseClicked(CamParamAdjustView.this, paramValue);
                        }
                        break;

                    case R.id.reset_single_param_tx:
                        // Restores the default last set by init(float) or setParamValue(int).
                        paramValue = defaultParamValue;
                        if (onParamChangedListener != null) {
                            onParamChangedListener.onResetValueClicked(CamParamAdjustView.this, paramValue, position);
                            onParamChangedListener.onResetValueClicked(CamParamAdjustView.this, paramValue);
                        }
                        break;
                }

                // The text is updated before onParamValueChanged, so a listener reading the row
                // sees the new value.
                resetParamDataTx.setText(String.format("%s", paramValue));

                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamValueChanged(CamParamAdjustView.this, paramValue, position);
                    onParamChangedListener.onParamValueChanged(CamParamAdjustView.this, paramValue);
                }

            }
        };

        onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按时连续调节参数值
                new Thread(new LongClickThread(view)).start();
                // Returning true consumes the press, so the release that ends a long press does
                // not also count as a click step.
                return true;
            }
        };

    }

    private class LongClickThread implements Runnable {

        private int num = 0;
        /**
         * The pressed button whose id decides the step direction.
         */
        private View paramDataChange;

        private LongClickThread(View view) {
            this.paramDataChange = view;

        }

        @Override
        public void run() {
            // isPressed is polled from this background thread. With intervalTime 50, each pass
            // sleeps 10 ms and every fifth pass posts a step, giving roughly one step per 50 ms,
            // about 20 per second. The loop ends once the button is released.
            while (paramDataChange.isPressed()) {            //仍按住时，每循环5次调节一次
                num++;
                if (num % 5 == 0) {
                    switch (paramDataChange.getId()) {
                        case R.id.param_plus_tx:

                            mHander.sendEmptyMessage(ADD);
                            break;

                        case R.id.param_decrease_tx:

                            mHander.sendEmptyMessage(REDUCE);
                            break;
                    }
                }

                // Integer division: 50 / 5 is 10 ms.
                SystemClock.sleep(intervalTime / 5);
            }
        }
    }

    private static class MyHandler extends Handler {

        /**
         * Weak so queued steps do not keep a detached row alive; they are dropped once it is
         * collected.
         */
        private WeakReference<CamParamAdjustView> ref;

        MyHandler(CamParamAdjustView camParamAdjustView) {
            ref = new WeakReference<>(camParamAdjustView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CamParamAdjustView camParamAdjustView = ref.get();
            if (camParamAdjustView != null) {
                camParamAdjustView.repeatAction(msg);
            }
        }
    }

    /**
     * Long-press steps change the value and text but call no listener method. The onPressedView
     * calls from the touch listener are the only callbacks around a long press.
     */
    private void repeatAction(Message msg) {
        switch (msg.what) {
            case ADD:
                paramValue += 1;
                break;

            case REDUCE:
                paramValue -= 1;
                break;

            default:
                break;
        }
        resetParamDataTx.setText(String.format("%s", paramValue));
    }

    /**
     * Message codes posted by the long-press thread and handled in repeatAction.
     */
    private static final int ADD = 0x1;
    private static final int REDUCE = 0x2;

    private View.OnLongClickListener onLongClickListener;

    /**
     * The old tabs implement the (View, float, int) calls, the parameter pages the others.
     */
    public interface OnParamChangedListener {
        /**
         * Every method has an empty default, so an implementer overrides only what it uses. In the
         * switch form the position-carrying onParamValueChanged gets 1 or -1, while the short form
         * gets 1 or 0.
         */
        default void onParamValueChanged(View view, float value, int position) {}
        default void onDecreaseClicked(View view, float value, int position) {}
        default void onPlushClicked(View view, float value, int position) {}
        default void onResetValueClicked(View view, float value, int position) {}
        default void onParamValueChanged(CamParamAdjustView view, float value) {}
        default void onDecreaseClicked(CamParamAdjustView view, float value) {}
        default void onPlushClicked(CamParamAdjustView view, float value) {}
        default void onResetValueClicked(CamParamAdjustView view, float value) {}
        /**
         * True on touch down of plus or minus, false on release or cancel.
         */
        default void onPressedView(boolean pressed) {}
    }
}
