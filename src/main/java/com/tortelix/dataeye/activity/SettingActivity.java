/*
 * Offers a settings list with a single entry, logout, which is confirmed in a dialog. Yes clears
 * the session held in HttpConfig, starts the login screen and finishes the hosting menu activity.
 * No has a null listener, so the dialog just closes.
 */
package com.tortelix.dataeye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;

public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.Logout) }));
		// The list has one row, so any tap means logout and the position is not checked.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				confirmLogout();
			}
		});
	}

	/** 确认注销：是则清除登录信息并回到登录界面，关闭主菜单；否则不变 **/
	private void confirmLogout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompting).setMessage(R.string.ConfirmToLogout)
				.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Both session fields are cleared before the login screen starts, so that
						// screen begins with no session.
						HttpConfig.login_id = null;
						HttpConfig.code = null;
						startActivity(new Intent(SettingActivity.this, LoginActivity.class));
						// getParent() is the menu host this screen runs in. It is finished so that
						// Back from the login screen doesn't lead back to the menu.
						getParent().finish();
					}
				}).setNegativeButton(R.string.No, null);
		builder.create().show();
	}
}
