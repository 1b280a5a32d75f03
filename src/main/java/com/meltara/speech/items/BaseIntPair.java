package com.meltara.speech.items;

import com.meltara.speech.data.DataItem;

public class BaseIntPair implements DataItem {
    public int first;
    public int second;
}
