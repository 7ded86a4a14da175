package com.brimeto.celltype;

/**
 * 客户端信息，请求头中使用
 */
public final class ClientInfo {

	/**
	 * 机器深度唯一编码
	 */
	public static String deviceId;

	/**
	 * 版本号
	 */
	public static String version;
}
