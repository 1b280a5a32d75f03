/*
 * Handles a click on one phrase item in the list. It looks up the holder's current position and
 * closes the dialog held by the adapter's item click listener. If the dialog has a send listener,
 * it logs a tracking event and passes the item's text to that listener.
 */
package com.meltara.speech.phrase;

import android.view.View;

import com.meltara.speech.dialog.PhraseItemClickListener;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;

import java.util.Collections;

//给每个成员自己的监听器，然后把数据给出去
public class PhraseClickListener extends SafeClickListener {

    // 外部适配器
    public final ItemListAdapter adapter;
    // 被点击item的ViewHolder
    public final ItemListAdapter.BaseViewHolder holder;

    public PhraseClickListener(ItemListAdapter adapter, ItemListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        ItemListAdapter itemAdapter = adapter;
        int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to an item right now, so the click is
        // ignored.
        if (position < 0) {
            return;
        }
        ItemListAdapter.OnItemClickListener listener = itemAdapter.itemClickListener;
        if (listener != null) {
            // The adapter's listener must be a PhraseItemClickListener, or this cast throws.
            PhraseItemClickListener clickListener = (PhraseItemClickListener) listener;
            // The dialog is closed even when no send listener is set.
            clickListener.dialog.dismiss();
            if (clickListener.dialog.onSendListener != null) {
                EventTracker.onEvent("phrases_send_click",
                        Collections.singletonMap("content", itemAdapter.items.get(position).toString()));
                clickListener.dialog.onSendListener.onSend(itemAdapter.items.get(position).toString());
            }
        }
    }
}
