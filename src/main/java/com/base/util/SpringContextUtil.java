/*
 * Keeps the application context in a static field so that code outside Spring can look up beans by
 * name or by annotation. The static getters work only after Spring has called
 * setApplicationContext; before that, the context they use is null.
 */
package com.base.util;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有SPRING上下文;作为BeanFactoryPostProcessor先于普通bean创建,其@PostConstruct时已可使用
 */
@Component
public class SpringContextUtil implements ApplicationContextAware, BeanFactoryPostProcessor {

	/**
	 * Static and set once per context; if a second context starts in the same class loader, it
	 * replaces the first.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	/**
	 * Empty: the class implements this interface only to be created early.
	 */
	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}

	/**
	 * Maps each bean name to its bean, for every bean whose type carries the annotation.
	 */
	public static Map<String, Object> getBeansWithAnnotation(Class<? extends Annotation> annotationType) {
		return applicationContext.getBeansWithAnnotation(annotationType);
	}
}
