/*
 * Wraps each server endpoint as a blocking form POST sent through a new DefaultHttpClient, and
 * reports the outcome as result_bool plus result_info, either in a returned JSON string or in the
 * caller's Bundle. login must succeed first, since it stores the id and code that callers pass
 * back as LOGIN_USER_ID and LOGIN_QUICK_CODE. The two Bundle methods also hand the reply text to
 * DeviceUtil, which refreshes its shared static maps. deviceCurves and deviceStatusDetailSingle
 * take URL values from HttpConfig fields that must be set beforehand. Every failure, whether
 * thrown or a non-200 status, is reported with the same network-error message.
 */
package com.tortelix.dataeye.util;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tortelix.dataeye.config.HttpConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * 系统登陆接口
	 * 返回参数
	 * -true 登陆成功 -false 登陆失败
	 * 失败因素一为用户密码有误，失败因素二为网络连接问题，失败因素三为服务器问题
	 * @param txtLoginName 用户名
	 * @param txtLoginPwd 密码
	 * @return JSON: result_bool result_info
	 */
	
	public String login(String txtLoginName, String txtLoginPwd) {
		JSONObject jo = new JSONObject();		
		String urlStr = HttpConfig.getPath() + "system/ClientLogin.aspx";  //url
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();   
		params.add(new BasicNameValuePair("txtLoginName", txtLoginName));
		params.add(new BasicNameValuePair("txtLoginPwd", txtLoginPwd));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			// Any status other than 200 is reported as a network error, the same way as a thrown
			// exception.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				// An empty or missing body counts as a failed login rather than as a credential
				// error.
				if(result_str == null || "".equals(result_str)){
					jo.put("result_bool", false);
					jo.put("result_info", "服务器没有返回正确的信息\n");
				}else {					
					// Only a prefix check is made; the text after OK is read for the code below.
					boolean result_bool = result_str.startsWith("OK"); // OK
					jo.put("result_bool", result_bool);
					if(result_bool) {	
						HttpConfig.login_id = txtLoginName;
						// The code is everything after the first "Code:"; for example "OK
						// Code:ab12" gives indexOf 3, start 8, code "ab12". Without "Code:",
						// indexOf is -1, so the code starts at index 4.
						HttpConfig.code = result_str.substring(result_str.indexOf("Code:") + 5, result_str.length() );								
						jo.put("result_info", "登陆成功！\n");
					}else {
						jo.put("result_info", "用户名或者密码错误，请检查后重新登录！\n");
					}
				}
			}else{
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			// JSONObject.put declares the checked JSONException, so the fallback writes need their
			// own try.
			try {
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		// The result is always a JSON object holding both keys, whichever path was taken.
		return jo.toString();
	}
	
	
	
	/**
	 * ①系统状态详细接口
	 * @param LOGIN_USER_ID  
	 * @param LOGIN_QUICK_CODE
	 * @return JSON: result_bool result_info
	 */
	public String systemStatusDetail(String LOGIN_USER_ID, String LOGIN_QUICK_CODE){
		JSONObject jo = new JSONObject();
		// Only the user id is URL-encoded; the quick code is appended as is, so it must already be
		// URL-safe.
		String urlStr = HttpConfig.getPath() + "MONITOR/SystemStatusDetail.aspx?LOGIN_USER_ID=" + 
				Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();    
		try {
			// The form body is empty; all parameters travel in the query string.
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "请求结果为——>" +result_str);
				// Any 200 reply counts as success, and its raw text is passed on unparsed as
				// result_info.
				jo.put("result_bool", true);
				jo.put("result_info", result_str);																	
			}else{
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			try {
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		return jo.toString();
	}

	public String deviceStatusDetailNormal(String LOGIN_USER_ID, String LOGIN_QUICK_CODE){
		JSONObject jo = new JSONObject();
		// Sends the same TYPE=0 request as deviceStatusNormal, but returns the raw text instead of
		// filling DeviceUtil.nowDevices.
		String urlStr = HttpConfig.getPath() + "MONITOR/DeviceStatusDetail.aspx?TYPE=0&LOGIN_USER_ID=" + 
		Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();   
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "DetailNormal请求结果为——>\n" + result_str);		
				jo.put("result_bool", true);
				jo.put("result_info", result_str);							
			}else{
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			try {
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
			e.printStackTrace();
		}
		return jo.toString();
	}

	/**
	 * ②单机状态详细
	 * @param SN
	 * @param LOGIN_USER_ID
	 * @param LOGIN_QUICK_CODE
	 * @return JSON: result_bool result_info
	 */
	public String deviceStatusDetailSingle(String SN, String LOGIN_USER_ID, String LOGIN_QUICK_CODE){
		JSONObject jo = new JSONObject();
		// The URL takes HttpConfig.SN, not the SN argument, which only goes into the form body; a
		// null HttpConfig.SN is joined in as the text null.
		String urlStr = HttpConfig.getPath() + "MONITOR/DeviceStatusDetail.aspx?SN=" + HttpConfig.SN + "&LOGIN_USER_ID=" +
		Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("SN", SN));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "请求结果为——>\n" + result_str);
				jo.put("result_bool", true);
				jo.put("result_info", result_str);
			}else{          
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			}
			
		} catch (Exception e) {	
			try {
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		return jo.toString();
	}
	
	/**
	 * ③全部单机状态接口
	 * @param LOGIN_USER_ID
	 * @param LOGIN_QUICK_CODE
	 * @return Bundle: result_bool result_info
	 */
	public Bundle deviceStatusDetailAll(String LOGIN_USER_ID, String LOGIN_QUICK_CODE, Bundle bundle){
		// TYPE=1 is the variant whose reply is parsed as name and group lines.
		String urlStr = HttpConfig.getPath() + "MONITOR/DeviceStatusDetail.aspx?TYPE=1&LOGIN_USER_ID=" + 
		Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();    
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "All请求结果为——>\n" + result_str); 
				// 解析带格式的字符串
				DeviceUtil.parseAllDevicesData(result_str);
				// parseAllDevicesData catches its own errors, so a 200 reply reports success here
				// even when the text could not be parsed.
				bundle.putBoolean("result_bool", true);
				bundle.putString("result_info", "成功");
			}else{   
				// 网络连接不通
				bundle.putBoolean("result_bool", false);
				bundle.putString("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			try {
				bundle.putBoolean("result_bool", false);
				bundle.putString("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}		
			e.printStackTrace();
		}
		// Returns the same Bundle instance it was given, filled in place.
		return bundle;
	}
	
	/**
	 * ③正常单机状态接口
	 * @param LOGIN_USER_ID
	 * @param LOGIN_QUICK_CODE
	 * @return Bundle: result_bool result_info
	 */
	public Bundle deviceStatusNormal(String LOGIN_USER_ID, String LOGIN_QUICK_CODE, Bundle bundle){
		String urlStr = HttpConfig.getPath() + "MONITOR/DeviceStatusDetail.aspx?TYPE=0&LOGIN_USER_ID=" + 
		Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();    
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 		//  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "normal请求结果为——>\n" + result_str);
			
				// Replaces DeviceUtil.nowDevices with name-to-status pairs; as in the All variant,
				// parse problems leave result_bool true.
				DeviceUtil.parseDevicesStatusData(result_str);
				
				bundle.putBoolean("result_bool", true);
				bundle.putString("result_info", "成功");
			}else{   
				bundle.putBoolean("result_bool", false);
				bundle.putString("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			try {
				bundle.putBoolean("result_bool", false);
				bundle.putString("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		return bundle;
	}
	
	/**
	 * ④曲线接口
	 * 请求地址中的参数取自 HttpConfig
	 * @param CHANNEL 通道数
	 * @param STTIME 开始时间
	 * @param EDTIME 结束时间
	 * @param DEV1 设备编号
	 * @param LOGIN_USER_ID
	 * @param LOGIN_QUICK_CODE
	 * @return JSON: result_bool result_info
	 */
	public String deviceCurves(String STTIME, String EDTIME, int CHANNEL, String DEV1, String LOGIN_USER_ID, String LOGIN_QUICK_CODE){
		JSONObject jo = new JSONObject();
		// The STTIME, EDTIME, CHANNEL and DEV1 arguments are not read; all four come from
		// HttpConfig. Only the times and the user id are URL-encoded, so a DEV1 such as 29,30,31
		// and the quick code go in raw.
		String urlStr = HttpConfig.getPath() + "CURVE/CurveDataDetail.aspx?CHANNEL=" + HttpConfig.CHANNEL + "&STTIME=" + Uri.encode(HttpConfig.STTIME) + "&EDTIME=" + 
			Uri.encode(HttpConfig.EDTIME) + "&DEV1=" + HttpConfig.DEV1 + "&LOGIN_USER_ID=" +Uri.encode(LOGIN_USER_ID) + "&LOGIN_QUICK_CODE=" + LOGIN_QUICK_CODE;
		HttpPost httpPost = new HttpPost(urlStr);
		// 设置参数
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();    // 不是NameValuePair类
		params.add(new BasicNameValuePair("CHANNEL", Integer.toString(HttpConfig.CHANNEL))); 
		// The same four values are also sent in the form body. String.valueOf turns a null STTIME
		// into the text null, while a null EDTIME or DEV1 is passed on as null.
		params.add(new BasicNameValuePair("STTIME", String.valueOf(HttpConfig.STTIME)));   
		params.add(new BasicNameValuePair("EDTIME", HttpConfig.EDTIME)); 
		params.add(new BasicNameValuePair("DEV1", HttpConfig.DEV1));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { //  返回200
				String result_str = EntityUtils.toString(httpResponse.getEntity());
				Log.d("mylog", "请求结果为——>" +result_str);
				// 不记录登录码
				Log.d("mylog", "请求结果为——>" +urlStr.substring(0, urlStr.indexOf("&LOGIN_QUICK_CODE=")));
				jo.put("result_bool", true);
				jo.put("result_info", result_str);
			}else{
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			}
		} catch (Exception e) {	
			try {
				jo.put("result_bool", false);
				jo.put("result_info", "网络连接错误，请检查后重新登录！\n");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		return jo.toString();	
	}
	
}
