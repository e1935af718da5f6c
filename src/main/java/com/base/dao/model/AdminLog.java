/*
 * Plain bean for one admin_log row. Each field has a getter and setter with no checks, so any
 * field may be null.
 */
package com.base.dao.model;

import java.util.Date;

/**
 * 后台日志表 admin_log
 */
public class AdminLog {
	/**
	 * A String key, matching the String id that AdminLogMapper uses for its by-key methods.
	 */
	private String id;

	/** 操作人 */
	private String userId;

	/** 操作内容 */
	private String content;

	/**
	 * The setter stores the given Date object itself, so a later change to that Date by the caller
	 * shows through here.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
