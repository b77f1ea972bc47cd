/*
 * Mutable set of order fields, filled by setters, read by SdkPayActivity and passed to
 * HttpModel.pay. Being Serializable lets it travel as an Intent extra, so any field added must
 * also be serializable.
 */
package com.cy.belnedor.sdk.bean;

import java.io.Serializable;

/**
 * 支付参数, 以 PAY_INFO 传给 SdkPayActivity
 */
public class PayInfo implements Serializable {
    /**
     * All fields start as null until their setter runs.
     */
    private String server;
    private String role;
    private String goodsId;
    private String goodsName;
    /**
     * Kept as text and shown on the pay page verbatim, with no number parsing or formatting.
     */
    private String money;
    private String cpOrderId;
    private String ext;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
