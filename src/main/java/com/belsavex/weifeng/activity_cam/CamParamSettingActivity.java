/*
 * Builds a gimbal parameter screen: a swipeable ViewPager of pitch, roll and yaw pages, kept in
 * step with an arrow-styled TabHost strip, plus a dialog listing customizable parameter sets. The
 * page list is built by mock() and handed to init(), which wires the adapter, the tabs and the
 * two-way page/tab sync. On each resume the screen registers a weakly held receiver listener and
 * queues a parameter request over Bluetooth LE. Replies come back through changeUI. The dialog
 * shares mParamList across openings, so entries added there survive until the activity is
 * destroyed.
 */
package com.belsavex.weifeng.activity_cam;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.adapter.CamCustomizeParamAdapter;
import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.camera.ArrowTabWidget;
import com.belsavex.weifeng.camera.CamParamManager;
import com.belsavex.weifeng.camera.Item;
import com.belsavex.weifeng.camera.TabPagerAdapter;
import com.belsavex.weifeng.utils.UtilsWF;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CamParamSettingActivity extends BaseActivity implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    /**
     * Holds the actual page content; the TabHost below only draws the tab headers.
     */
    @Bind(R.id.tab_viewpager) ViewPager mTabViewPager;

    @Bind(R.id.host) TabHost mTabHost;
    @Bind(R.id.gimbal_param_settings_toolbar_lt) View mGimbalParamSettingsToolbarLt;
    @Bind(R.id.gimbal_param_select_tx) TextView mGimbalParamSelectTx;
    @Bind(R.id.reset_all_parameters_tx) TextView resetAllParametersTx;

    private static final boolean[] followEnables = { true, false, true };
    private static final boolean[] manualPositioningEnableChecks = { true, false, true };
    private static final boolean[] somatosensoryControlEnableChecks = { true, false, true };
    private static final int[] motorOutputPowers = { 100, 88, 99 };
    private static final int[] controlSpeeds = { 0, 20, 10 };
    private static final int[] deadZoneCorners = { 0, 20, 10 };
    private static final int[] manualLocateSensitivities = { 0, 20, 10 };
    private static final int[] somatosensoryControlSmoothness = { 0, 20, 10 };
    private static final int[] followSpeeds = { 0, 20, 10 };
    private static final String[] TITLES = { "航向轴", "俯仰轴", "横滚轴" };

    /**
     * Besides feeding the ViewPager, its count bounds the tab index accepted in onTabChanged.
     */
    private TabPagerAdapter mTabPagerAdapter;

    /**
     * Index of the highlighted tab. It is written by onPageSelected and read by updateTabText to
     * pick the white/16sp style over the dimgray/14sp one.
     */
    private int mTabSelectedIndex = 0;
    private ArrayList<Item> items;
    private BluetoothLeSender mBluetoothSender;
    /**
     * Backing list for the dialog adapter. It starts with one shared entry and only grows through
     * addParametersItem.
     */
    private ArrayList<CamCustomizeParamItem> mParamList;
    private CamCustomizeParamItem camCustomizeParamItem;
    private CamCustomizeParamAdapter camCustomizeParamAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cam_param_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be set by the time
        // it returns.
        super.onCreate(savedInstanceState);
        ((TextView) (mGimbalParamSettingsToolbarLt.findViewById(R.id.cam_interface_title))).setText(R.string.parameters_settings);

        mBluetoothSender = BluetoothLeSender.getInstance(this);
        // mock() must run before init() because init sizes the pager and tabs from the list it
        // returns.
        init(mock());

        initParamList();
    }

    private void initParamList() {
        // A fresh list per activity, seeded with the shared static first entry.
        mParamList = new ArrayList<>();

        mParamList.add(CamCustomizeParamItem.firstParamItem);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // A new listener replaces the previous one on every resume. Holding the activity only
        // weakly keeps the singleton receiver from pinning a finished activity in memory.
        BluetoothLeDatasReceiver.getInstance().setCamCmdReceiverListener(new StaticCamCmdReceiverListener(this));
        // Packs a type-15 request and queues it, so the device is queried again each time the
        // screen returns to the foreground.
        byte[] cmd = CameraCmdPack.packMsg(new CameraCmdPack.Cmd_15_request_param_msg());

        mBluetoothSender.sendbyteArrayQueue(cmd);
    }

    /**
     * Runs for every received camera command. Null beans are ignored, and only command 21
     * currently produces feedback (an info toast); every other value falls through to default.
     */
    private void changeUI(CmdParseBean parseBean) {
        if (parseBean == null) {
            return;
        }
        switch (parseBean.cmd) {
            case 21:
                showToast("收到了查询所有命令的请求", ToastStyle.TOAST_INFO);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.reset_all_parameters_tx, R.id.gimbal_param_select_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_all_parameters_tx:
                break;
            case R.id.gimbal_param_select_tx:

                showDialog();

                break;
        }
    }

    private void showDialog() {
        // A new adapter is built on each open but over the same mParamList, so items added in an
        // earlier dialog still appear.
        camCustomizeParamAdapter = new CamCustomizeParamAdapter(this, mParamList);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setHeader(R.layout.cam_param_header_layout)
                .setFooter(R.layout.cam_param_footer_layout)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setExpanded(false)
                .setMargin(UtilsWF.dip2px(this, 30),UtilsWF.dip2px(this, 70),UtilsWF.dip2px(this, 30),UtilsWF.dip2px(this, 60))
                .setGravity(Gravity.CENTER)
                .setAdapter(camCustomizeParamAdapter)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.add_parameters_tx:
                                addParametersItem();
                                break;
                        }
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .create();

        dialog.show();
    }

    private void addParametersItem() {
        // Appends a blank entry, then refreshes the adapter so the open dialog shows it. The null
        // check covers a call made before any dialog was created.
        mParamList.add(new CamCustomizeParamItem());
        if (camCustomizeParamAdapter != null) {
            camCustomizeParamAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onTabChanged(String tabId) {
        // The index is read from the TabHost rather than parsed from tabId. Out-of-range values
        // are dropped so setCurrentItem is never given a page the adapter lacks.
        int tabIndex = mTabHost.getCurrentTab();
        if (tabIndex < 0 || tabIndex >= mTabPagerAdapter.getCount()) {
            return;
        }
        // This and onPageSelected call each other, but both target the same index, so the loop
        // ends after one round.
        mTabViewPager.setCurrentItem(tabIndex, true);
    }

    @Override
    public View createTabContent(String tag) {
        // Every tab gets an empty zero-size view because the visible content lives in the
        // ViewPager.
        View v = new View(this);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }


    /**
     * Static, so it holds no implicit reference to the activity; only the WeakReference reaches
     * it, and events are dropped once the activity is collected.
     */
    public static class StaticCamCmdReceiverListener implements BluetoothLeDatasReceiver.CamCmdReceiverListener {
        private WeakReference<CamParamSettingActivity> ref;

        StaticCamCmdReceiverListener(CamParamSettingActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void onCamCmdReceived(CmdParseBean parseBean) {
            CamParamSettingActivity activity = ref.get();
            if (activity != null) {
                activity.changeUI(parseBean);
            }
        }
    }

    private void init(List<Item> items) {
        mTabPagerAdapter = new TabPagerAdapter(CamParamSettingActivity.this,
                items);
        // Keeps every other page alive offscreen; for 3 items the limit is 2, so no page is
        // rebuilt while swiping.
        mTabViewPager.setOffscreenPageLimit(items.size() - 1);
        mTabViewPager.setAdapter(mTabPagerAdapter);

        // setup() must precede addTab in createTabs, and the listener is set before tabs exist so
        // later tab changes drive the pager.
        mTabHost.setup();
        mTabHost.setOnTabChangedListener(this);
        final ArrowTabWidget tabwidget = (ArrowTabWidget) mTabHost.getTabWidget();

        tabwidget.setTabCount(items.size());

        mTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Passes the page index and pixel offset so the tab widget can slide its arrow
                // along with the swipe.
                tabwidget.updateArrow(arg0, arg2);
            }

            @Override
            public void onPageSelected(int index) {
                mTabSelectedIndex = index;
                mTabHost.setCurrentTab(index);
                // Restyles all titles so only the new index is highlighted.
                updateTabText(items);
            }
        });
        // Tabs are created before updateTabText runs, because that method reads each tab's child
        // view by index.
        createTabs(items);
        mTabViewPager.setCurrentItem(mTabSelectedIndex);
        updateTabText(items);
    }

    private void createTabs(List<Item> items) {
        // Lets the method be re-run: any existing tabs are cleared, after first resetting the
        // selection to tab 0.
        int tabsNum = mTabHost.getTabWidget().getTabCount();
        if (tabsNum > 0) {
            mTabHost.setCurrentTab(0);
            mTabHost.clearAllTabs();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // Tab tags are "tab0", "tab1", …; onTabChanged ignores them and uses the current index
            // instead.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("tab" + i);
            tabSpec.setContent(this);
            View view = inflater.inflate(R.layout.tabhost_item, null);

            ((TextView) view.findViewById(R.id.tabhost_item_title)).setText(item.title);
            tabSpec.setIndicator(view);
            mTabHost.addTab(tabSpec);
        }
    }

    private void updateTabText(List<Item> items) {
        for (int i = 0; i < items.size(); i++) {
            // Assumes one tab per item, in the same order. A list longer than the tab count would
            // fail on a missing child view.
            TextView titleTextView = (TextView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabhost_item_title);

            if (mTabSelectedIndex == i) {
                titleTextView.setTextColor(getResources().getColor(R.color.white));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                titleTextView.setTextColor(getResources().getColor(R.color.dimgray));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * The order is pitch, roll, yaw, which fixes both the page order and the tab order. The
     * selection is reset to the first page.
     */
    private List<Item> mock() {
        items = new ArrayList<>();
        Item pitch = CamParamManager.getItem_pitch();
        Item roll = CamParamManager.getItem_roll();
        Item yaw = CamParamManager.getItem_yaw();
        items.add(pitch);
        items.add(roll);
        items.add(yaw);
        mTabSelectedIndex = 0;
        return items;
    }

}
