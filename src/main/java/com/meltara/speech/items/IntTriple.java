package com.meltara.speech.items;

import com.meltara.speech.data.DataItem;

public class IntTriple implements DataItem {
    public int first;
    public int second;
    public int third;
}
