package com.meltara.speech.items;

import com.meltara.speech.data.DataItem;

public class IntPair implements DataItem {
    public int first;
    public int second;
}
