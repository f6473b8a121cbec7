/*
 * Logs in on a background thread, then on the main thread either opens the menu or shows why the
 * login was refused. networkTask passes HttpUtil.login's raw reply string to handler in a Bundle
 * under "value". handler parses that string as JSON, branches on result_bool, and uses result_info
 * as the dialog text.
 */
package com.tortelix.dataeye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortelix.dataeye.R;
import com.tortelix.dataeye.util.HttpUtil;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	private EditText username;
	private EditText userpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		username = (EditText) findViewById(R.id.username);
		userpassword = (EditText) findViewById(R.id.userpassword);
		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts its own thread, since the network call can't run on the main
				// thread.
				new Thread(networkTask).start();//开启子线程访问网络
			}
		});
	}

	/** 网络访问子线程：登录 **/
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			String value = new HttpUtil().login(username.getText().toString(),
					userpassword.getText().toString());
			Message msg = new Message();
			Bundle data = new Bundle();
			// The reply is sent unparsed, so all JSON handling happens on the main thread, next to
			// the UI it drives.
			data.putString("value", value);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/** 主线程Handler：成功进入主菜单，失败弹出提示 **/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject jo = new JSONObject(val);
				if (jo.getBoolean("result_bool")) {
					startActivity(new Intent(LoginActivity.this, HorizontalMenuActivity.class));
					// Finishing the login screen keeps Back in the menu from returning here.
					finish();
				} else {
					showDialog(jo.getString("result_info") + "\n");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
