/*
 * Pairs a menu title with the Intent to start when that entry is chosen; both are fixed at
 * construction.
 */
package com.tortelix.dataeye.activity;

import android.content.Intent;

/**
 * 菜单项：标题 + 点击后在内容区启动的 Intent
 */
public class MenuItem {
	private String title;
	private Intent intent;

	public MenuItem(String title, Intent intent) {
		this.title = title;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public Intent getIntent() {
		return intent;
	}
}
