/*
 * Reflection helpers over Spring beans. Both methods look at the user class behind a possible
 * Spring proxy, so they see the methods and annotations the application declared, not the proxy's.
 */
package com.base.util;

import java.beans.Introspector;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.core.DefaultParameterNameDiscoverer;

public class ClassUtils {

	/**
	 * 获取类中带有该注解的方法(SPRING代理类取用户类的方法)
	 */
	public static List<Method> getClassMethodByAnnotation(Class<?> clz, Class<? extends Annotation> annotation) {
		List<Method> methodList = new ArrayList<Method>();
		// getMethods gives public methods only, inherited ones included.
		for (Method method : org.springframework.util.ClassUtils.getUserClass(clz).getMethods()) {
			if (method.isAnnotationPresent(annotation)) {
				methodList.add(method);
			}
		}
		return methodList;
	}

	/**
	 * 调用SPRING中该类的bean的方法,参数按参数名从params中取出并转换为参数类型,缺失的为null
	 */
	public static Object invokeMethod(String className, String methodName, Map<String, Object> params) throws Exception {
		// The bean name is the class name with its first letter lowered, so "DemoService" becomes
		// "demoService"; Introspector keeps a name like "URLTool" as it is, because its second
		// letter is also upper case.
		Object bean = SpringContextUtil.getBean(Introspector.decapitalize(className));
		// The first public method with this name is used and overloads are not told apart, so the
		// order getMethods returns decides which one runs.
		for (Method method : org.springframework.util.ClassUtils.getUserClass(bean).getMethods()) {
			if (!method.getName().equals(methodName)) {
				continue;
			}
			// Names come from debug info or compiled parameter names; the discoverer may give null
			// when the class carries neither.
			String[] names = new DefaultParameterNameDiscoverer().getParameterNames(method);
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			SimpleTypeConverter converter = new SimpleTypeConverter();
			for (int i = 0; i < types.length; i++) {
				// A name absent from params gives null; a present value is converted when needed,
				// e.g. "3" becomes 3 for an int parameter.
				args[i] = converter.convertIfNecessary(params.get(names[i]), types[i]);
			}
			// The call goes to the bean as Spring holds it, so advice on a proxy still applies.
			return method.invoke(bean, args);
		}
		throw new NoSuchMethodException(className + "." + methodName);
	}
}
