/*
 * Holds process-wide static state for the request helpers: the base URL, the login id and code
 * stored after a successful login, and the curve parameters that the curve request reads when it
 * builds its URL.
 */
package com.tortelix.dataeye.config;

public class HttpConfig {
	//访问地址（系统属性 dataeye.ip / dataeye.port 可改，如指向本机的模拟服务器）
	public static final String FIRST="http://";
	/**
	 * The system properties are read once, when the class loads, so changing them later has no
	 * effect on requests.
	 */
	public static final String IP=System.getProperty("dataeye.ip", "wireless.example");
	public static final String PORT=System.getProperty("dataeye.port", "80");
	public static final String SERVICE_NAME="";
	
	
	//服务器地址
	public static String getPath(){            //call this method to get the request path which includes the IP and PORT	
		// With PORT 80 the result ends in ":80//", so each endpoint path is appended after a
		// double slash.
		return (FIRST + IP  + ":" + PORT + SERVICE_NAME + "/" + "/");
	}

	// 登录部分
	public static String login_id = null;
	public static String code = null;  
	
	// 曲线参数部分
	public static String SN = null; 
	public static String TYPE = null;
	public static String STTIME = null; 
	public static String EDTIME = null;  
	public static String DEV1 = null;  //  如：29,30,31
	public static int CHANNEL ; //设备通道数
	
	
	// 仪器状态：当前查看哪一种数据
	public static int  currentStateData = -1 ;  
	
	
	
	private HttpConfig(){}
}
