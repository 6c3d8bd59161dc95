/*
 * A compound row widget that shows a titled integer parameter with minus and plus buttons, a
 * center value label and a switch, inflated from a layout and configured from XML attributes. The
 * value lives in paramValue, and setParam is the common write path: it refreshes the center label,
 * either as a plain integer or through TimeFormatUtil.secToTime, and notifies the CustomListener.
 * The row buttons step the value within min and max. Clicking the center label opens a bubble
 * popup with its own step buttons and a SeekBar mapped onto min..max. The static data binding
 * adapters make paramValue two-way by installing a CustomListener whose onParamChange fires the
 * inverse binding.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.belsavex.weifeng.CustomDialog.BubbleDialog;
import com.belsavex.weifeng.CustomDialog.BubbleLayout;
import com.belsavex.weifeng.CustomDialog.Util;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.common.TimeFormatUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.belsavex.weifeng.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WFCamParamAdjustView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "WFCamParamAdjustView";

    private TextView paramTitleNameTx;
    private TextView paramDataDecreaseTx;
    private TextView paramDataPlusTx;
    private TextView resetParamDataTx;
    private View lineView;
    private String mTitleString;
    private Switch paramEnableSc;
    /**
     * Inclusive stepping bounds, with attribute defaults 100 and 1; paramValue starts at 0, so
     * with default bounds decrease is refused (0 > 1 is false) and the first plus moves it to 1.
     */
    private int max;
    private int min;
    private int paramValue;
    private boolean isTimeFormat;
    private boolean isEnable;
    private boolean hasLine;
    private NumberFormat nf;
    /**
     * When true, initListener attaches no click listeners, so the built-in stepping and popup are
     * not wired to the three controls.
     */
    private boolean custom;
    /**
     * Holds a single listener; setCustomListener and the paramValueAttrChanged binding adapter
     * both replace it.
     */
    private CustomListener customListener;
    private CustomListener defaultListener;
    /**
     * These equal the layout's view ids, so onClick matches v.getId() against them directly.
     */
    public static final int PLUS = R.id.param_plus_tx;
    public static final int DECREACE = R.id.param_decrease_tx;
    public static final int CENTER = R.id.reset_single_param_tx;
    private DialogPlus dialogPlus;
    private SeekBar seekBar;
    private BubbleDialog bubbleDialog;
    /**
     * Gates the popup on center clicks; the attribute defaults to true.
     */
    private boolean isShowDiolg;
    /**
     * popDir values; the attribute default 1 selects BOTTOM.
     */
    public static final int TOP=0;
    public static final int BOTTOM=1;
    private int textColor;
    /**
     * style values understood by setStyle.
     */
    public static final int NORMAL=0;
    public static final int CHECK=1;
    public static final int TEXT=2;
    private int style;
    private int popDir;
    private Drawable backGround;

    public WFCamParamAdjustView(Context context) {
        this(context,null);
    }

    public WFCamParamAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WFCamParamAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }
    public WFCamParamAdjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initAttr must run before initView, because initView pushes the title, text color,
        // background, enable flag, line flag and style into the inflated children.
        initAttr(context,attrs,defStyleAttr);
        initView(context);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CamParamAdjustView, defStyleAttr, 0);
        mTitleString = array.getString(R.styleable.CamParamAdjustView_custom_param_title_string);
        isShowDiolg=array.getBoolean(R.styleable.CamParamAdjustView_Adjust_Show_Diog,true);
        hasLine=array.getBoolean(R.styleable.CamParamAdjustView_custom_param_title_line,true);
        max=array.getInt(R.styleable.CamParamAdjustView_custom_param_max,100);
        min=array.getInt(R.styleable.CamParamAdjustView_custom_param_min,1);
        isTimeFormat=array.getBoolean(R.styleable.CamParamAdjustView_custom_item_textview,false);
        isEnable=array.getBoolean(R.styleable.CamParamAdjustView_custom_param_title_isEnable,true);
        custom=array.getBoolean(R.styleable.CamParamAdjustView_custom_listener,false);
        // Without the attribute, the center text color falls back to the highLightCamColor
        // resource.
        textColor=array.getColor(R.styleable.CamParamAdjustView_Adjust_textColor,getResources().getColor(R.color.highLightCamColor));
        style=array.getInt(R.styleable.CamParamAdjustView_custom_button,0);
        popDir=array.getInt(R.styleable.CamParamAdjustView_Adjust_Show_Diog_Dirction,1);
        backGround=array.getDrawable(R.styleable.CamParamAdjustView_custom_adjust_backGroud);
        array.recycle();
    }

    /**
     * Needs the inflated title view, which the constructors always create through initView.
     */
    public void setmTitleString(String mTitleString) {
        this.mTitleString = mTitleString;
        paramTitleNameTx.setText(this.mTitleString);
    }

    /**
     * Only stores the bound; the current value is left as is, and the SeekBar range picks it up on
     * the next center click.
     */
    public void setMax(int max) {
        this.max = max;
    }
    public float getMax(){
        return max;
    }
    public void setHasLine(boolean hasLine){
        this.hasLine=hasLine;
        if (hasLine){
            lineView.setVisibility(VISIBLE);
        }else{
            lineView.setVisibility(GONE);
        }
    }
    /**
     * Toggles the four controls but leaves the isEnable field untouched; that field only feeds the
     * initial call from initView.
     */
    public void setIsEnable(boolean isEnable){
        this.paramDataDecreaseTx.setEnabled(isEnable);
        this.paramDataPlusTx.setEnabled(isEnable);
        this.paramEnableSc.setEnabled(isEnable);
        this.resetParamDataTx.setEnabled(isEnable);
    }
    /**
     * Enabled uses the highLightCamColor resource rather than the textColor attribute; disabled
     * uses white.
     */
    public void setCenterEnable(boolean isEnable){
        this.resetParamDataTx.setEnabled(isEnable);
        if(isEnable){
            resetParamDataTx.setTextColor(getResources().getColor(R.color.highLightCamColor));
        }else{
            resetParamDataTx.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    private void initView(Context context) {
        nf =new DecimalFormat("#.##");

        // Inflated with a null parent, so the root's own layout attributes are not applied;
        // addView at the end gives it this LinearLayout's default params.
        View rootView=View.inflate(context, R.layout.cam_param_adjust_layout,null);
        paramTitleNameTx=rootView.findViewById(R.id.param_title_name_tx);
        paramTitleNameTx.setText(mTitleString);
        paramDataDecreaseTx=rootView.findViewById(R.id.param_decrease_tx);
        paramDataPlusTx=rootView.findViewById(R.id.param_plus_tx);
        resetParamDataTx=rootView.findViewById(R.id.reset_single_param_tx);
        paramEnableSc=rootView.findViewById(R.id.enable_param_sc);
        rootView.findViewById(R.id.adjust_param_linear).setVisibility(VISIBLE);
        rootView.findViewById(R.id.enable_param_linear).setVisibility(VISIBLE);
        resetParamDataTx.setTextColor(textColor);
        resetParamDataTx.setBackground(backGround);
        // Runs after resetParamDataTx is found and while customListener is still null, so it only
        // writes the initial label for value 0.
        setParam(paramValue);
        // lineView must be assigned before setHasLine below, which changes its visibility.
        lineView=rootView.findViewById(R.id.line_view);
        initListener();
        setIsEnable(isEnable);
        setHasLine(hasLine);
        setStyle(style);
        addView(rootView);
    }

    private void initListener() {
       if(!custom){
           paramDataPlusTx.setOnClickListener(this);
           paramDataDecreaseTx.setOnClickListener(this);
           resetParamDataTx.setOnClickListener(this);
       }
    }

    /**
     * Unlike setParam, this writes the label as a plain integer even in time format and does not
     * notify customListener.
     */
    public void setParamValue(int paramValue){
        this.paramValue=paramValue;
        resetParamDataTx.setText(String.format("%d", paramValue));
    }

    /**
     * Does not clamp to min or max; any caller value is stored and shown, and onParamChange
     * receives it.
     */
    public void setParam(int i){
        this.paramValue=i;
        if(isTimeFormat){
            resetParamDataTx.setText(TimeFormatUtil.secToTime(this.paramValue));
        }else{
            resetParamDataTx.setText(String.format("%d", this.paramValue));
        }
        if(customListener!=null){
            customListener.onParamChange(this.paramValue);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DECREACE) {
            if(paramValue>min) {
                --paramValue;
                setParam(paramValue);
                if(customListener!=null){
                    customListener.onCLickDecrease(paramValue);
                }
            }
        } else if (id == PLUS) {
            if(paramValue<max) {
                ++paramValue;
                setParam(paramValue);
                if(customListener!=null){
                    customListener.onClickPlus(paramValue);
                }
            }
        } else if (id == CENTER && isShowDiolg) {
            // The dialog is built once on the first center click and reused, so its content keeps
            // the first popup direction.
            if(bubbleDialog==null) {
                initBubbleDialog(v, getContext());
            }
            // Maps the value onto a zero-based SeekBar. Example: min 1, max 100, value 30 gives
            // SeekBar max 99 and progress 29.
            int progress = paramValue - min;
            seekBar.setMax(max - min);
            seekBar.setProgress(progress);
            bubbleDialog.show();
        }

    }

    /**
     * Builds the bubble and popup content, wires the popup buttons and SeekBar back into setParam,
     * then sizes, anchors and shows the dialog itself.
     */
    private void initBubbleDialog(View v, Context context) {

        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setBubbleColor(Color.WHITE);//气泡的背景颜色
        bubbleLayout.setLookLength(Util.dpToPx(context, 10));//箭头的长度
        bubbleLayout.setLookWidth(Util.dpToPx(context, 10));//箭头的宽度
        bubbleLayout.setBubbleRadius(Util.dpToPx(context, 5));
        //content为弹出框中的视图
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_view_1, null);
        seekBar = content.findViewById(R.id.seekbar);
        // The range is set from max and min here and refreshed on each center click.
        seekBar.setMax(max-min);
        TextView paramPlus = content.findViewById(R.id.param_plus);
        TextView paramDecrease = content.findViewById(R.id.param_decrease);
        TextView param = content.findViewById(R.id.center_param);
        // The popup label starts from the current value as a plain integer, even in time format.
        param.setText(""+paramValue);
        paramPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the row's plus button and also moves the SeekBar; that setProgress
                // triggers onProgressChanged, which calls setParam again with the same value, so
                // onParamChange fires twice per popup step.
                if (paramValue < max) {
                    setParam(++paramValue);
                    param.setText(String.format("%d", paramValue));
                    seekBar.setProgress(paramValue - min);
                    if(customListener!=null){
                        customListener.onClickPlus(paramValue);
                    }
                }

            }
        });
        paramDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramValue > min) {
                    setParam(--paramValue);
                    param.setText(String.format("%d", paramValue));
                    seekBar.setProgress(paramValue - min);
                    if(customListener!=null){
                        customListener.onCLickDecrease(paramValue);
                    }

                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setParam(progress + min);
                    param.setText(String.format("%d", paramValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(customListener!=null){
                    customListener.onSeekBarStop(paramValue);
                }
            }
        });
        LogUtils.d(TAG, "init paramValue===" + paramValue);
        // If the value is not min, this moves the SeekBar off 0 and runs onProgressChanged, which
        // re-sets the same value before the dialog shows.
        seekBar.setProgress(paramValue-min);
        bubbleDialog = new BubbleDialog(context);
        // TOP shifts the bubble by +10 and BOTTOM by -10; any other popDir sets no position or
        // offset.
        if(popDir==TOP){
            bubbleDialog.setPosition(BubbleDialog.Position.TOP).setOffsetY(10);
        }else if(popDir==BOTTOM){
            bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM).setOffsetY(-10);
        }
        bubbleDialog
                .addContentView(content)
                .setClickedView(v)
                .setBubbleLayout(bubbleLayout)
                .setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0)
        .show();
    }
    public float getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
    /**
     * CHECK shows only the switch, NORMAL shows the three text controls, and TEXT shows only the
     * center label. Any other value is stored but changes no visibility.
     */
    public void setStyle(int style){
        this.style=style;
        if(style==CHECK){
            paramEnableSc.setVisibility(VISIBLE);
            resetParamDataTx.setVisibility(GONE);
            paramDataDecreaseTx.setVisibility(GONE);
            paramDataPlusTx.setVisibility(GONE);
        }else if(style==NORMAL){
            paramEnableSc.setVisibility(GONE);
            resetParamDataTx.setVisibility(VISIBLE);
            paramDataDecreaseTx.setVisibility(VISIBLE);
            paramDataPlusTx.setVisibility(VISIBLE);
        }else if(style==TEXT){
            paramEnableSc.setVisibility(GONE);
            resetParamDataTx.setVisibility(VISIBLE);
            paramDataDecreaseTx.setVisibility(GONE);
            paramDataPlusTx.setVisibility(GONE);
        }
    }

    public int getParamValue() {
        return paramValue;
    }

    public void setCustomListener(CustomListener listener){
        this.customListener=listener;
    }

    /**
     * onParamChange comes from every setParam call; the other three come from the step buttons and
     * the end of a SeekBar drag.
     */
    public interface CustomListener{
        void onParamChange(int param);
        void onCLickDecrease(int param);
        void onClickPlus(int param);
        void onSeekBarStop(int param);
    }

    /**
     * The equality check ends the two-way loop: setParam fires onParamChange, the binding reads
     * the value back and calls this adapter, and the equal value returns early.
     */
    @BindingAdapter("paramValue")
    public static void setParamValue(WFCamParamAdjustView view ,int param){
        if(view.getParamValue()==param){
            return;
        }
        view.setParam(param);
    }

    @InverseBindingAdapter(attribute = "paramValue",event = "paramValueAttrChanged")
    public static int getParamValue(WFCamParamAdjustView view){
        return view.getParamValue();
    }

    /**
     * Installs a listener that replaces any set through setCustomListener, and forwards only
     * onParamChange to the binding; click and drag-stop callbacks are dropped.
     */
    @BindingAdapter(value = "paramValueAttrChanged")
    public static void paramValueAttrChanged(WFCamParamAdjustView view,final InverseBindingListener listener){
        view.setCustomListener(new CustomListener() {
            @Override
            public void onParamChange(int param) {
                listener.onChange();
            }

            @Override
            public void onCLickDecrease(int param) {

            }

            @Override
            public void onClickPlus(int param) {

            }

            @Override
            public void onSeekBarStop(int param) {

            }
        });
    }

}
