package com.base.core;

/**
 * 标记接口
 */
public interface UnScanInterface {

}
