package com.base.mobile.server.annotation;

import com.base.mobile.base.MRetn;
import com.google.protobuf.GeneratedMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 移动接口方法注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.METHOD})
public @interface MobileMethod {

	/**
	 * 移动接口根据该编号遴选接口方法
	 * @return 接口编号
	 */
	String methodno() default "";
	
	/**
	 * 接口方法是否需要验证登陆状态
	 * @return 是否必须登陆
	 */
	boolean isLogin() default false;
	
	/**
	 * 是否需要分页参数
	 * @return 是否需要分页
	 */
	boolean isPage() default false;
	
	/**
	 * 是否需要验证权限
	 * @return 是否需要验证权限
	 */
	boolean isAuth() default false;
	
	/**
	 * 接口缓存过期时间
	 * @return 缓存时间
	 */
	long expired() default 0;
	
	// Request message class for this method; when left unset it defaults to the shared
	// MRetn.Msg_Retn type, the same default as respClz.
	Class<? extends GeneratedMessage> reqClz() default MRetn.Msg_Retn.class;
	
	// Response message class; defaults to MRetn.Msg_Retn when no specific type is given.
	Class<? extends GeneratedMessage> respClz() default MRetn.Msg_Retn.class ;
	
	/**
	 * 方法描述
	 * @return 方法描述
	 */
	String methodDesc() default "";
}
