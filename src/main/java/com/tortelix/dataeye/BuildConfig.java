package com.tortelix.dataeye;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
