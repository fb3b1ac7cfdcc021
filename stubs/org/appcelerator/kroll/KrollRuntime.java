// Stand-in for the Titanium SDK's KrollRuntime (the SDK is served by no registry).
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime {

	private static KrollRuntime instance;

	/** Keeps the app's runtime and starts it. */
	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
		runtime.doInit();
	}

	public static KrollRuntime getInstance() {
		return instance;
	}

	protected abstract void doInit();

	public abstract void dispose();
}
