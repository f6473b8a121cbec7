/*
 * Holds one device's name, group and status as plain strings, with no checks on their values.
 */
package com.tortelix.dataeye.model;

/**
 * 设备：名称 + 分组 + 状态
 */
public class Device {
	private String name;
	private String group;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
