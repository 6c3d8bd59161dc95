/*
 * Shows the instruction layout for the product chosen in a spinner. The spinner lists
 * GimbalProductManager.productNames, and each selection puts that name in the toolbar and inflates
 * the layout at the same index of productInstructions into the container. The first selection
 * comes from a product config id in the intent, which init converts to a spinner index.
 */
package com.belsavex.weifeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;

public class InstructionBookActivity extends BaseActivity {

    @Bind(R.id.product_list_sp)
    Spinner productListSp;
    @Bind(R.id.instruction_container)
    FrameLayout frameLayout;
    /**
     * Holds the raw intent value at first and the spinner index after init's switch; it is -1 when
     * the extra is absent.
     */
    private int defPositon;
    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolBarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defPositon = getIntent().getIntExtra("selected_product_config", -1);
        init();
    }

    private void init() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, GimbalProductManager.productNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productListSp.setAdapter(arrayAdapter);
        productListSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes both arrays, so productNames and productInstructions
                // must keep matching order and length.
                appToolBarTitleTv.setText(GimbalProductManager.productNames[position]);
                // Clearing first keeps only one instruction view in the container at a time.
                frameLayout.removeAllViews();
                View instruction_view = View.inflate(InstructionBookActivity.this, GimbalProductManager.productInstructions[position], null);
                frameLayout.addView(instruction_view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Map the product config id to its spinner position
        switch (defPositon) {
            case 300:
                defPositon = 0;
                break;

            case 310:
                defPositon = 1;
                break;

            case 710:
                defPositon = 2;
                break;
        }
        // For example, config 310 becomes index 1, and setSelection then fires onItemSelected,
        // which fills in the title and content. Values other than 300, 310 and 710 reach
        // setSelection unchanged.
        productListSp.setSelection(defPositon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction_book;
    }
}
