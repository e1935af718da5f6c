/*
 * Spring service that passes scheduled-task reads, counts, inserts, updates and deletes straight
 * to TaskMapper. Each method makes one mapper call and passes arguments and results through
 * unchanged. It adds no checks of its own, so null ids, empty examples or failed statements behave
 * exactly as the mapper makes them.
 */
package com.base.service;

import com.base.dao.TaskMapper;
import com.base.dao.model.Task;
import com.base.dao.model.TaskExample;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 定时任务框架服务
 */
@Service
public class TaskService {
    /**
     * Field injection means callers must get this service from the Spring container; otherwise the
     * mapper is null and every method throws NullPointerException.
     */
    @Autowired
    private TaskMapper taskMapper;
    //获取log4j对象，其中需要一个当前类的class对象。
    private final static Logger logger = Logger.getLogger(TaskService.class);

    public int countByExample(TaskExample example) {
        return taskMapper.countByExample(example);
    }

    public Task selectByPrimaryKey(String id) {
        return taskMapper.selectByPrimaryKey(id);
    }

    public List<Task> selectByExample(TaskExample example) {
        return taskMapper.selectByExample(example);
    }

    public int deleteByPrimaryKey(String id) {
        return taskMapper.deleteByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(Task record) {
        return taskMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(Task record) {
        return taskMapper.updateByPrimaryKey(record);
    }

    public int deleteByExample(TaskExample example) {
        return taskMapper.deleteByExample(example);
    }

    /**
     * As with deleteByExample, the rows touched depend wholly on the example; this layer does not
     * narrow them.
     */
    public int updateByExampleSelective(Task record, TaskExample example) {
        return taskMapper.updateByExampleSelective(record, example);
    }

    public int updateByExample(Task record, TaskExample example) {
        return taskMapper.updateByExample(record, example);
    }

    public int insert(Task record) {
        return taskMapper.insert(record);
    }

    public int insertSelective(Task record) {
        return taskMapper.insertSelective(record);
    }
}
