/*
 * Shows the user's balance, today's total and the running total, plus a list of records, loaded by
 * two GET requests, and lets the user submit a withdrawal by POST after confirming in a dialog.
 * onLoad binds the views, attaches the adapter and starts both requests. A successful withdrawal
 * reruns both requests so the figures and the list refresh. After each list load, either the
 * scroll view with the list or the empty-state image is visible, never both.
 */
package com.lorneria.ddjb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.adapter.DyMoneyAdapter;
import com.lorneria.ddjb.bean.DyMoneyBean;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DyMoneyActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DyMoneyAdapter adapter;
    /**
     * Stays null until the first non-empty list response creates it, and is cleared and refilled
     * after that; the adapter is built while it is still null and gets its data through
     * DataChange.
     */
    private List<DyMoneyBean> beans;

    private TextView tv_money,tv_today_money,tv_all_money;

    private NestedScrollView scrollView;
    private ImageView img_empty;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_dy_money);
        setStatusBar(R.color.bg_dy,false,true);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        recyclerView=findViewById(R.id.recyc);
        tv_money=findViewById(R.id.tv_money);
        tv_today_money=findViewById(R.id.tv_today_money);
        tv_all_money=findViewById(R.id.tv_all_money);
        scrollView=findViewById(R.id.ll_content);
        img_empty=findViewById(R.id.img_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        adapter=new DyMoneyAdapter(mActivity,beans);
        recyclerView.setAdapter(adapter);
        // Both requests are asynchronous, so their callbacks can arrive in either order; they
        // write to separate views, so the order doesn't matter.
        getMoneyInfo();
        getDyList();
        setOnClickListener(R.id.back,R.id.tv_withdraw);
    }


    @Override
    public void onClick(View v) {
        int vid=v.getId();
        if (vid == R.id.back){
            onBackPressed();
        }else if (vid == R.id.tv_withdraw){
            showWithdrawDialog();
        }
    }

    private void showWithdrawDialog() {
        // The custom layout is set on the window after show() and replaces the default alert
        // content; the tv_ok and close views looked up below exist only after that call.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_withdraw_hint);

        window.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // POSTs to the same endpoint that getMoneyInfo reads with GET; on success the server's
            // message is shown and both the figures and the list are fetched again.
            new AsyncConnection(mActivity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> data) {
                    dialog.dismiss();
                    showCustomTipsDialog("提示",tostring(data.get("message")));
                    getMoneyInfo();
                    getDyList();
                }

                @Override
                public void onFail(ArrayMap<String, Object> data, Context mContext) {
                    // The dialog is dismissed on failure too, so a failed request doesn't leave it
                    // open.
                    dialog.dismiss();
                    super.onFail(data, mContext);
                }
            }, "POST").execute("https://api.example/api/v2/gaoe/index", null);
        });
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    final void getMoneyInfo(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                tv_money.setText((String)data.get("gaoe"));
                // %s accepts any object, so a value of 12 shows as "12张", and a missing key shows
                // as "null张".
                tv_today_money.setText(String.format("%s张", data.get("gaoe_today")));
                tv_all_money.setText(String.format("%s张", data.get("gaoe_leiji")));
            }
        },"GET").execute("https://api.example/api/v2/gaoe/index",null);
    }

    final void getDyList(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // The list sits under data.data in the response, and each entry is a map whose
                // category, num and add_time values are cast to String.
                Map<?, ?> maps = (Map<?, ?>) data.get("data");
                ArrayList<?> arrayList = (ArrayList<?>) maps.get("data");
                // On a missing or empty list only the empty image is shown, and the previous beans
                // are left untouched.
                if (arrayList!=null&&arrayList.size()>0){
                    img_empty.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Clearing the reused list makes a reload, such as the one after a withdrawal,
                    // replace the rows instead of appending to them.
                    if (beans==null){
                        beans=new ArrayList<>();
                    }else {
                        beans.clear();
                    }
                    for (int k=0;k<arrayList.size();k++){
                        ArrayMap<?,?> arrayMap=(ArrayMap<?,?>)arrayList.get(k);
                        DyMoneyBean bean=new DyMoneyBean((String) arrayMap.get("category"),(String)arrayMap.get("num"),(String)arrayMap.get("add_time"));
                        beans.add(bean);
                    }
                    adapter.DataChange(beans);
                }else {
                    img_empty.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        },"GET").execute("https://api.example/api/v2/member/gaoe",null);
    }

}
