package com.meltara.speech.items;

import com.meltara.speech.data.DataItem;

public class SingleInt implements DataItem {
    public int value;
}
