/*
 * Holds the state of one registration step: the account, the step number, the registration mode
 * and a user record. The fields are only stored and returned, and nothing here checks that step or
 * mode fall in the listed ranges. Both ints default to 0 when never set, which matches the first
 * listed step and the first listed mode.
 */
package com.zensatra.kwallpaper.bean.event;

import com.zensatra.kwallpaper.bean.model.UserInfo;

/**
 * 注册进度事件
 */
public class RegisterStepEvent {

    /**
     * 账号
     */
    private String account;
    /**
     * 注册的步骤
     * 0.手机号码
     * 1.输入验证码
     * 2.设置密码
     * 3.完善用户信息
     * 4.完成
     */
    private int step;

    /**
     * 注册模式
     * 0 手机号注册方式
     * 1 第3方 注册方式
     */
    private int registerModel;


    /**
     * User record for this registration step; it stays null unless setUserInfo is called.
     */
    private UserInfo userInfo;

    public String getAccount() {
        return account;
    }

    public int getRegisterModel() {
        return registerModel;
    }

    public int getStep() {
        return step;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRegisterModel(int registerModel) {
        this.registerModel = registerModel;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
