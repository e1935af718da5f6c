/*
 * Entities implement both callbacks to adjust their own fields. Neither callback takes arguments
 * or returns a value, so all changes must be made on the entity itself.
 */
package com.base.core;

/**
 * 实体在MyBatis新增、修改前的回调,由MyBatisInterceptor调用
 */
public interface MybatisInitInterface {

	void beforeInsert();

	void beforeUpdate();
}
