/*
 * MyBatis mapper for admin_log rows. It offers count, delete, insert, select and update, each
 * either by the String primary key or by the conditions collected in an AdminLogExample. Write
 * methods return an int result count.
 */
package com.base.dao;

import com.base.dao.model.AdminLog;
import com.base.dao.model.AdminLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdminLogMapper {
	int countByExample(AdminLogExample example);

	int deleteByExample(AdminLogExample example);

	int deleteByPrimaryKey(String id);

	int insert(AdminLog record);

	int insertSelective(AdminLog record);

	List<AdminLog> selectByExample(AdminLogExample example);

	AdminLog selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") AdminLog record, @Param("example") AdminLogExample example);

	int updateByExample(@Param("record") AdminLog record, @Param("example") AdminLogExample example);

	int updateByPrimaryKeySelective(AdminLog record);

	int updateByPrimaryKey(AdminLog record);
}
