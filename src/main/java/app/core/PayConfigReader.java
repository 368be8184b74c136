package app.core;

import app.device.DebugLog;
import app.device.LogManager;

/**
 * 支付配置读取
 * - 通过反射读取配置类中的静态字段
 */
public class PayConfigReader {
    // 配置类的全限定名
    public static String configClassName = "";
    // 缓存反射的 Class 对象，避免重复查找
    public static Class<?> cachedConfigClass;
    // 支付常量类的全限定名
    public static String payConstantClassName = "com.pay.PayConstant";
    // 缓存支付常量类的 Class 对象，避免重复查找
    public static Class<?> cachedPayClass;

    /**
     * 读取 Boolean 类型的配置项
     * @param fieldName 字段名
     * @param defaultValue 读取失败时的默认值
     * @return 配置值或默认值
     */
    public static boolean getBoolean(String fieldName, boolean defaultValue) {
        try {
            if (cachedConfigClass == null) {
                cachedConfigClass = Class.forName(configClassName);
            }
            return (Boolean) cachedConfigClass.getField(fieldName).get(cachedConfigClass);
        } catch (Exception e) {
            DebugLog.print("" + fieldName + "");
        }
        return defaultValue;
    }

    /**
     * 读取 String 类型的配置项
     * @param fieldName 字段名
     * @param defaultValue 读取失败时的默认值
     * @return 配置值或默认值
     */
    public static String getString(String fieldName, String defaultValue) {
        try {
            if (cachedConfigClass == null) {
                cachedConfigClass = Class.forName(configClassName);
            }
            return (String) cachedConfigClass.getField(fieldName).get(cachedConfigClass);
        } catch (Exception e) {
            DebugLog.print("" + fieldName + "");
        }
        return defaultValue;
    }

    /**
     * 读取 Int 类型的配置项
     * @param fieldName 字段名
     * @param defaultValue 读取失败时的默认值
     * @return 配置值或默认值
     */
    public static int getInt(String fieldName, int defaultValue) {
        try {
            if (cachedConfigClass == null) {
                cachedConfigClass = Class.forName(configClassName);
            }
            return (Integer) cachedConfigClass.getField(fieldName).get(cachedConfigClass);
        } catch (Exception e) {
            DebugLog.debug(PayConfigReader.class.getName(), "" + fieldName + "");
        }
        return defaultValue;
    }

    /**
     * 读取支付常量类中的字符串字段
     * 读取失败时输出警告并返回 channelName
     * @param fieldName 字段名
     * @param point 未使用
     * @param channelName 渠道名
     * @return 配置值或渠道名
     */
    public static String getStringOrWarn(String fieldName, String point, String channelName) {
        try {
            if (cachedPayClass == null) {
                cachedPayClass = Class.forName(payConstantClassName);
            }
            return (String) cachedPayClass.getField(fieldName).get(cachedPayClass);
        } catch (Exception exception) {
            String message = "警告，PayConstant不存在" + channelName + "" + "变量，此包不能发布！！！";
            LogManager.getInstance().log(message);
            DebugLog.print(message);
        }
        return channelName;
    }
}
