/*
 * MyBatis mapper for task rows, shaped like AdminLogMapper. Lookups, deletes and updates work
 * either by the String id or by the conditions gathered in a TaskExample, and the write methods
 * return an int count.
 */
package com.base.dao;

import com.base.dao.model.Task;
import com.base.dao.model.TaskExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskMapper {
	int countByExample(TaskExample example);

	int deleteByExample(TaskExample example);

	int deleteByPrimaryKey(String id);

	int insert(Task record);

	int insertSelective(Task record);

	List<Task> selectByExample(TaskExample example);

	Task selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") Task record, @Param("example") TaskExample example);

	int updateByExample(@Param("record") Task record, @Param("example") TaskExample example);

	int updateByPrimaryKeySelective(Task record);

	int updateByPrimaryKey(Task record);
}
