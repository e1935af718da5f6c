/*
 * Routes calls from mobile clients to Spring beans and sends each one's result back as a protobuf
 * reply. init collects every method marked @MobileMethod on beans annotated @Mobile and keys it by
 * its methodno. For each request, doGet DES-decrypts and parses the body into a Msg_Request,
 * merges the query parameters with the protobuf fields, and runs the target through getReturn or
 * getDebugReturn: those apply the appid, device, login and paging checks, then requestMethod
 * invokes the target. Normal replies are encrypted bytes, while debug=1 replies are JSON, and the
 * debug result passes between methods through the field requestMethodResult while the servlet
 * itself is locked.
 */
package com.base.mobile.server;

import com.base.CoreConstants;
import com.base.exception.SystemException;
import com.base.mobile.MFrameEnumError;
import com.base.mobile.MobException;
import com.base.mobile.MobileInfo;
import com.base.mobile.base.DES;
import com.base.mobile.base.MRequest;
import com.base.mobile.base.MRetn;
import com.base.mobile.server.annotation.Mobile;
import com.base.mobile.server.annotation.MobileMethod;
import com.base.util.ClassUtils;
import com.base.util.ProtobufUtils;
import com.base.util.SpringContextUtil;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * 手机接口请求处理
 */
public class MobileNewServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private Logger logger = LoggerFactory.getLogger(MobileNewServlet.class);

	/**
	 * Debug path only: getDebugReturn writes the built result here and doGet reads and clears it
	 * inside synchronized(this), so concurrent debug calls cannot see each other's result.
	 */
	private GeneratedMessage.Builder requestMethodResult = null;

	// 手机接口调用map
	private Map<String, MobileMethod> mobileMethodAnnoMap = new HashMap<String, MobileMethod>();
	/**
	 * Holds the same methodno keys as mobileMethodAnnoMap; requestMethod takes the name of the
	 * method to invoke from here.
	 */
	private Map<String, Method> mobileMethodMap = new HashMap<String, Method>();

	@Override
	public void init() throws ServletException {
		// A blank methodno is skipped, and the same methodno on two methods, in one bean or across
		// beans, aborts startup, because the SystemException is rethrown as a ServletException.
		try {

			// 在SPRING中获取定义的手机操作层
			Map<String, Object> mobileClz = SpringContextUtil.getBeansWithAnnotation(Mobile.class);

			if (mobileClz != null) {
				for (Object clzObj : mobileClz.values()) {
					List<Method> methodList = ClassUtils.getClassMethodByAnnotation(
							clzObj.getClass(), MobileMethod.class);
					for (Method method : methodList) {
						MobileMethod methodAnno = method
								.getAnnotation(MobileMethod.class);
						String methodName = methodAnno.methodno();
						if (StringUtils.isBlank(methodName))
							continue;
						if (mobileMethodAnnoMap.containsKey(methodName)) {
							throw new SystemException("手机接口:" + methodName
									+ "有重复定义,请检查代码!");
						}
						mobileMethodMap.put(methodName, method);
						mobileMethodAnnoMap.put(methodName, methodAnno);
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new ServletException(e.getMessage(), e);
		}
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		// Debug mode is on only when the parameter is exactly "1"; any other value or its absence
		// gives the encrypted reply.
		boolean debug = "1".equals(req.getParameter("debug"));
		
		MRetn.Msg_Retn.Builder retn = null;

		GeneratedMessage.Builder debugResult = null;

		// The empty builder is kept when the body is empty or cannot be decrypted or parsed, since
		// that exception is only printed; the call then runs with query parameters alone and no
		// nested requests.
		MRequest.Msg_Request.Builder requestProtobuf = MRequest.Msg_Request.newBuilder();
		
		// 首先判断是否通过proto访问的，从输入流中读取数据
		try {
			byte[] protobuf= StreamUtils.copyToByteArray(req.getInputStream());
			requestProtobuf = (MRequest.Msg_Request.Builder) ProtobufUtils.deserialize(new DES().desDecrypt(protobuf), MRequest.Msg_Request.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The top-level method comes from the query parameter, while each nested request names
			// its own method through getUrl.
			String methodName = req.getParameter("methodno");
			Map<String, Object> paramMap = getParam(req, requestProtobuf, methodName);
			if(!debug) {
				retn = getReturn(paramMap, methodName);
				// Each nested request gets its own parameter map, made of the shared query
				// parameters plus its own posts, and its Msg_Retn is added to the top-level one.
				// getReturn catches its own errors, so one failing child does not stop the rest.
				// Example: methodno=A with children B and C gives A's reply holding two child
				// replies, for B and C.
				for(Iterator<MRequest.Msg_Request.Builder> iterator = requestProtobuf.getRequestsBuilderList().iterator(); iterator.hasNext();){
					MRequest.Msg_Request.Builder mmr = iterator.next();
					methodName = mmr.getUrl();
					paramMap = getParam(req, mmr, methodName);
					retn.addRetns(getReturn(paramMap, methodName));
				}
			} else {
				// The lock covers setting, running and reading the shared field, so the
				// debugResult taken here belongs to this request.
				synchronized (this) {
					requestMethodResult = null;
					retn = getDebugReturn(paramMap, methodName);
					debugResult = requestMethodResult;
					requestMethodResult = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			//输出结果集
			ServletOutputStream sos = resp.getOutputStream();
			
			try {
				// On any error code the payload is dropped, so the debug JSON then carries only
				// the code and message.
				if (retn.getErrorCode() != 0)
					debugResult = null;
				if(!debug){
					// The normal reply is the serialized Msg_Retn, DES-encrypted and written as
					// raw bytes with no content type set.
					sos.write(new DES().desEncrypt(ProtobufUtils.serialize(retn)));
				}else{
					resp.setContentType("text/plain; charset=utf-8");
					resp.setCharacterEncoding("UTF-8");
					
					// Debug output has three keys; Gson serializes the result builder object
					// directly.
					Map<String, Object> jsonShow = new HashMap<String, Object>();
					jsonShow.put("errorCode", retn.getErrorCode());
					jsonShow.put("errorMsg", retn.getErrorMsg());
					jsonShow.put("retnMessage", debugResult);
					sos.write(new Gson().toJson(jsonShow).getBytes("UTF-8"));
				}
				
				sos.flush();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			} finally {
				if (sos != null)
					sos.close();
			}
		}
	}

	/**
	 * 单独调用测试的时候
	 */
	private MRetn.Msg_Retn.Builder getDebugReturn(Map<String, Object> paramMap,String methodName){
		//返回数据集合
		MRetn.Msg_Retn.Builder retn = MRetn.Msg_Retn.newBuilder();
		// Control parameters are removed so the map handed to the business method holds only call
		// data.
		paramMap.remove("methodno");
		paramMap.remove("debug");
		try {
			// 调用方法
			MobileMethod mobileMethod = mobileMethodAnnoMap.get(methodName);
			if (mobileMethod == null)
				throw new SystemException("请求的接口:" + methodName + "在服务器端没有定义,请检查!");

			/*
			 * 当开启APPID校验的时候,检查该手机是否发送版本号
			 */
			String hasAppId = CoreConstants.getProperty("mobile.hasAppId");
			// appid is required only when the property mobile.hasAppId is exactly "true".
			if ("true".equals(hasAppId)
					&& StringUtils.isBlank((String) paramMap.get("appid")))
				throw new MobException(MFrameEnumError.APPID_FAIL_ERROR);

			// 检查是否有设备编号
			if (StringUtils.isBlank((String) paramMap.get("deviceid"))) {
				throw new MobException(MFrameEnumError.DEVICE_FAIL_ERROR);
			}

			// 检查是否登录
			if (mobileMethod.isLogin()) {

				if (StringUtils.isBlank((String) paramMap.get("userid"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("verify"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}

				String verifyMethod = CoreConstants
						.getProperty("mobile.verifyMethod");
				if (StringUtils.isBlank(verifyMethod))
					throw new SystemException(
							"未配置手机登录校验方法(mobile.verifyMethod),传入参数为appid,userid,verify,deviceid");
				// The setting must split on dots into exactly two parts, as in "UserCheck.verify";
				// a package-qualified name such as "a.b.C.m" gives four parts and is rejected.
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2)
					throw new SystemException(
							"手机登录校验方法(mobile.verifyMethod)格式不对,格式为:类名.方法名");

				// 调用业务逻辑层的检验接口实现登录检验判定
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", paramMap.get("appid"));
				params.put("userid", paramMap.get("userid"));
				params.put("verify", paramMap.get("verify"));
				params.put("deviceid", paramMap.get("deviceid"));

				// The verification target gets only these four keys, and its result is unboxed as
				// a Boolean; false is reported as a login failure.
				boolean isVerify = (Boolean) ClassUtils.invokeMethod(
						verifyMethodArray[0], verifyMethodArray[1], params);
				if (!isVerify) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
			}

			// 检查是否分页
			if (mobileMethod.isPage()) {
				// page and limit are checked only for presence, not for being numbers.
				if (StringUtils.isBlank((String) paramMap.get("page")))
					throw new MobException(MFrameEnumError.PAGE_PARAM1_ERROR);
				if (StringUtils.isBlank((String) paramMap.get("limit")))
					throw new MobException(MFrameEnumError.PAGE_PARAM2_ERROR);
			}

			// Unlike getReturn, the result is not packed into retnMessage; doGet picks it up from
			// the field for the JSON output.
			requestMethodResult = requestMethod(methodName, mobileMethod, paramMap);
			retn.setErrorCode(0);
			retn.setErrorMsg("");
			
		} catch (Exception e) {

			// Unwrapping to the root cause lets a MobException thrown inside a reflective call
			// still supply its code: a null code becomes 10000, any other exception gives -1, and
			// a null message falls back to the exception's toString.
			Throwable rootThrowable = ExceptionUtils.getRootCause(e) == null ? e
					: ExceptionUtils.getRootCause(e);
			logger.error(rootThrowable.getMessage(), rootThrowable);
			if (rootThrowable instanceof MobException) {
				Integer errorCode = ((MobException) rootThrowable).getCode();
				retn.setErrorCode(errorCode == null ? 10000 : errorCode);
			} else {
				retn.setErrorCode(-1);
			}
			retn.setErrorMsg(rootThrowable.getMessage() == null ? String
					.valueOf(rootThrowable) : rootThrowable.getMessage());
			
			// 此类通讯包写入错误不作为失败返回
			if (retn.getErrorMsg().equals(
					"Got an error writing communication packets")) {
				retn.setErrorCode(0);
			}
		}
		return retn;
	}
	
	/**
	 * 单条方法处理
	 */
	private MRetn.Msg_Retn.Builder getReturn(Map<String, Object> paramMap,String methodName){
		// This local shadows the field, so the normal path never touches shared state and needs no
		// lock.
		GeneratedMessage.Builder requestMethodResult = null;
		//返回数据集合
		MRetn.Msg_Retn.Builder retn = MRetn.Msg_Retn.newBuilder();
		paramMap.remove("methodno");
		paramMap.remove("debug");
		try {
			// 调用方法
			MobileMethod mobileMethod = mobileMethodAnnoMap.get(methodName);
			if (mobileMethod == null)
				throw new SystemException("请求的接口:" + methodName + "在服务器端没有定义,请检查!");

			/*
			 * 当开启APPID校验的时候,检查该手机是否发送版本号
			 */
			String hasAppId = CoreConstants.getProperty("mobile.hasAppId");
			if ("true".equals(hasAppId)
					&& StringUtils.isBlank((String) paramMap.get("appid")))
				throw new MobException(MFrameEnumError.APPID_FAIL_ERROR);

			// 检查是否有设备编号
			if (StringUtils.isBlank((String) paramMap.get("deviceid"))) {
				throw new MobException(MFrameEnumError.DEVICE_FAIL_ERROR);
			}

			// 检查是否登录
			if (mobileMethod.isLogin()) {

				if (StringUtils.isBlank((String) paramMap.get("userid"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
				if (StringUtils.isBlank((String) paramMap.get("verify"))) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}

				String verifyMethod = CoreConstants
						.getProperty("mobile.verifyMethod");
				if (StringUtils.isBlank(verifyMethod))
					throw new SystemException(
							"未配置手机登录校验方法(mobile.verifyMethod),传入参数为appid,userid,verify,deviceid");
				String[] verifyMethodArray = verifyMethod.split("\\.");
				if (verifyMethodArray.length != 2)
					throw new SystemException(
							"手机登录校验方法(mobile.verifyMethod)格式不对,格式为:类名.方法名");

				// 调用业务逻辑层的检验接口实现登录检验判定
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", paramMap.get("appid"));
				params.put("userid", paramMap.get("userid"));
				params.put("verify", paramMap.get("verify"));
				params.put("deviceid", paramMap.get("deviceid"));

				boolean isVerify = (Boolean) ClassUtils.invokeMethod(
						verifyMethodArray[0], verifyMethodArray[1], params);
				if (!isVerify) {
					throw new MobException(MFrameEnumError.LOGIN_FAIL_ERROR);
				}
			}

			// 检查是否分页
			if (mobileMethod.isPage()) {
				if (StringUtils.isBlank((String) paramMap.get("page")))
					throw new MobException(MFrameEnumError.PAGE_PARAM1_ERROR);
				if (StringUtils.isBlank((String) paramMap.get("limit")))
					throw new MobException(MFrameEnumError.PAGE_PARAM2_ERROR);
			}

			requestMethodResult = requestMethod(methodName, mobileMethod, paramMap);
			retn.setErrorCode(0);
			retn.setErrorMsg("");
			// When respClz is GeneratedMessage itself, requestMethod returns null, so the reply
			// has code 0, no payload and no returnMethod.
			if (requestMethodResult != null) {
				retn.setRetnMessage(ByteString.copyFrom(ProtobufUtils
						.serialize(requestMethodResult)));
				retn.setReturnMethod(methodName);
			}
		} catch (Exception e) {

			Throwable rootThrowable = ExceptionUtils.getRootCause(e) == null ? e
					: ExceptionUtils.getRootCause(e);
			logger.error(rootThrowable.getMessage(), rootThrowable);
			if (rootThrowable instanceof MobException) {
				Integer errorCode = ((MobException) rootThrowable).getCode();
				retn.setErrorCode(errorCode == null ? 10000 : errorCode);
			} else {
				retn.setErrorCode(-1);
			}
			retn.setErrorMsg(rootThrowable.getMessage() == null ? String
					.valueOf(rootThrowable) : rootThrowable.getMessage());
			
			// 此类通讯包写入错误不作为失败返回
			if (retn.getErrorMsg().equals(
					"Got an error writing communication packets")) {
				retn.setErrorCode(0);
			}
		}
		return retn;
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// POST and GET share one handler, so parameters may come from either and the body is
		// always read.
		doGet(req, resp);
	}

	@Override
	public void destroy() {
		// Once cleared, any later lookup finds no method and reports the interface as undefined.
		mobileMethodMap.clear();
		mobileMethodAnnoMap.clear();
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, Object> getParam(HttpServletRequest request, MRequest.Msg_Request.Builder requestProtobuf, String methodName) throws Exception{
		// Query parameters go in first and protobuf posts second, so a post overrides a query
		// parameter of the same name: query userid=1 with post userid=2 gives "2". getParameter
		// keeps only the first value of a repeated parameter.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		for (Object paramName: request.getParameterMap().keySet())
		{
			if (StringUtils.isBlank((String)paramName))
				continue;
			
			String paramValue = request.getParameter((String)paramName);
			paramMap.put((String)paramName, paramValue);
		}
		
		try{
			for(int i=0; i < requestProtobuf.getPostsCount(); i++){
				paramMap.put(requestProtobuf.getPosts(i).getName(), requestProtobuf.getPosts(i).getValue());
			}
			
			// The request body is parsed into the class named by the annotation's reqClz and
			// stored as "requestProto"; an unknown methodno skips it, and a parse error is printed
			// while the keys already added are kept.
			if(requestProtobuf.getRequestMessage()!=null && requestProtobuf.getRequestMessage().size() >0 ){
				MobileMethod mobileMethod = mobileMethodAnnoMap.get(methodName);
				if (mobileMethod != null){
					Class clz = mobileMethod.reqClz();
					paramMap.put("requestProto", ProtobufUtils.deserialize(requestProtobuf.getRequestMessage(),clz));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// 获取手机信息
		MobileInfo mobileInfo = new MobileInfo((String) paramMap.get("userid"),
				(String) paramMap.get("deviceid"),
				(String) paramMap.get("appid"),
				(String) paramMap.get("areaCode"));
		paramMap.put("mobileInfo", mobileInfo);

		return paramMap;
	}
	
	@SuppressWarnings("unchecked")
	private GeneratedMessage.Builder requestMethod(String methodName, MobileMethod mobileMethod, Map<String, Object> paramMap) throws Exception{
		GeneratedMessage.Builder buildResult = null;
		
		// The call goes through ClassUtils by the declaring class's simple name and the method
		// name, passing the whole parameter map.
		Method method = mobileMethodMap.get(methodName);

		// 执行方法
		Object methodResult = ClassUtils.invokeMethod(
				method.getDeclaringClass().getSimpleName(), method.getName(),
				paramMap);

		// 对象转换
		if (mobileMethod.respClz() != GeneratedMessage.class) {
			if (methodResult != null) {
				if (methodResult instanceof GeneratedMessage.Builder)
					buildResult = (GeneratedMessage.Builder) methodResult;
				else
					buildResult = ProtobufUtils.deserialize(methodResult,
							(Class<GeneratedMessage>) mobileMethod.respClz());
			} else {
				Method responseNewmethod = mobileMethod.respClz()
						.getMethod("newBuilder");
				buildResult = (GeneratedMessage.Builder) responseNewmethod
						.invoke(mobileMethod.respClz());
			}
		} 
		return buildResult;
	}
}
