/*
 * Intercepts every MyBatis Executor.update call and fills audit fields on the parameter object
 * before the statement runs. The mapped statement id picks the case by substring: an id such as
 * "UserMapper.insertUser" counts as an insert, and one containing both words is handled as an
 * insert because that test comes first. Inserts fill a blank String id, createTime and modifyTime,
 * and updates overwrite modifyTime. Entities implementing MybatisInitInterface then get their
 * beforeInsert or beforeUpdate hook, so the hook already sees the generated values.
 */
package com.base.mybatis;

import com.base.core.MybatisInitInterface;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;

/**
 * mybatis Update Interceptor<br>
 * fills String id, Date createTime, Date modifyTime
 */
@Intercepts({@Signature(type=Executor.class , method="update" , args={MappedStatement.class,Object.class})})
public class MyBatisInterceptor implements Interceptor {

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		
		MappedStatement mappedStatement = (MappedStatement) invocation.getArgs()[0];
		String sqlId = mappedStatement.getId();
		Object entity = invocation.getArgs()[1];

		if(sqlId.contains("insert")){
			// 设置主键 id
			try {
				// getDeclaredField looks only at the entity's own class, not its superclasses; a
				// missing field throws NoSuchFieldException, which the empty catch turns into
				// "skip this field".
				Field field = entity.getClass().getDeclaredField("id");
				if(field!=null && field.getType().getSimpleName().equals("String")){
					String id = BeanUtils.getProperty(entity, "id");
					if(StringUtils.isBlank(id)){
						// A random UUID has 36 characters including 4 hyphens, so the stored id is
						// 32 hex characters; an id that already holds a non-blank value is kept.
						BeanUtils.setProperty(entity, "id", UUID.randomUUID().toString().replaceAll("-", ""));
					}
				}
			} catch (NoSuchFieldException e) {
			}
			
			// 设置 createTime
			try {
				Field field = entity.getClass().getDeclaredField("createTime");
				if(field!=null && field.getType().getSimpleName().equals("Date")){
					String createTime = BeanUtils.getProperty(entity, "createTime");
					// BeanUtils returns the property as a string, which is null while the Date is
					// unset, so only an unset createTime gets the current time.
					if(StringUtils.isBlank(createTime)){
						BeanUtils.setProperty(entity, "createTime", new Date());
					}
				}
			} catch (NoSuchFieldException e) {
			}
			
			// 设置 modifyTime
			try {
				Field field = entity.getClass().getDeclaredField("modifyTime");
				if(field!=null && field.getType().getSimpleName().equals("Date")){
					String modifyTime = BeanUtils.getProperty(entity, "modifyTime");
					if(StringUtils.isBlank(modifyTime)){
						BeanUtils.setProperty(entity, "modifyTime", new Date());
					}
				}
			} catch (NoSuchFieldException e) {
			}
			
		}else if (sqlId.contains("update")) {
			// 设置 modifyTime
			try {
				// Updates always refresh modifyTime, also on an entity still holding the value loaded with it.
				Field field = entity.getClass().getDeclaredField("modifyTime");
				if(field!=null && field.getType().getSimpleName().equals("Date")){
					BeanUtils.setProperty(entity, "modifyTime", new Date());
				}
			} catch (NoSuchFieldException e) {
			} 
		}
		
		// Runs after the field filling above, so hook code can read or override the generated id
		// and timestamps.
		if (MybatisInitInterface.class.isAssignableFrom(entity.getClass())) {
			MybatisInitInterface init = (MybatisInitInterface) entity;
			
			if (sqlId.contains("insert")){
				init.beforeInsert();
			} else if (sqlId.contains("update")){
				init.beforeUpdate();
			}
		}
		
		// Executes the real statement with the possibly modified entity and returns the executor's
		// result unchanged.
		return invocation.proceed();
	}

	@Override
	public Object plugin(Object target) {
		// Plugin.wrap proxies only targets matching the @Intercepts signature, here Executor;
		// other targets come back unwrapped.
		return Plugin.wrap(target, this);
	}

	@Override
	public void setProperties(Properties properties) {
		
	}

}
