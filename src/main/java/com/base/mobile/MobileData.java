/*
 * Builds, at Spring startup, a static registry of mobile interface methods keyed by controller
 * path plus method number. init scans every @Controller bean and takes its first RequestMapping
 * value as the path, defaulting to "/". It registers each MobileMethod-annotated method whose
 * methodno is not blank through putMobileMethod. Two maps share the same keys, one holding the
 * annotation and one the reflective Method. Lookups either take a finished key or build it with
 * addPath. The inited flag is set once the scan ends, whether it succeeded or failed.
 */
package com.base.mobile;

import com.base.core.UnScanInterface;
import com.base.exception.SystemException;
import com.base.mobile.server.annotation.MobileMethod;
import com.base.util.ClassUtils;
import com.base.util.SpringContextUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @desc 缓存基础手机接口
 */
@Service
public class MobileData implements UnScanInterface {

    private static Logger logger = Logger.getLogger(MobileData.class);

    /**
     * putMobileMethod writes this map and mobileMethodMap together, so both always hold the same
     * keys.
     */
    private static Map<String, MobileMethod> mobileMethodAnnoMap = new HashMap<String, MobileMethod>();

    private static Map<String, Method> mobileMethodMap = new HashMap<String, Method>();

    public static boolean inited = false;

    @PostConstruct
    public void init() {

        logger.info("===========================");
        logger.info("接口初始化");

        try {
            Map<String, Object> controllerClz = SpringContextUtil.getBeansWithAnnotation(Controller.class);
            if (controllerClz != null) {
                for (Object clzObj : controllerClz.values()) {
                    String path = "/";
                    RequestMapping requestMapping = clzObj.getClass().getAnnotation(RequestMapping.class);
                    if (requestMapping != null) {
                        // Only the first mapping value is used; an empty value array throws here
                        // and ends the scan through the catch below.
                        path = requestMapping.value()[0];
                    }
                    // 初始化手机接口缓存层,所有的都共用path
                    List<Method> methodList = ClassUtils.getClassMethodByAnnotation(clzObj.getClass(),
                            MobileMethod.class);
                    for (Method method : methodList) {
                        MobileMethod methodAnno = method.getAnnotation(MobileMethod.class);
                        String methodName = methodAnno.methodno();
                        if (StringUtils.isBlank(methodName)) {
                            continue;
                        }
                        putMobileMethod(path, methodName, methodAnno, method);
                    }
                }
            }

            logger.info("接口初始化成功");
            logger.info("===========================");
        } catch (Exception e) {
            logger.info("接口初始化失败");
            logger.info("===========================");
            e.printStackTrace();
        }

        inited = true;
    }

    public static void putMobileMethod(String path, String key, MobileMethod mobileMethod, Method method) {
        key = addPath(path, key);
        // The check runs on the normalized key, so path "api" and path "/api/" with the same
        // number collide.
        if (mobileMethodAnnoMap.containsKey(key)) {
            throw new SystemException("手机接口:" + key + "有重复定义,请检查代码!");
        }
        mobileMethodAnnoMap.put(key, mobileMethod);
        mobileMethodMap.put(key, method);
    }

    public static MobileMethod getMobileMethod(String key) {
        return mobileMethodAnnoMap.get(key);
    }

    public static MobileMethod getMobileMethod(String path, String key) {
        key = addPath(path, key);
        return mobileMethodAnnoMap.get(key);
    }

    public static Method getMethod(String key) {
        return mobileMethodMap.get(key);
    }

    public static Method getMethod(String path, String key) {
        key = addPath(path, key);
        return mobileMethodMap.get(key);
    }

    /**
     * Forces the path to start and end with "/". Path "user" with key "101" becomes "/user/101",
     * and a blank path gives "/101".
     */
    private static String addPath(String path, String key) {
        if (StringUtils.isBlank(path)) {
            path = "/";
        }
        if (path.indexOf("/") != 0) {
            path = "/" + path;
        }
        if (path.lastIndexOf("/") != path.length() - 1) {
            path += "/";
        }
        return path + key;
    }

    /**
     * The key set is a live view backed by mobileMethodMap, so later registrations appear in it.
     */
    public static Set<String> getMethodNames() {
        return mobileMethodMap.keySet();
    }

}
