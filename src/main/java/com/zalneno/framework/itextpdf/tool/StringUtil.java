package com.zalneno.framework.itextpdf.tool;

/**
 * 字符串工具类
 * 
 * 
 * 
 */
class StringUtil {

	/**
	 * 过滤NULL，如为NULL、“null”或空白则返回空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String null2Str(String str) {
		if (isEmpty(str)) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * 
	 * @Title: null2Zero
	 * @Description: null、“null”或空字符串转换为0，其余去除首尾空白
	 * @param str
	 * @return
	 *
	 */
	public static String null2Zero(String str) {
		if (isNull(str)) {
			return "0";
		} else {
			return str.trim();
		}
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param sValue
	 * @return
	 */
	public static boolean isEmpty(String sValue) {
		if (isNull(sValue)) {
			return true;
		} else {
			return sValue.trim().equals("");
		}
	}

	/**
	 * 判断对象是否为NULL
	 * 
	 * @param oValue
	 * @return
	 */
	private static boolean isNull(Object oValue) {
		if (oValue == null || "null".equals(oValue)
				|| "".equals(oValue.toString())) {
			return true;
		} else {
			return false;
		}
	}

}
