package com.lorneria.ddjb.view.activity.bdnews;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.view.custom.CircularProgressView;
import com.lorneria.ddjb.view.custom.CustomApplication;

import java.util.TimerTask;

// Waits until the news detail page is in front, then adds the reading-progress overlay to it.
class BdNewsCustomListActivityClosure5 extends TimerTask {

    private final BdNewsCustomListActivity host;

    BdNewsCustomListActivityClosure5(BdNewsCustomListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        final Activity activity= CustomApplication.getActivity();
        if(activity.getLocalClassName().contains("AppActivity")) {
            host.isadd=true;
            if(host.timer!=null){
                host.timer.cancel();
                host.timer=null;
            }
            activity.runOnUiThread(() -> new AsyncConnection(activity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> msg) {
                   if(host.parseint(msg.get("count"))<host.parseint(msg.get("max"))){
                        View srctip= ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_news_plugin, null, false);
                        activity.addContentView(srctip, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        host.pro_ms=host.parseint(msg.get("interval"));
                        TextView rwtext=(TextView) srctip.findViewById(R.id.pro_rw_text);
                        TextView tiptext=(TextView) srctip.findViewById(R.id.pro_tip_text);
                        tiptext.setText("(小提示：每篇文章至少阅读"+host.pro_ms+"秒)");
                        rwtext.setText("看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                        host.setText(R.id.pro_rw_text, "看"+msg.get("max")+"篇可完成任务，已看"+msg.get("count")+"篇，加油！");
                        host.sendProgress(activity, (CircularProgressView) srctip.findViewById(R.id.pro_cpv), (TextView) srctip.findViewById(R.id.pro_text),rwtext);
                   }else{
                       host.isfinsh=true;
                   }
                }

                @Override
                public void onFail(ArrayMap<String, Object> msg, Context context) {
                    super.onFail(msg, context);
                }
            }, "GET").execute("https://api.example/api/v2/news/sdk/zhuan/count?isfirstopen=1", null));

        }
    }
}
