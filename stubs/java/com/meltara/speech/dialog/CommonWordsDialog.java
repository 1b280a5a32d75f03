/* Stand-in for the voice-read ad SDK's CommonWordsDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meltara.speech.phrase.ItemListAdapter;
import com.meltara.speech.voicereadsdk.R;

/** The live room's list of ready phrases; a tapped phrase is sent as the user's comment. */
public class CommonWordsDialog {
    public interface OnSendListener {
        void onSend(String word);
    }

    public OnSendListener wordListener;
    public final OnSendListener onSendListener = word -> {
        if (wordListener != null) {
            wordListener.onSend(word);
        }
    };
    public final WordAdapter adapter = new WordAdapter();
    public final PopupWindow window;

    public CommonWordsDialog(Activity activity) {
        window = new PopupWindow(LayoutInflater.from(activity).inflate(R.layout.xlx_voice_dialog_common_words, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView list = window.getContentView().findViewById(R.id.xlx_voice_rv_words);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.addClickIds(R.id.xlx_voice_tv_word);
        adapter.setOnItemClickListener(new PhraseItemClickListener(this));
        list.setAdapter(adapter);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class WordAdapter extends ItemListAdapter<String> {
        public WordAdapter() {
            super(R.layout.xlx_voice_item_common_word);
        }

        @Override
        public void bindItem(BaseViewHolder holder, String word) {
            holder.setText(R.id.xlx_voice_tv_word, word);
        }
    }
}
