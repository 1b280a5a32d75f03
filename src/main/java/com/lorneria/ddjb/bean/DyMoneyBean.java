package com.lorneria.ddjb.bean;

/**
 * 高额收益明细
 */
public class DyMoneyBean {
    private String category;
    private String num;
    private String addTime;

    public DyMoneyBean(String category, String num, String addTime) {
        this.category = category;
        this.num = num;
        this.addTime = addTime;
    }

    public String getCategory() {
        return category;
    }

    public String getNum() {
        return num;
    }

    public String getAddTime() {
        return addTime;
    }
}
