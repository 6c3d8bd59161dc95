// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// a dialog with the custom layout above a single-choice list of the items.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final ListView list;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener, boolean isDialog) {
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) customListener.customLayout(custom);
        }
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(list);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        // With isDialog false this stub still shows a Dialog, only moved to the bottom; the
        // library then attaches the picker to the activity's decor view.
        if (!isDialog && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setPicker(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_single_choice, texts));
        if (!texts.isEmpty()) list.setItemChecked(0, true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        int pick = list.getCheckedItemPosition();
        // Only one level is reported: options2 and options3 are always 0.
        if (listener != null && pick != ListView.INVALID_POSITION) listener.onOptionsSelect(pick, 0, 0, list);
    }
}
