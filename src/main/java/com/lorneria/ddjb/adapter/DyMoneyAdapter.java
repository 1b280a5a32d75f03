package com.lorneria.ddjb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.bean.DyMoneyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 高额收益明细列表
 */
public class DyMoneyAdapter extends RecyclerView.Adapter<DyMoneyAdapter.Holder> {
    private final Activity mActivity;
    private List<DyMoneyBean> beans;

    public DyMoneyAdapter(Activity activity, List<DyMoneyBean> beans) {
        this.mActivity = activity;
        this.beans = beans == null ? new ArrayList<>() : beans;
    }

    public void DataChange(List<DyMoneyBean> beans) {
        this.beans = beans == null ? new ArrayList<>() : beans;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_dy_money, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DyMoneyBean bean = beans.get(position);
        holder.category.setText(bean.getCategory());
        holder.num.setText(bean.getNum());
        holder.addTime.setText(bean.getAddTime());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView category, num, addTime;

        Holder(View view) {
            super(view);
            category = view.findViewById(R.id.category);
            num = view.findViewById(R.id.num);
            addTime = view.findViewById(R.id.add_time);
        }
    }
}
