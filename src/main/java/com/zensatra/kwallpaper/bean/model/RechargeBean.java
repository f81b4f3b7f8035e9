/*
 * Describes one recharge option: an amount ID, a duration in months and in days, a price and a
 * description text. Values are stored as given, and nothing here combines months with days or
 * checks that the amount is positive.
 */
package com.zensatra.kwallpaper.bean.model;

/**
 * 充值bean
 */
public class RechargeBean {
    /**
     * Identifier of the option; as an int it defaults to 0 when never set.
     */
    private int amountId;
    /**
     * 月数
     */
    private int months;
    /**
     * 天数
     */
    private int days;
    /**
     * 金额
     */
    private double amount;

    /**
     * 描述
     */
    private String describetext;


    /**
     * The amount is a double, so adding several amounts together can carry binary rounding error,
     * such as 0.1 plus 0.2 not equalling 0.3 exactly.
     */
    public double getAmount() {
        return amount;
    }

    public int getAmountId() {
        return amountId;
    }

    public int getDays() {
        return days;
    }

    public String getDescribetext() {
        return describetext;
    }

    public int getMonths() {
        return months;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDescribetext(String describetext) {
        this.describetext = describetext;
    }

    public void setMonths(int months) {
        this.months = months;
    }
}
