/*
 * Plain bean for one row of the task table: an id, a name, a cron text, an Integer state and
 * creation and modification times. Getters and setters copy references without checks, so the cron
 * text is not validated and state may be null.
 */
package com.base.dao.model;

import java.util.Date;

/**
 * 定时任务表 task
 */
public class Task {
	private String id;

	/** 任务名称 */
	private String name;

	/** cron表达式 */
	private String cron;

	/** 状态 */
	private Integer state;

	/**
	 * Stored as the given Date reference, as is modifyTime, so changes the caller makes to that
	 * object later are visible here.
	 */
	private Date createTime;

	private Date modifyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
