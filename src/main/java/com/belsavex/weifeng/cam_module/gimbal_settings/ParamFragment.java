/*
 * Builds a four-tab pager of ParamItemFragment pages and a set of dialogs that send parameter
 * commands to the gimbal over BLE. initView creates the tabs and pages. initData builds the four
 * load-level items for the selection dialog, seeds ParamItemBean with one index per tab, and then
 * observes the view model. onClick takes an id that either opens the selection dialog, sends a
 * command and asks whether to save, or saves directly. Every command is a Cmd_07_params_msg packed
 * and sent through BleManager, and the view model's selected index drives both the dialog's
 * highlighted item and the label in the layout.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.adapter.CamCustomizeParamAdapter;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.CamCustomizeParamItem;
import com.belsavex.weifeng.databinding.FragmentParamBinding;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.belsavex.weifeng.utils.ToastUtil;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.NormalAlertDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ParamFragment extends BaseFragment<ParamViewModel, FragmentParamBinding> {

    public static final String TAG = "ParamFragment";
    /**
     * Pages in tab order, filled once in initView and read by the pager adapter by position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, set in initView. initData and getPageTitle both need them to be filled first.
     */
    private String[] titles;
    private NormalAlertDialog dialogSave;
    private CamCustomizeParamAdapter camCustomizeParamAdapter;
    private ArrayList<CamCustomizeParamItem> mParamList;
    public static ParamFragment newInstance() {
        Bundle args = new Bundle();
        ParamFragment fragment = new ParamFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected ParamViewModel initViewModel() {
        return ViewModelProviders.of(this).get(ParamViewModel.class);
    }


    @Override
    protected int onCreate() {
        return R.layout.fragment_param;
    }

    @Override
    protected void showError(Object o) {

    }



    @Override
    protected void initView() {

        // This order fixes the page order: index 0 is yaw, 1 pitch, 2 roll and 3 more, and each
        // page receives its own index.
        titles = new String[]{getString(R.string.yaw_axis),getString(R.string.gimbal_pitch),getString(R.string.roll_axis),getString(R.string.more)};

        ViewPager viewPager = dataBinding.viewPager;
        TabLayout tabLayout = dataBinding.tabLayout;
        for (int index = 0; index < titles.length; index++) {
            fragments.add(ParamItemFragment.newInstance(index));//需要传值
            tabLayout.addTab(tabLayout.newTab().setText(titles[index]), index);
        }
        // A limit equal to the page count keeps all four pages alive instead of destroying them
        // when they are swiped off-screen.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels shown come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initData() {
        // This must run before the adapter is built and before the observer below indexes into
        // mParamList.
        initParamList();
        camCustomizeParamAdapter = new CamCustomizeParamAdapter(context,mParamList);
        dataBinding.setModel(this);
        dataBinding.setViewModel(viewModel);
        List<ParamItemBean.ParamIndex> list = new ArrayList<>();
        // Adds one ParamIndex per tab, numbered 0 to 3 like the pages.
        for(int index = 0;index < titles.length ;index++){
            list.add(new ParamItemBean.ParamIndex(index));
        }
        ParamItemBean.getInstance().setParamIndexList(list);
        // Any posted value shows the success toast; the Boolean itself is never checked.
        viewModel.getShowToast().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ToastUtil.showToast(activity,getString(R.string.save_success), ToastUtil.ToastStyle.TOAST_OK);
            }
        });

        viewModel.getParamItemBeanMld().observe(this, new Observer<ParamItemBean>() {
            @Override
            public void onChanged(ParamItemBean paramItemBean) {
                if(camCustomizeParamAdapter != null){
                    camCustomizeParamAdapter.setSelectItem(paramItemBean.getParamIndex());
                }
                // The index must be between 0 and 3, the range of mParamList, or get throws
                // IndexOutOfBoundsException.
                CamCustomizeParamItem camCustomizeParamItem = mParamList.get(paramItemBean.getParamIndex());
                dataBinding.paramIndex.setText(camCustomizeParamItem.paramIndex);
            }
        });
    }
    /**
     * List order matters because a row's position is sent as the second byte of the command in
     * showSelectDialog. The first row sends 0 and the fourth sends 3.
     */
    private void initParamList(){
        mParamList = new ArrayList<>();
        mParamList.add(new CamCustomizeParamItem(getString(R.string.load_ultralow),"推荐1kg"));
        mParamList.add(new CamCustomizeParamItem(getString(R.string.load_low),"推荐2kg"));
        mParamList.add(new CamCustomizeParamItem(getString(R.string.load_medium),"推荐3kg"));
        mParamList.add(new CamCustomizeParamItem(getString(R.string.load_high),"推荐4kg"));
    }
    /**
     * Serves pages and titles straight from the fragment's two lists, which initView fills in one
     * loop so both have four entries.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    public void onClick(View view, int id){
        // Ids other than 0, 1 and 2 do nothing. Id 1 sends its command before the prompt appears,
        // so the gimbal receives it whether or not the user then saves.
        switch (id){
            case 0:{showSelectDialog();}break;
            case 1:{
                byte[] msg = new CameraCmdPack.Cmd_07_params_msg((byte) 4, SingleCamMessage.TYPE.SEND).packSelf();
                BleManager.getInstance().sendByteData(msg);
                showWhetherSaveDialog();
            }break;
            case 2:{sendSaveParameterToGimbal();}break;
        }
    }
    private void showSelectDialog(){

        // Sends the tapped row's position with first byte 2. The dialog stays open because this
        // listener does not dismiss it.
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                byte[] msg = new CameraCmdPack.Cmd_07_params_msg((byte) 2, (byte)position).packSelf();
                BleManager.getInstance().sendByteData(msg);
            }
        };
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                // Only the reset view reacts: it sends first byte 5 and then offers to save, just
                // as onClick does for id 1.
                switch (view.getId()){
                    case R.id.reset_all_parameters_tx:{
                        byte[] msg = new CameraCmdPack.Cmd_07_params_msg((byte) 5, SingleCamMessage.TYPE.SEND).packSelf();
                        BleManager.getInstance().sendByteData(msg);
                        showWhetherSaveDialog();
                    }break;
                }
            }
        };
        // The margins are given in dp and converted to pixels. The same adapter is reused each
        // time the dialog opens, so it keeps the item highlighted by the observer in initData.
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setHeader(R.layout.cam_param_header_layout)
                .setFooter(R.layout.cam_param_footer_layout)
                .setOnClickListener(onClickListener)
                .setOnItemClickListener(listener)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setExpanded(false)
                .setMargin(UtilsWF.dip2px(context,30),UtilsWF.dip2px(context,70),UtilsWF.dip2px(context,30),UtilsWF.dip2px(context,60))
                .setGravity(Gravity.CENTER)
                .setAdapter(camCustomizeParamAdapter)
                .create();
        dialog.show();
    }
    private void showWhetherSaveDialog(){
        // A new dialog is built for each prompt and kept in dialogSave so the button callbacks can
        // dismiss it and drop the reference.
        dialogSave = new NormalAlertDialog.Builder(context)
                .setHeight(0.23f) //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setTitleVisible(true)
                .setTitleText(getString(R.string.save_param))
                .setTitleTextColor(R.color.black)
                .setContentText(getString(R.string.whether_save_parameter_to_gimbal))
                .setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.not_save))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.save))
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialogSave.dismiss();
                        dialogSave = null;
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // Either button closes the prompt, but only this one sends the save
                        // command first.
                        sendSaveParameterToGimbal();
                        dialogSave.dismiss();
                        dialogSave = null;
                    }
                })
                .create();
        dialogSave.show();
    }
    /**
     * Sends the save command with first byte 3. Both onClick with id 2 and the save prompt's right
     * button end up here.
     */
    private void sendSaveParameterToGimbal(){
        byte[] msg = new CameraCmdPack.Cmd_07_params_msg((byte) 3, SingleCamMessage.TYPE.SEND).packSelf();
        BleManager.getInstance().sendByteData(msg);
    }
}
