package com.base.pay;

/**
 * @Description: 交易类型基类接口
 */
public interface MPayType {

}
