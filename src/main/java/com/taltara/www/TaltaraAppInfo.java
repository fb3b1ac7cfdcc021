/*
 * Gives the Titanium runtime fixed application metadata through ITiAppInfo: every getter returns a
 * constant, and the constructor ignores its application argument.
 */
package com.taltara.www;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/*
 * Application information from the app's tiapp.xml settings.
 */
public final class TaltaraAppInfo implements ITiAppInfo {
	private static final String LCAT = "AppInfo";

	public TaltaraAppInfo(TiApplication app) {
	}
	
	/**
	 * Constant deploy type, so every build of this class reports the same value.
	 */
	public String getDeployType() {
		return "production";
	}

	public String getId() {
		return "com.taltara.www";
	}

	public String getName() {
		return "Taltara";
	}

	public String getVersion() {
		return "0.9";
	}

	public String getPublisher() {
		return "Sample Publisher";
	}

	public String getUrl() {
		return "http://www.sample-publisher.example/support.php";
	}

	public String getCopyright() {
		return "2014 by Sample Publisher";
	}

	public String getDescription() {
		return "not specified";
	}

	public String getIcon() {
		return "appicon.png";
	}

	/**
	 * Analytics are always reported as enabled.
	 */
	public boolean isAnalyticsEnabled() {
		return true;
	}

	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}

	/**
	 * Window flags: the app is never fullscreen, and the navigation bar is never hidden.
	 */
	public boolean isFullscreen() {
		return false;
	}

	public boolean isNavBarHidden() {
		return false;
	}
}
