/*
 * Shows the app's version name and opens InstructionBookActivity from the instruction row. It
 * counts which product configs are flagged in WFAppPreference. When exactly one is set, its model
 * number is put into the activity's own launch intent, which is reused to start the instruction
 * screen.
 */
package com.belsavex.weifeng.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.utils.WFAppPreference;

public class VersionAboutActivity extends BaseActivity {

    @Bind(R.id.current_version_about_tv)
    TextView currentVersionAboutTv;
    @Bind(R.id.app_and_gimbal_instruction_rel)
    RelativeLayout appAndGimbalInstructionRel;
    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;

    private Intent intent;
    int currentProduct;
    private int productCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_about;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appToolbarTitleTv.setText(getString(R.string.app_aboutc));
        // getVersion falls back to V1.0.0 if the package lookup fails.
        currentVersionAboutTv.setText(getVersion());

        intent = getIntent();
        intent.getStringExtra("selected_product_config");

        calculateProducts();
        // With zero, two or three flags set, nothing is put in the intent.
        if (productCount == 1){
            intent.putExtra("selected_product_config",currentProduct);
        }
    }

    /**
     * Each set flag adds one to productCount. The checks run in the order 300, 310, 710, so the
     * last set flag decides currentProduct; for example, with 300 and 710 set, the count is 2 and
     * the product is 710.
     */
    private void calculateProducts() {
        if (WFAppPreference.getBoolean(VersionAboutActivity.this, "isConnectedWi300_config")) {
            productCount++;
            currentProduct = 300;
        }
        if (WFAppPreference.getBoolean(VersionAboutActivity.this, "isConnectedWi310_config")) {
            productCount++;
            currentProduct = 310;
        }
        if (WFAppPreference.getBoolean(VersionAboutActivity.this, "isConnectedWi710_config")) {
            productCount++;
            currentProduct = 710;
        }
    }

    @OnClick({
            R.id.app_and_gimbal_instruction_rel
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_and_gimbal_instruction_rel:
                // setClass retargets the activity's own launch intent, so all of its extras,
                // including any product put there in onCreate, pass on to the instruction screen.
                startActivity(intent.setClass(VersionAboutActivity.this, InstructionBookActivity.class));
                break;
        }
    }

    private String getVersion() {
        // Kept if the package lookup throws; either way the result gets a V prefix, so 1.0.0
        // becomes V1.0.0.
        String version = "1.0.0";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + version;
    }

}
