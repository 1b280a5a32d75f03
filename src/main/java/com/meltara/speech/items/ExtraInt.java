package com.meltara.speech.items;

public class ExtraInt extends BaseIntPair {
    public int third;
}
