/*
 * Spring service that passes admin-log reads, counts, inserts, updates and deletes straight to
 * AdminLogMapper. Each method makes exactly one mapper call with the same arguments and returns
 * its result unchanged. It adds no validation, caching or logging, so null ids or empty examples
 * behave however the mapper handles them.
 */
package com.base.service;

import com.base.dao.AdminLogMapper;
import com.base.dao.model.AdminLog;
import com.base.dao.model.AdminLogExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 后台日志表框架服务
 */
@Service
public class AdminLogService {
    /**
     * Injected by Spring; it stays null if the service is built with new instead of taken from the
     * container.
     */
    @Autowired
    private AdminLogMapper adminLogMapper;

    public int countByExample(AdminLogExample example) {
        return adminLogMapper.countByExample(example);
    }

    public AdminLog selectByPrimaryKey(String id) {
        return adminLogMapper.selectByPrimaryKey(id);
    }

    public List<AdminLog> selectByExample(AdminLogExample example) {
        return adminLogMapper.selectByExample(example);
    }

    public int deleteByPrimaryKey(String id) {
        return adminLogMapper.deleteByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(AdminLog record) {
        return adminLogMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(AdminLog record) {
        return adminLogMapper.updateByPrimaryKey(record);
    }

    /**
     * The rows removed depend entirely on the example's criteria; nothing here limits their scope.
     */
    public int deleteByExample(AdminLogExample example) {
        return adminLogMapper.deleteByExample(example);
    }

    public int updateByExampleSelective(AdminLog record, AdminLogExample example) {
        return adminLogMapper.updateByExampleSelective(record, example);
    }

    public int updateByExample(AdminLog record, AdminLogExample example) {
        return adminLogMapper.updateByExample(record, example);
    }

    public int insert(AdminLog record) {
        return adminLogMapper.insert(record);
    }

    public int insertSelective(AdminLog record) {
        return adminLogMapper.insertSelective(record);
    }
}
