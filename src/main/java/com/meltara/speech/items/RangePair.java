package com.meltara.speech.items;

public class RangePair extends IntPair {
    public int third;
    public int fourth;
}
