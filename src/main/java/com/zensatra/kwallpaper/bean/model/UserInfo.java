/*
 * Holds one user's profile and login data: follower, follow and support counts, device ID, gender,
 * icon paths, motto, phone number, status, token, user ID, name, level, VIP code and VIP end time.
 * It implements Serializable so an instance can be passed whole, and it is the user record carried
 * by the registration step event. Most fields are public and can be read or written directly as
 * well as through the accessors. followed, headerbanner, level, vip and vipendtime are private and
 * reachable only through their getters and setters. Nothing validates any value.
 */
package com.zensatra.kwallpaper.bean.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    /**
     * 粉丝数
     */
    public int befollownum;
    /**
     * 设备ID
     */
    public String deviceid;
    /**
     * 修仙德行
     */
    public int epvalue;
    /**
     * 是否关注
     */
    private boolean followed;
    /**
     * 关注数
     */
    public int follownum;
    /**
     * 性别 m 男 f 女 s 保密
     */
    public String gender;
    /**
     * 封面banner
     */
    private String headerbanner;
    /**
     * 用户Icon
     */
    public String iconpath;
    /**
     * Level number; it defaults to 0 until set.
     */
    private int level;
    /**
     * 箴言
     */
    public String maxim;
    /**
     * 电话号码
     */
    public String phonenumber;
    /**
     * 小图标 头像镜像
     */
    public String siconpath;
    /**
     * 用户状态
     * 1=正常使用  2=已注销用户
     */
    public int status;
    /**
     * 助力数
     */
    public int supervisenum;
    /**
     * 登录的token
     */
    public String token;
    /**
     * 用户的id
     */
    public String userid;
    /**
     * 用户名
     */
    public String username;

    /**
     * 是否是VIP用户
     * 2 非Vip用户
     * 1  Vip用户
     */
    private int vip;
    /**
     * VIP end time is kept as a string with no date parsing here; it is null until set.
     */
    private String vipendtime;


    /**
     * The field is public, so this getter and direct field access read the same value.
     */
    public int getBefollownum() {
        return befollownum;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getEpvalue() {
        return epvalue;
    }

    public int getFollownum() {
        return follownum;
    }

    public String getGender() {
        return gender;
    }

    public String getHeaderbanner() {
        return headerbanner;
    }

    public String getIconpath() {
        return iconpath;
    }

    public int getLevel() {
        return level;
    }

    public String getMaxim() {
        return maxim;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSiconpath() {
        return siconpath;
    }

    /**
     * Returns the raw status code; an instance whose status was never set returns 0, which is
     * neither of the two values listed on the field.
     */
    public int getStatus() {
        return status;
    }

    public int getSupervisenum() {
        return supervisenum;
    }

    /**
     * Login token returned as stored; it is null until set.
     */
    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the raw VIP code. The field comment gives 1 for VIP and 2 for non-VIP, so the
     * default of 0 on an unset instance matches neither value.
     */
    public int getVip() {
        return vip;
    }

    public String getVipendtime() {
        return vipendtime;
    }

    /**
     * The boolean getter uses the is prefix, unlike VideoAlbum, whose collect flag is read through
     * getCollect.
     */
    public boolean isFollowed() {
        return followed;
    }

    public void setBefollownum(int befollownum) {
        this.befollownum = befollownum;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEpvalue(int epvalue) {
        this.epvalue = epvalue;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollownum(int follownum) {
        this.follownum = follownum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeaderbanner(String headerbanner) {
        this.headerbanner = headerbanner;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSiconpath(String siconpath) {
        this.siconpath = siconpath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupervisenum(int supervisenum) {
        this.supervisenum = supervisenum;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipendtime(String vipendtime) {
        this.vipendtime = vipendtime;
    }

}
