/*
 * Runs the AdminLog and Task services against the configured database and checks what is filled in
 * on insert and update: generated ids, createTime, modifyTime, and calls into MybatisInitInterface
 * hooks. Each test deletes the rows it created, and the last check expects the Task table to be
 * empty.
 */
package com.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.base.core.MybatisInitInterface;
import com.base.dao.model.AdminLog;
import com.base.dao.model.AdminLogExample;
import com.base.dao.model.Task;
import com.base.dao.model.TaskExample;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class DataServiceTest {
	@Autowired
	private AdminLogService adminLogService;
	@Autowired
	private TaskService taskService;

	/** 子类上getDeclaredField找不到字段,id由beforeInsert给出 */
	public static class HookTask extends Task implements MybatisInitInterface {
		public void beforeInsert() {
			setId("hook");
		}

		/**
		 * State 9 read back after an update shows this hook ran.
		 */
		public void beforeUpdate() {
			setState(9);
		}
	}

	@Test
	public void adminLogInsertAndSelect() {
		// The contents b, a and c make the descending sort put other first and b, whose content is
		// a, last.
		AdminLog a = log("b"), b = log("a"), other = log("c");
		other.setUserId("other");
		adminLogService.insert(a);
		adminLogService.insertSelective(b);
		adminLogService.insert(other);
		// An insert without an id gets a 32-character lowercase hex id.
		assertTrue(a.getId().matches("[0-9a-f]{32}"));
		assertNotNull(adminLogService.selectByPrimaryKey(a.getId()).getCreateTime());

		AdminLogExample example = new AdminLogExample();
		// The or-ed criteria match userId admin, which covers a and b, or content c, which covers
		// other, so all three rows match.
		example.createCriteria().andUserIdEqualTo("admin");
		example.or().andContentEqualTo("c");
		example.setOrderByClause("content desc");
		List<AdminLog> list = adminLogService.selectByExample(example);
		assertEquals(3, list.size());
		assertEquals(other.getId(), list.get(0).getId());
		assertEquals(b.getId(), list.get(2).getId());
		assertEquals(3, adminLogService.deleteByExample(example));
	}

	private static AdminLog log(String content) {
		AdminLog log = new AdminLog();
		log.setUserId("admin");
		log.setContent(content);
		return log;
	}

	@Test
	public void taskUpdateCountDelete() {
		// A createTime that is set is stored as given, while modifyTime is filled in on insert.
		Date created = new Date(1000000000000L);
		Task task = new Task();
		task.setId("given");
		task.setName("job");
		task.setCron("0 0 1 * * ?");
		task.setCreateTime(created);
		taskService.insert(task);
		assertEquals(created.getTime(), taskService.selectByPrimaryKey("given").getCreateTime().getTime());
		assertNotNull(task.getModifyTime());

		task.setModifyTime(created);
		task.setState(1);
		// updateByPrimaryKey replaces the stale modifyTime with a later one.
		assertEquals(1, taskService.updateByPrimaryKey(task));
		assertTrue(task.getModifyTime().after(created));

		// 按条件修改时MyBatis传入参数Map,拦截器不填modifyTime
		Task record = new Task();
		record.setState(2);
		TaskExample example = new TaskExample();
		example.createCriteria().andNameEqualTo("job");
		assertEquals(1, taskService.updateByExampleSelective(record, example));
		assertNull(record.getModifyTime());
		example.clear();
		example.createCriteria().andIdEqualTo("given").andStateEqualTo(2);
		assertEquals(1, taskService.countByExample(example));
		// A null value in a criterion throws at once, before any query runs.
		assertThrows(RuntimeException.class, () -> example.createCriteria().andNameEqualTo(null));

		HookTask hook = new HookTask();
		taskService.insertSelective(hook);
		assertNull(hook.getCreateTime());
		taskService.updateByPrimaryKeySelective(hook);
		assertEquals(Integer.valueOf(9), taskService.selectByPrimaryKey("hook").getState());

		assertEquals(1, taskService.deleteByPrimaryKey("hook"));
		// example still matches id given with state 2, so it deletes the last task and the table
		// ends up empty.
		assertEquals(1, taskService.deleteByExample(example));
		assertEquals(0, taskService.countByExample(new TaskExample()));
	}
}
