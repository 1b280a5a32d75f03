package com.meltara.speech.items;

public class ExtendedIntPair extends IntPair {
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
}
