/*
 * Generic single-layout RecyclerView adapter: every row inflates layoutRes, and subclasses fill
 * each row in bindItem from the item at that position. Views whose ids were registered through
 * addClickIds get a PhraseClickListener bound to the adapter and holder, but only if a listener
 * was set before the holder is created. BaseViewHolder caches findViewById results per id and
 * offers chainable setters.
 */
package com.meltara.speech.phrase;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class ItemListAdapter<D> extends RecyclerView.Adapter {

    //不同item对应不同的layout
    public int layoutRes;

    public List<D> items;
    //需要设置点击监听的view id
    public LinkedHashSet<Integer> itemIds = new LinkedHashSet<>();
    public OnItemClickListener itemClickListener;

    public ItemListAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
        items = new ArrayList<>();
    }
    /**
     * item点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public abstract void bindItem(BaseViewHolder h, D t);


    /**
     * Null clears the current list in place. A non-null list is kept by reference, not copied, so
     * later outside changes to it appear after the next notify.
     */
    public void setItems(List<D> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Ids go into a LinkedHashSet, so duplicates collapse and insertion order is kept.
     */
    public void addClickIds(int... ids) {
        for (int id : ids) {
            itemIds.add(id);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = new BaseViewHolder(inflater.inflate(layoutRes, parent, false));
        // Listeners are attached only when a holder is created, so calling setOnItemClickListener
        // or addClickIds later does not reach holders that already exist.
        if (itemClickListener != null) {
            for (int id : itemIds) {
                View view = holder.itemView.findViewById(id);
                // Ids missing from the layout are skipped.
                if (view != null) {
                    view.setOnClickListener(new PhraseClickListener(this, holder));
                }
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder, items.get(position));
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int resId) {
            // A cached null counts as a miss, so an id missing from the layout is looked up again
            // on every call.
            View view = views.get(resId);
            if (view == null) {
                view = itemView.findViewById(resId);
                views.put(resId, view);
            }

            // Unchecked cast: a wrong V type fails with a ClassCastException at the caller.
            return (V) view;
        }

        public BaseViewHolder setGone(int resId, boolean gone) {
            View view = findView(resId);
            view.setVisibility(gone ? View.GONE : View.VISIBLE);

            return this;
        }

        public BaseViewHolder setText(int resId, CharSequence text) {
            TextView textView = findView(resId);
            textView.setText(text);

            return this;
        }

        public BaseViewHolder setText2(int resId, CharSequence text) { return setText(resId, text); }
    }

    public interface OnItemClickListener {
    }


}
