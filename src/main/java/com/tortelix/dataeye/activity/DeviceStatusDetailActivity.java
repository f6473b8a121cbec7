/*
 * Shows details for the one device whose serial is in HttpConfig.SN. onCreate binds the text views
 * and starts networkTask on a new thread, which makes two HttpUtil requests and posts both raw
 * responses in one Message to handler. The handler reads the first response, a JSON wrapper around
 * HTML fragments, into the measurement fields, then the second, a tab-separated list of serial and
 * status, to set the current state. Back returns to HorizontalMenuActivity with its device-status
 * entry selected.
 */
package com.tortelix.dataeye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.util.HttpUtil;

import org.json.JSONObject;

public class DeviceStatusDetailActivity extends Activity {
	private TextView deviceSNData;
	private TextView currentStateData;
	private TextView inverterErrorCodeData;
	private TextView DCVData;
	private TextView DCAData;
	private TextView ACVData;
	private TextView ACAData;
	private TextView outputPowerData;
	private TextView dailyGenerationData;
	private TextView grossGenerationData;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update the
	 * views that the background task cannot touch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String val1 = b.getString("value1");
			String val2 = b.getString("value2");
			Log.d("mylog", "请求结果为——>" + val1);
			Log.d("mylog", "请求结果为——>" + val2);
			// 如果请求成功,对其json进行解析，并填充数据
			try {
				// Each response is parsed in its own try block, so a malformed or null first
				// response is logged and the second is still parsed.
				JSONObject jo = new JSONObject(val1);
				boolean result_bool = jo.getBoolean("result_bool");
				String result_info = jo.getString("result_info");
				if (result_bool) {
					// Splitting on closing div tags gives one segment per element; for matching
					// segments the text after the first '>' is the value. Field choice goes by
					// pairs of indexes: i = 3 falls under i < 4 and fills DCV, i = 14 fills gross
					// generation, and i of 16 or more is ignored.
					String[] temps = result_info.split("</div>");
					for (int i = 0; i < temps.length; i++) {
						if (temps[i].contains("Dev_Detail_Content_SH")) {
							deviceSNData.setText(HttpConfig.SN);
							// Placeholder state; it stays only if the status list parsed below has
							// no line for this serial with status 1 or 0.
							currentStateData.setText(R.string.timeOut);
							if (i < 2) {
								// inverterErrorCode
								inverterErrorCodeData
										.setText(temps[i].substring(temps[i]
												.indexOf(">") + 1));
							} else if (i < 4) {
								// DCV
								DCVData.setText(temps[i].substring(temps[i]
										.indexOf(">") + 1));
							} else if (i < 6) {
								// DCA
								DCAData.setText(temps[i].substring(temps[i]
										.indexOf(">") + 1));
							} else if (i < 8) {
								// ACV
								ACVData.setText(temps[i].substring(temps[i]
										.indexOf(">") + 1));
							} else if (i < 10) {
								// ACA
								ACAData.setText(temps[i].substring(temps[i]
										.indexOf(">") + 1));
							} else if (i < 12) {
								// outputPower
								outputPowerData.setText(temps[i]
										.substring(temps[i].indexOf(">") + 1));
							} else if (i < 14) {
								// dailyGeneration
								dailyGenerationData.setText(temps[i]
										.substring(temps[i].indexOf(">") + 1));
							} else if (i < 16) {
								// grossGeneration
								grossGenerationData.setText(temps[i]
										.substring(temps[i].indexOf(">") + 1));
							}
						}
					}
				}// if
				else {
					showDialog(result_info + "\n");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 解析value2中的设备状态
			try {
				JSONObject jo = new JSONObject(val2);
				boolean result_bool = jo.getBoolean("result_bool");
				String result_info = jo.getString("result_info");
				if (result_bool) {
					// Each line is read as serial, tab, status, where 1 shows normal and 0 shows
					// error; a line without a tab throws on t[1] and ends parsing in the catch
					// below.
					String[] temps = result_info.split("\n");
					for (String temp : temps) {
						String[] t = temp.split("\t");
						for (int i = 0; i < t[1].length(); i++) {
							if (t[1].equals("1")) {
								if (HttpConfig.SN.equals(t[0])) {
									currentStateData.setText(R.string.normal);
								}
							} else if (t[1].equals("0")) {
								if (HttpConfig.SN.equals(t[0])) {
									currentStateData.setText(R.string.error);
								}
							}
						}
					}
				}// if 1
				else {
					showDialog(result_info + "\n");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Both HttpUtil calls do network I/O, so they run off the main thread; results return only
	 * through the Bundle keys value1 and value2.
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			// 在这里进行 http request.网络请求相关操作
			String value1 = new HttpUtil().deviceStatusDetailSingle(
					HttpConfig.SN, HttpConfig.login_id, HttpConfig.code);
			String value2 = new HttpUtil().deviceStatusDetailNormal(
					HttpConfig.login_id, HttpConfig.code);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value1", value1);
			data.putString("value2", value2);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicestatusdetail);

		// 初始化控件
		deviceSNData = (TextView) findViewById(R.id.deviceSNData);
		currentStateData = (TextView) findViewById(R.id.currentStateData);
		inverterErrorCodeData = (TextView) findViewById(R.id.inverterErrorCodeData);
		DCVData = (TextView) findViewById(R.id.DCVData);
		DCAData = (TextView) findViewById(R.id.DCAData);
		ACVData = (TextView) findViewById(R.id.ACVData);
		ACAData = (TextView) findViewById(R.id.ACAData);
		outputPowerData = (TextView) findViewById(R.id.outputPowerData);
		dailyGenerationData = (TextView) findViewById(R.id.dailyGenerationData);
		grossGenerationData = (TextView) findViewById(R.id.grossGenerationData);
		deviceSNData.setText(R.string.searching);

		// Started only after every view is bound, since the handler writes to all of them.
		new Thread(networkTask).start();
	}

	/**
	 * Modal that cannot be cancelled, showing result_info when result_bool is false; its one
	 * button only dismisses it.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(DeviceStatusDetailActivity.this,
					HorizontalMenuActivity.class);
			// The remark value DeviceStatus makes HorizontalMenuActivity start at menu index 1
			// instead of 0.
			myIntent.putExtra("remark", "DeviceStatus");
			startActivity(myIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
