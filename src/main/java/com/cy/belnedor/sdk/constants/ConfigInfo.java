/*
 * Mutable holder for init settings, filled one field at a time through setters. Only the pay type
 * list, the bind authentication value and the agreement text can be read back. SdkPayActivity
 * builds its buttons from the pay list, and AgreementDialog shows the agreement. Fields stay null
 * until their setter runs, and lists are stored by reference rather than copied.
 */
package com.cy.belnedor.sdk.constants;

import com.cy.belnedor.sdk.bean.FloatBallInfo;

import java.util.List;

/**
 * 初始化接口返回的配置
 */
public class ConfigInfo {
    private List<String> mobileAreaList;
    private FloatBallInfo floatBall;
    private List<String> loginTypeList;
    private List<String> shareTypeList;
    /**
     * Must be set before SdkPayActivity opens, since that page iterates it without a null check.
     */
    private List<String> payTypeList;
    private String quickRes;
    private String autoPass;
    private String notice;
    private String bindPhone;
    private String bindAuthentication;
    /**
     * Shown as the message of AgreementDialog; null until set.
     */
    private String agreement;
    private String noticeUrl;

    public void setMobileAreaList(List<String> mobileAreaList) {
        this.mobileAreaList = mobileAreaList;
    }

    public void setFloatBall(FloatBallInfo floatBall) {
        this.floatBall = floatBall;
    }

    public void setLoginTypeList(List<String> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    public void setShareTypeList(List<String> shareTypeList) {
        this.shareTypeList = shareTypeList;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<String> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public void setQuickRes(String quickRes) {
        this.quickRes = quickRes;
    }

    public void setAutoPass(String autoPass) {
        this.autoPass = autoPass;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindAuthentication() {
        return bindAuthentication;
    }

    public void setBindAuthentication(String bindAuthentication) {
        this.bindAuthentication = bindAuthentication;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
