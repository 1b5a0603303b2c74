package com.mimerel.propertysmart.listener;

public interface ButtonFeeCallToPersonListener {
    /**
     * 点击门牌号按钮后，call通知到使用者
     * @param doorPlate 门牌号
     * @param name 姓名
     */
    void buttonFeeCallToPerson(String doorPlate,String name);
}
