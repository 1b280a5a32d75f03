/*
 * Hosts the bottom-tab shell, which swaps a single fragment into R.id.frameLayout for the home,
 * video, task and mine tabs. It keeps a static reference to the live instance so the static rect,
 * setvideotype and recttask methods can switch tabs from elsewhere by clicking a tab view. On load
 * it checks for an app update, preloads ads, starts a one-key login and adds the home fragment;
 * HelpConfig.isbdsdk decides between the SDK and plain variants of the home and short-video
 * fragments. The home fragment's getnewhb runs when the update check finds no newer version, fails
 * or errors, or when the user skips an optional update. Each switch records the shown fragment's
 * class name in HelpConfig.curFragment.
 */
package com.lorneria.ddjb.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.ad.GMAdManagerHolder;
import com.lorneria.ddjb.ad.InterstitialAdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.DownloadTask;
import com.lorneria.ddjb.utils.HandleBackUtil;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.custom.CustomApplication;
import com.lorneria.ddjb.view.dialog.OneKeyLogin;
import com.lorneria.ddjb.view.fragment.BaseFragment;
import com.lorneria.ddjb.view.fragment.HomeFragment;
import com.lorneria.ddjb.view.fragment.HomeSdkFragment;
import com.lorneria.ddjb.view.fragment.MineFragment;
import com.lorneria.ddjb.view.fragment.SVideoFragment;
import com.lorneria.ddjb.view.fragment.SVideoSdkFragment;
import com.lorneria.ddjb.view.fragment.TaskFragment;
import com.lorneria.ddjb.view.fragment.VideoFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    /**
     * Set in onLoad; each static helper returns without effect while it is null.
     */
    private static MainActivity mainActivity=null;
    private BaseFragment homeFragment;
    private FragmentTransaction mTransaction;
    private FragmentManager mSupportFragmentManager;
    /**
     * Id of the selected tab; onClick ignores a tap on it unless gonews is set, and -1 makes the
     * next tap on any tab rebuild the fragment.
     */
    private int lastselid=-1;
    /**
     * Passed to a newly built home fragment and reset to false afterwards, so it lasts for one
     * switch only.
     */
    private boolean gonews=false;
    /**
     * 0 picks a short-video fragment for tab_1; any other value picks VideoFragment for one
     * switch, then it is reset to 0.
     */
    public int videotype=0;
    /**
     * Handed to the next TaskFragment and then reset to -1.
     */
    public int taskid=-1;
    public DownloadTask downloadTask;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_main);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onLoad(Bundle savedInstanceState) {
        ((CustomApplication)getApplicationContext()).addActivity(this);
        mainActivity=this;
        checkupdate();
        GMAdManagerHolder.preAllAdLoad(this);
        mSupportFragmentManager=getSupportFragmentManager();
        // This transaction is committed once below; onClick begins a fresh one for each switch,
        // because a committed transaction can't be reused.
        mTransaction = mSupportFragmentManager.beginTransaction();
        OneKeyLogin jguan = new OneKeyLogin(mContext, null);
        jguan.load();

        if(HelpConfig.isbdsdk){
            HelpConfig.curFragment="HomeSdkFragment";
            homeFragment = new HomeSdkFragment(false);
        }else{
            HelpConfig.curFragment="HomeFragment";
            homeFragment = new HomeFragment(false);
        }
        // Marks tab_0 as selected so that tapping it again doesn't rebuild the home fragment.
        lastselid=R.id.tab_0;
        mTransaction.add(R.id.frameLayout, homeFragment);
        mTransaction.commit();
        setOnClickListener(R.id.tab_0,R.id.tab_1,R.id.tab_2,R.id.tab_3);
    }

    /**
     * Resolves the view id by name, so idx 2 finds R.id.tab_2, and clicks it so the switch goes
     * through onClick; isnews true forces a rebuild even when that tab is already selected.
     */
    public static void rect(int idx,boolean isnews){
        MainActivity mainActivity= MainActivity.mainActivity;
        if(mainActivity==null)return;
        mainActivity.gonews=isnews;
        mainActivity.findViewById(mainActivity.getResources().getIdentifier("tab_"+idx,"id",mainActivity.getPackageName())).performClick();
    }
    /**
     * Same as above, but clears gonews, so a tab that is already selected is left as is.
     */
    public static void rect(int idx){
        MainActivity mainActivity= MainActivity.mainActivity;
        if(mainActivity==null)return;
        mainActivity.gonews=false;
        mainActivity.findViewById(mainActivity.getResources().getIdentifier("tab_"+idx,"id",mainActivity.getPackageName())).performClick();
    }

    private void checkupdate(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // The value is parsed from its string form, so anything other than "true" in any
                // letter case gives false.
                HelpConfig.agreement= Boolean.parseBoolean(String.valueOf(data.get("checked")));
                // A newer server version opens the update dialog; mode 3 passes close=true, which
                // keeps the skip ("channel") button hidden, so the update can't be skipped.
                if(HelperUtils.getAppVersionCode()<parseint(data.get("version"))){
                    updateDialog(tostring(data.get("download")),tostring(data.get("release")),tostring(data.get("description")),parseint(data.get("mode"))==3);
                }else{
                    getnewhb();
                }
            }

            @Override
            public void onFail(ArrayMap<String, Object> data, Context mContext) {
                super.onFail(data, mContext);
                getnewhb();
            }

            @Override
            public void onError() {
                getnewhb();
            }
        },"GET").execute("https://api.example/api/v2/app/check/updates",null);
    }

    private void updateDialog(String download, String version_name, String desc,boolean close) {
        try {
            // No dialog is shown for an activity that is finishing.
            if(isFinishing())return ;
            AlertDialog dialog=new AlertDialog.Builder(mContext).create();
            Window dialogWindow=dialog.getWindow();
            dialog.show();
            dialogWindow.setContentView(R.layout.dialog_update);
            // Back and outside touches can't close the dialog, so it closes only through the skip
            // button, when that button is shown.
            dialog.setCancelable(false);
            setText(dialogWindow,R.id.version_name,version_name);
            setText(dialogWindow,R.id.desc,desc);
            dialogWindow.findViewById(R.id.ok).setOnClickListener(view -> download(dialogWindow,view,download));
            if(!close){
                dialogWindow.findViewById(R.id.channel).setVisibility(View.VISIBLE);
                dialogWindow.findViewById(R.id.channel).setOnClickListener(view -> {
                    // Skipping stops any download already started from this dialog before getnewhb
                    // runs.
                    if(downloadTask!=null){
                        downloadTask.cancelDown();
                    }
                    getnewhb();
                    dialog.dismiss();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void download(Window dialogWindow,View view,String url){
        // A no-op listener blocks repeat taps until the first progress or error callback installs
        // a real one.
        view.setOnClickListener(view1 -> {});
        downloadTask = new DownloadTask(mContext,getString(R.string.app_name), url, new DownloadTask.Download() {
            @Override
            public void progress(int pc) {
                // For pc 40 the label reads "下载中(40%)" and the bar is set to 40; each report also
                // replaces the button's listener with one tied to that percentage.
                setText(dialogWindow,R.id.jindu_text,"下载中("+pc+"%)");
                ProgressBar progressBar=dialogWindow.findViewById(R.id.jindu);
                progressBar.setProgress(pc);
                view.setOnClickListener(view1 -> {
                    // Below 100 the tap only shows a toast; at 100 it installs the APK if the file
                    // exists and otherwise starts the download again.
                    if(pc<100){
                        showToast("正在下载");
                    }else{
                        if(downloadTask!=null&&downloadTask.existsapk()){
                            downloadTask.installApk();
                        }else{
                            download(dialogWindow,view,url);
                        }
                    }
                });
            }

            @Override
            public void error() {
                // After an error, the next tap on the button restarts the download with the same
                // URL.
                view.setOnClickListener(view1 -> {
                    download(dialogWindow,view,url);
                });
            }
        },false);
    }

    private void getnewhb(){
        // HelpConfig.hasdialog is cleared before the home fragment is asked for its new-hb step.
        HelpConfig.hasdialog=false;
        if(homeFragment!=null){
            // Any home fragment that isn't a HomeFragment is cast to HomeSdkFragment; onClick
            // nulls homeFragment and sets it again only for tab_0, so on other tabs this call does
            // nothing.
            if(homeFragment instanceof HomeFragment){
                ((HomeFragment)homeFragment).getnewhb();
            }else{
                ((HomeSdkFragment)homeFragment).getnewhb();
            }
        }
    }
    public static void setvideotype(int type){
        MainActivity mainActivity=MainActivity.mainActivity;
        if(mainActivity==null)return;
        mainActivity.videotype=type;
        // Resetting lastselid makes the click below rebuild tab_1 even when it is already
        // selected, so the new videotype takes effect.
        mainActivity.lastselid=-1;
        mainActivity.findViewById(R.id.tab_1).performClick();
    }
    public static void recttask(int type){
        MainActivity mainActivity=MainActivity.mainActivity;
        if(mainActivity==null)return;
        // lastselid isn't reset here, so if tab_2 is already selected (and gonews is false) the
        // click is ignored and taskid stays set until the task tab is next built.
        mainActivity.taskid=type;
        mainActivity.findViewById(R.id.tab_2).performClick();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // While HelpConfig.hasshowhby is true, every tab tap is ignored.
        if(HelpConfig.hasshowhby)return;
        if (v.getId() !=lastselid||gonews) {
            // Cleared on every switch, so getnewhb only reaches a home fragment while the home tab
            // is the one shown.
            homeFragment = null;
            // Updates the tab icons and records the new selection in one step.
            checkmenu(lastselid=v.getId());
            mTransaction = mSupportFragmentManager.beginTransaction();
            switch (v.getId()) {
                case R.id.tab_0:
                    if(HelpConfig.isbdsdk){
                        HelpConfig.curFragment="HomeSdkFragment";
                        homeFragment = new HomeSdkFragment(gonews);
                    }else{
                        HelpConfig.curFragment="HomeFragment";
                        homeFragment = new HomeFragment(gonews);
                    }
                    mTransaction.replace(R.id.frameLayout,homeFragment);
                    gonews=false;
                    break;
                case R.id.tab_1:
                    if(videotype==0){
                        if(HelpConfig.isbdsdk){
                            HelpConfig.curFragment="SVideoSdkFragment";
                            mTransaction.replace(R.id.frameLayout,new SVideoSdkFragment());
                        }else{
                            HelpConfig.curFragment="SVideoFragment";
                            mTransaction.replace(R.id.frameLayout,new SVideoFragment());
                        }
                    }else{
                        HelpConfig.curFragment="VideoFragment";
                        mTransaction.replace(R.id.frameLayout,new VideoFragment());
                    }
                    videotype=0;
                    break;
                case R.id.tab_2:
                    HelpConfig.curFragment="TaskFragment";
                    mTransaction.replace(R.id.frameLayout,new TaskFragment(taskid));
                    taskid=-1;
                    break;
                case R.id.tab_3:
                    HelpConfig.curFragment="MineFragment";
                    mTransaction.replace(R.id.frameLayout,new MineFragment());
                    break;
            }
            // commitAllowingStateLoss lets a switch started after the state has been saved, for
            // example by an async callback, go ahead without throwing, at the cost of that change
            // possibly being lost.
            mTransaction.commitAllowingStateLoss();
        }
    }
    private static void checkmenu(int id) {
        MainActivity mainActivity= MainActivity.mainActivity;
        if(mainActivity==null)return;
        LinearLayout layout=mainActivity.findViewById(R.id.bottom);
        for(int i=0;i<layout.getChildCount();i++){
            LinearLayout temp=(LinearLayout)layout.getChildAt(i);
            // For child 1 whose id matches, the drawable name is "tab_1_sel", and for the others
            // "tab_<index>"; this needs each child of R.id.bottom to be a LinearLayout with its
            // icon ImageView first, in the same order as the drawables.
            int iid=mainActivity.getResources().getIdentifier("tab_"+i+(temp.getId()==id?"_sel":""),"drawable",mainActivity.getPackageName());
            ((ImageView)temp.getChildAt(0)).setImageResource(iid);
        }
    }

    private void setsegment(){
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                try{
                    GMConfigUserInfoForSegment segment=new GMConfigUserInfoForSegment();
                    Map<String,String> map=new HashMap<>();
                    // Every response field becomes a String through String.valueOf, so null values
                    // arrive as "null" in the custom segment info given to the ad mediation SDK.
                    for(String key : data.keySet()){
                        map.put(key,String.valueOf(data.get(key)));
                    }
                    segment.setCustomInfos(map);
                    GMMediationAdSdk.setUserInfoForSegment(segment);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        },"GET").execute("https://api.example/api/v2/ads/action/init",null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when HelpConfig.jhtype is 2 is the segment info fetched, and then again on every
        // resume.
        if(HelpConfig.jhtype==2){
            setsegment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is offered to HandleBackUtil first; the app exits only when nothing there handles
        // it.
        if (!HandleBackUtil.handleBackPress(this)) {
            exitApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callbacks held by the ad loader singletons when the activity is destroyed.
        AdLoad.getInstance().unCall();
        InterstitialAdLoad.getInstance().unCall();
    }

}
