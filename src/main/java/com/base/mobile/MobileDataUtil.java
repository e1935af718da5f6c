/*
 * Handles one mobile API call end to end: it gathers parameters from the query or form and from a
 * DES-decrypted protobuf body, runs the checks the MobileMethod annotation asks for, calls the
 * target method and writes a JSON envelope holding errorCode, errorMsg and data. data and dataDes
 * run the same pipeline; dataDes differs only in encrypting the written bytes and in skipping the
 * null guard on the annotation and method. Login and signature checks call verifier methods named
 * by configuration properties, and isValidTime serves the signature path. Every failure inside the
 * pipeline becomes an error envelope rather than a thrown exception.
 */
package com.base.mobile;

import com.base.CoreConstants;
import com.base.exception.SystemException;
import com.base.mobile.base.DES;
import com.base.mobile.base.MRequest;
import com.base.mobile.server.annotation.MobileMethod;
import com.base.util.ClassUtils;
import com.base.util.DateUtil;
import com.base.util.IPUtil;
import com.base.util.JSONUtils;
import com.base.util.ProtobufUtils;
import com.google.protobuf.Message;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.springframework.util.StreamUtils;

/**
 * 调用方法后返回数据
 * 
 */
public class MobileDataUtil {

	/**
	 * Always answers with a body: failures in parsing, checks or the target call are caught and
	 * turned into errorCode and errorMsg, and the finally block writes the envelope whether or not
	 * the call succeeded, so data is null on any error.
	 */
	public static void data(HttpServletRequest req, HttpServletResponse resp, MobileMethod mobileMethod, Method method, Logger logger) throws Exception {
		Object requestMethodResult = null;
		Map<String, Object> jsonShow = new HashMap<String, Object>();
		// Set only when appid is WEB; it later decides whether deviceid is dropped from the
		// signature parameters.
		boolean isWeb = false;
		try {
			// Runs before getParam, so a missing mapping becomes a SystemException and an
			// errorCode of -1 without the request body being read.
			if (mobileMethod == null || method == null) {
				throw new SystemException(new StringBuilder("请求的接口:").append(mobileMethod == null ? null : mobileMethod.methodno()).append("在服务器端没有定义,请检查!").toString());
			}
			//获取参数
			Map<String, Object> paramMap = getParam(req, mobileMethod);
			String appId = (String) paramMap.get("appid");
			if ("WEB".equals(appId)) {
				isWeb = true;
				// For WEB callers any deviceid the client sent is replaced by the value IPUtil
				// derives from the request, while the MobileInfo built in getParam still carries
				// the client-sent deviceid.
				paramMap.put("deviceid", IPUtil.getClientMacAddress(req));
			}
			// The device check comes before login, signature and paging, so a request without a
			// deviceid fails with DEVICE_FAIL_ERROR even when a login or signature check would
			// also fail.
			if (StringUtils.isBlank((String) paramMap.get("deviceid"))) {
				throw new MobException(MFrameEnumError.DEVICE_FAIL_ERROR);
			}
			//验证登陆,并判断是否需要登录操作
			if (mobileMethod.isLogin()) {
				if (StringUtils.isBlank((String) paramMap.get("userid"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("verify"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				//----------start 验证登陆-----------验证失败,抛出异常------
				String verifyMethod = CoreConstants.getProperty("mobile.verifyMethod");
				if (StringUtils.isBlank(verifyMethod)) {
					throw new SystemException("未配置手机登录校验方法(mobile.verifyMethod),传入参数为appid,userid,verify,deviceid");
				}
				// The property must be exactly "Class.method": a value such as "a.b.Check.run"
				// splits into four parts and is rejected below, so the configured class name
				// cannot contain a package path.
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2) {
					throw new SystemException("手机登录校验方法(mobile.verifyMethod)格式不对,格式为:类名.方法名");
				}
				//----------用配置的类与方法,验证登陆
				Map<String, Object> params = new HashMap<String, Object>();
				// The login verifier receives only these four values and must return null on
				// success or an IMError describing the failure.
				params.put("appid", paramMap.get("appid")); //产品ID
				params.put("userid", paramMap.get("userid")); //用户ID
				params.put("verify", paramMap.get("verify")); //校验
				params.put("deviceid", paramMap.get("deviceid")); //请求接口设备的唯一标识
				//----------调用自定义方法进行登陆校验--------验证成功返回null,验证失败返回错误说明------
				IMError verifyError = (IMError) ClassUtils.invokeMethod(verifyMethodArray[0], verifyMethodArray[1], params);
				//----------end 验证登陆---------------验证失败,抛出异常------
				if (verifyError != null) {
					// MobException carries the verifier's error, so its code reaches the client
					// through the catch block.
					throw new MobException(verifyError);
				}
			}
			//API 签名校验,并判断是否需要 API签名校验的操作
			if (mobileMethod.isAuth()) {
				if (StringUtils.isBlank((String) paramMap.get("sign"))) {
					throw new MobException(MFrameEnumError.SIGN_PARAM_ERROR);
				}
				// The sign, timestamp and nonce presence checks run before the configuration
				// lookup, so missing parameters are reported even when mobile.authVerifyMethod is
				// not set.
				String timestamp = (String) paramMap.get("timestamp");
				if (StringUtils.isBlank(timestamp)) {
					throw new MobException(MFrameEnumError.SIGN_PARAM2_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("nonce"))) {
					throw new MobException(MFrameEnumError.SIGN_PARAM3_ERROR);
				}
				//----------start API签名校验-----------验证失败,抛出异常------
				String verifyMethod = CoreConstants.getProperty("mobile.authVerifyMethod");
				if (StringUtils.isBlank(verifyMethod)) {
					throw new SystemException("未配置api签名校验方法(mobile.authVerifyMethod)");
				}
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2) {
					throw new SystemException("api签名校验方法(mobile.authVerifyMethod)格式不对,格式为:类名.方法名");
				}
				//---判断请求时间戳是否过期
				if (mobileMethod.expired() > 0L) {
					// Expiry is checked only when the annotation gives a positive expired value;
					// with zero or less, any timestamp passes this step.
					if (!isValidTime(timestamp, mobileMethod.expired())) {
						throw new MobException(MFrameEnumError.SIGN_EXPIRED_ERROR);
					}
				}
				//----------用配置的类与方法,API签名校验
				Map<String, Object> params = new HashMap<String, Object>(paramMap);
				// The copy holds every parameter, including requestProto and mobileInfo, and
				// removing deviceid from it leaves the WEB deviceid in paramMap for the target
				// method.
				if (isWeb) {
					params.remove("deviceid");
				}
				//----------调用自定义方法进行API签名校验--------验证不通过返回false,验证通过返回true------
				boolean isAuth = (Boolean) ClassUtils.invokeMethod(verifyMethodArray[0], verifyMethodArray[1], params);
				//----------end API签名校验---------------验证不通过,抛出异常------
				if (!isAuth) {
					// The signature verifier must return a Boolean; a null result would fail at
					// unboxing and be reported as a system error with code -1.
					throw new MobException(MFrameEnumError.SIGN_FAIL_ERROR);
				}
			}
			//判断是否需要分页的操作
			if (mobileMethod.isPage()) {
				// Only presence is checked here; non-numeric page or limit values reach the target
				// method unchanged.
				if (StringUtils.isBlank((String) paramMap.get("page"))) {
					throw new MobException(MFrameEnumError.PAGE_PARAM1_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("limit"))) {
					throw new MobException(MFrameEnumError.PAGE_PARAM2_ERROR);
				}
			}
			//-----------------调用请求接口方法-----------------
			requestMethodResult = requestMethod(method, mobileMethod, paramMap);
			//---接口请求成功,转换返回数据
			jsonShow.put("errorCode", 0);
			// Success is marked only after the target method returns, so an exception thrown by it
			// skips these puts and the catch fills both keys instead.
			jsonShow.put("errorMsg", "");
		} catch (Exception e) {
			// Unwrapping to the root cause lets a MobException thrown inside a reflectively
			// invoked method report its own code instead of the wrapper's.
			Throwable rootThrowable = ExceptionUtils.getRootCause(e) == null ? e : ExceptionUtils.getRootCause(e);
			logger.error(rootThrowable.getMessage(), rootThrowable);
			if (rootThrowable instanceof MobException) {
				Integer errorCode = ((MobException) rootThrowable).getCode();
				// A MobException without a code is reported as 10000.
				jsonShow.put("errorCode", errorCode == null ? 10000 : errorCode);
			} else {
				jsonShow.put("errorCode", -1);//系统异常
			}
			// Exceptions with no message, such as many NullPointerExceptions, fall back to their
			// toString so errorMsg is never null.
			jsonShow.put("errorMsg", rootThrowable.getMessage() == null ? String.valueOf(rootThrowable) : rootThrowable.getMessage());
		} finally {
			// getOutputStream is called outside the inner try, so a failure to obtain the stream
			// propagates to the caller, while failures after this point are only logged.
			ServletOutputStream sos = resp.getOutputStream();
			try {
				//返回的数据，统一由json格式返回
				resp.setContentType("application/json; charset=utf-8");
				resp.setCharacterEncoding("UTF-8");
				// Protobuf builders are converted to a JSON-ready object first; any other result
				// is serialized as it stands.
				if (requestMethodResult != null && Message.Builder.class.isAssignableFrom(requestMethodResult.getClass())) {
					requestMethodResult = JSONUtils.pbtoJsonObject((Message.Builder) requestMethodResult);
				}
				jsonShow.put("data", requestMethodResult);
				sos.write(JSONUtils.serialize(jsonShow).getBytes("UTF-8"));
				sos.flush();
			} catch (Exception e) {
				// Serialization or write failures are logged and swallowed, leaving the client
				// with whatever bytes were already written.
				logger.error(e.getMessage(), e);
			} finally {
				if (sos != null) {
					sos.close();
				}
			}
		}
	}

	/**
	 * Same pipeline as data, but without the null guard: a null mobileMethod passes getParam and
	 * then fails at isLogin, which the catch reports as a system error with code -1.
	 */
	public static void dataDes(HttpServletRequest req, HttpServletResponse resp, MobileMethod mobileMethod, Method method, Logger logger)
			throws Exception {
		Object requestMethodResult = null;
		Map<String, Object> jsonShow = new HashMap<String, Object>();
		boolean isWeb = false;
		try {
			//获取参数
			Map<String, Object> paramMap = getParam(req, mobileMethod);
			String appId = (String) paramMap.get("appid");
			if ("WEB".equals(appId)) {
				isWeb = true;
				paramMap.put("deviceid", IPUtil.getClientMacAddress(req));
			}
			if (StringUtils.isBlank((String) paramMap.get("deviceid"))) {
				throw new MobException(MFrameEnumError.DEVICE_FAIL_ERROR);
			}
			//验证登陆,并判断是否需要登录操作
			if (mobileMethod.isLogin()) {
				if (StringUtils.isBlank((String) paramMap.get("userid"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("verify"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				//----------start 验证登陆-----------验证失败,抛出异常------
				String verifyMethod = CoreConstants.getProperty("mobile.verifyMethod");
				if (StringUtils.isBlank(verifyMethod)) {
					throw new SystemException("未配置手机登录校验方法(mobile.verifyMethod),传入参数为appid,userid,verify,deviceid");
				}
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2) {
					throw new SystemException("手机登录校验方法(mobile.verifyMethod)格式不对,格式为:类名.方法名");
				}
				//----------用配置的类与方法,验证登陆
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", paramMap.get("appid")); //产品ID
				params.put("userid", paramMap.get("userid")); //用户ID
				params.put("verify", paramMap.get("verify")); //校验
				params.put("deviceid", paramMap.get("deviceid")); //请求接口设备的唯一标识
				//----------调用自定义方法进行登陆校验--------验证成功返回null,验证失败返回错误说明------
				IMError verifyError = (IMError) ClassUtils.invokeMethod(verifyMethodArray[0], verifyMethodArray[1], params);
				//----------end 验证登陆---------------验证失败,抛出异常------
				if (verifyError != null) {
					throw new MobException(verifyError);
				}
			}
			//API 签名校验,并判断是否需要 API签名校验的操作
			if (mobileMethod.isAuth()) {
				if (StringUtils.isBlank((String) paramMap.get("sign"))) {
					throw new MobException(MFrameEnumError.SIGN_PARAM_ERROR);
				}
				String timestamp = (String) paramMap.get("timestamp");
				if (StringUtils.isBlank(timestamp)) {
					throw new MobException(MFrameEnumError.SIGN_PARAM2_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("nonce"))) {
					throw new MobException(MFrameEnumError.SIGN_PARAM3_ERROR);
				}
				//----------start API签名校验-----------验证失败,抛出异常------
				String verifyMethod = CoreConstants.getProperty("mobile.authVerifyMethod");
				if (StringUtils.isBlank(verifyMethod)) {
					throw new SystemException("未配置api签名校验方法(mobile.authVerifyMethod)");
				}
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2) {
					throw new SystemException("api签名校验方法(mobile.authVerifyMethod)格式不对,格式为:类名.方法名");
				}
				//---判断请求时间戳是否过期
				if (mobileMethod.expired() > 0L) {
					if (!isValidTime(timestamp, mobileMethod.expired())) {
						throw new MobException(MFrameEnumError.SIGN_EXPIRED_ERROR);
					}
				}
				//----------用配置的类与方法,API签名校验
				Map<String, Object> params = new HashMap<String, Object>(paramMap);
				if (isWeb) {
					params.remove("deviceid");
				}
				//----------调用自定义方法进行API签名校验--------验证不通过返回false,验证通过返回true------
				boolean isAuth = (Boolean) ClassUtils.invokeMethod(verifyMethodArray[0], verifyMethodArray[1], params);
				//----------end API签名校验---------------验证不通过,抛出异常------
				if (!isAuth) {
					throw new MobException(MFrameEnumError.SIGN_FAIL_ERROR);
				}
			}
			//判断是否需要分页的操作
			if (mobileMethod.isPage()) {
				if (StringUtils.isBlank((String) paramMap.get("page"))) {
					throw new MobException(MFrameEnumError.PAGE_PARAM1_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("limit"))) {
					throw new MobException(MFrameEnumError.PAGE_PARAM2_ERROR);
				}
			}
			//-----------------调用请求接口方法-----------------
			requestMethodResult = requestMethod(method, mobileMethod, paramMap);
			//---接口请求成功,转换返回数据
			jsonShow.put("errorCode", 0);
			jsonShow.put("errorMsg", "");
		} catch (Exception e) {
			Throwable rootThrowable = ExceptionUtils.getRootCause(e) == null ? e : ExceptionUtils.getRootCause(e);
			logger.error(rootThrowable.getMessage(), rootThrowable);
			if (rootThrowable instanceof MobException) {
				Integer errorCode = ((MobException) rootThrowable).getCode();
				jsonShow.put("errorCode", errorCode == null ? 10000 : errorCode);
			} else {
				jsonShow.put("errorCode", -1); //系统异常
			}
			jsonShow.put("errorMsg", rootThrowable.getMessage() == null ? String.valueOf(rootThrowable) : rootThrowable.getMessage());
		} finally {
			ServletOutputStream sos = resp.getOutputStream();
			try {
				//返回的数据，统一由json格式返回，DES加密
				resp.setContentType("application/json; charset=utf-8");
				resp.setCharacterEncoding("UTF-8");
				if (requestMethodResult != null && Message.Builder.class.isAssignableFrom(requestMethodResult.getClass())) {
					requestMethodResult = JSONUtils.pbtoJsonObject((Message.Builder) requestMethodResult);
				}
				jsonShow.put("data", requestMethodResult);
				// The whole serialized envelope is DES-encrypted, so clients must decrypt before
				// parsing even though the content type still declares JSON.
				sos.write(new DES().desEncrypt(JSONUtils.serialize(jsonShow).getBytes("UTF-8")));
				sos.flush();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			} finally {
				if (sos != null) {
					sos.close();
				}
			}
		}
	}

	/**
	 * 校验时间戳是否过期
	 * @param timestamp 请求的时间戳
	 * @param expired 几秒前有效,效验时间戳超出有效时间
	 * @return true有效
	 */
	public static boolean isValidTime(String timestamp, long expired) {
		// A blank timestamp counts as expired rather than as a format error.
		if (StringUtils.isBlank(timestamp)) {
			return false;
		}
		try {
			// The value is read as milliseconds since the epoch, as java.util.Date expects.
			Long time = Long.parseLong(timestamp);
			// The gap DateUtil.secondsAfter reports between now and the request time is compared
			// with expired: with expired 300, a gap of 200 returns true and a gap of 400 returns
			// false.
			if (DateUtil.secondsAfter(new Date(), new Date(time)) <= expired) {
				return true;
			}
			return false;
		} catch (Exception e) {
			// A non-numeric timestamp ends up here, so the caller sees a SystemException instead
			// of SIGN_EXPIRED_ERROR.
			throw new SystemException("时间戳参数错误");
		}
	}

	/**
	 * 
	 * @param request
	 * @param mobileMethod
	 * @return Map<String, Object> 自动装载的参数列表
	 * @throws Exception
	 */
	private static Map<String, Object> getParam(HttpServletRequest request, MobileMethod mobileMethod) throws Exception {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Query and form values go in first, so protobuf posts with the same name overwrite them
		// below.
		for (Object paramName : request.getParameterMap().keySet()) {
			if (StringUtils.isBlank((String) paramName)) {
				continue;
			}
			// getParameter yields only the first value of a repeated parameter.
			String paramValue = request.getParameter((String) paramName);
			paramMap.put((String) paramName, paramValue);
		}
		// The body is always read and decrypted, in data as well as dataDes, so every request must
		// carry a DES-encrypted Msg_Request.
		byte[] protobuf = StreamUtils.copyToByteArray(request.getInputStream());

		DES des = new DES();

		MRequest.Msg_Request.Builder requestProtobuf = (MRequest.Msg_Request.Builder) ProtobufUtils.deserialize(des.desDecrypt(protobuf),
				MRequest.Msg_Request.class);
		// Each post becomes a plain name-value entry; later posts overwrite earlier ones with the
		// same name.
		for (int i = 0; i < requestProtobuf.getPostsCount(); i++) {
			paramMap.put(requestProtobuf.getPosts(i).getName(), requestProtobuf.getPosts(i).getValue());
		}
		// The embedded message is parsed only when it is non-empty and an annotation is present,
		// using the annotation's reqClz as the target type.
		if ((requestProtobuf.getRequestMessage() != null) && (requestProtobuf.getRequestMessage().size() > 0) && (mobileMethod != null)) {
			@SuppressWarnings("rawtypes")
			Class requestClz = mobileMethod.reqClz();
			paramMap.put("requestProto", ProtobufUtils.deserialize(requestProtobuf.getRequestMessage(), requestClz));
		}
		// Built from the merged parameters before data or dataDes replaces deviceid for WEB
		// callers.
		MobileInfo mobileInfo = new MobileInfo((String) paramMap.get("userid"), (String) paramMap.get("deviceid"), (String) paramMap.get("appid"),
				(String) paramMap.get("areaCode"));
		paramMap.put("mobileInfo", mobileInfo);
		return paramMap;
	}

	//-----------------调用方法后返回数据-----------------
	private static Object requestMethod(Method method, MobileMethod mobileMethod, Map<String, Object> paramMap) throws Exception {
		// The target is invoked by its declaring class's simple name and method name with the
		// whole parameter map, so all parameters, including requestProto and mobileInfo, reach it.
		return ClassUtils.invokeMethod(method.getDeclaringClass().getSimpleName(), method.getName(), paramMap);
	}

}
