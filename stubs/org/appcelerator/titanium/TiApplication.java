// Stand-in for the Titanium SDK's TiApplication (the SDK is served by no registry).
package org.appcelerator.titanium;

import android.app.Application;

public abstract class TiApplication extends Application {

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	public TiStylesheet getStylesheet() {
		return stylesheet;
	}

	/** Called once appInfo is set; the stand-in has nothing to do with it. */
	public void postAppInfo() {
	}

	/** Called at the end of the app's onCreate; the stand-in has nothing to do then. */
	public void postOnCreate() {
	}

	/** Asked by the root activity when it is created; each app brings its own check. */
	public abstract void verifyCustomModules(TiRootActivity rootActivity);
}
