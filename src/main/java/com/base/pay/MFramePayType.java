/*
 * Enumerates the framework's built-in transaction kinds as MPayType values.
 */
package com.base.pay;

/**
 * @Description: 框架支持的交易类型
 */
public enum MFramePayType implements MPayType{
    NORMAL_BUY, RECHARGE;
}
