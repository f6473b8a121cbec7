/*
 * Hosts the app's top-level screens in a HorizontalMenuView built from three MenuItem entries,
 * each pairing a localized title with an Intent for the system status, device status or settings
 * activity. onCreate reads the screen size and the optional remark extra to pick the starting
 * entry, and the view fills the window. Orientation changes are passed on to the view, and the
 * back key needs two presses within two seconds to finish the activity.
 */
package com.tortelix.dataeye.activity;

import android.app.ActionBar;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortelix.dataeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HorizontalMenuActivity extends ActivityGroup {

	private HorizontalMenuView horizontalMenuView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		String name = getIntent().getStringExtra("remark");
		menuItems.add(new MenuItem(this.getResources().getString(
				R.string.SystemStatus), new Intent(this,
				SystemStatusActivity.class)));
		menuItems.add(new MenuItem(this.getResources().getString(
				R.string.DeviceStatus), new Intent(this,
				DeviceStatusActivity.class)));
		menuItems.add(new MenuItem(this.getResources().getString(
				R.string.Setting), new Intent(this,
				SettingActivity.class)));
		// The index passed here is a position in menuItems. The order of the add calls above must
		// keep DeviceStatus at index 1.
		if (name != null && name.equals("DeviceStatus")) {
			horizontalMenuView = new HorizontalMenuView(this, width, height,
					menuItems, 1);
		} else {
			horizontalMenuView = new HorizontalMenuView(this, width, height,
					menuItems, 0);
		}
		horizontalMenuView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(horizontalMenuView);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (horizontalMenuView != null) {
			horizontalMenuView.changeOrientation();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	/**
	 * Static and volatile because the Timer thread clears it while the main thread reads it on the
	 * next back press.
	 */
	private static volatile boolean isExit = false;

	/**
	 * The first press sets the flag, shows a toast and schedules a reset after 2000 ms; a second
	 * press before the reset finishes the activity.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
			// 利用Timer在两秒后重置退出状态
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					// Cancelling inside the task ends the Timer's thread after its single run.
					timer.cancel();
				}
			}, 2000);
		} else {
			finish();
		}
	}
}
