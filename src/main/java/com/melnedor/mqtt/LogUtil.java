package com.melnedor.mqtt;

/**
 * 日志输出工具类
 *
 */
public class LogUtil {
    /**
     * 根据class name生成log tag
     * 
     * @param cls 类
     * @return 返回ZKCM_ + 类名的log tag
     */
    public static String makeLogTag(Class<?> cls) {
        return "ZKCM_" + cls.getSimpleName();
    }
}
