/* Stand-in for the voice-read ad SDK's PhraseItemClickListener, missing from the shipped sources. */
package com.meltara.speech.dialog;

import com.meltara.speech.phrase.ItemListAdapter;

public class PhraseItemClickListener implements ItemListAdapter.OnItemClickListener {
    public final CommonWordsDialog dialog;

    public PhraseItemClickListener(CommonWordsDialog dialog) {
        this.dialog = dialog;
    }
}
