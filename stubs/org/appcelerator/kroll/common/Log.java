// Stand-in for the Titanium SDK's Log (the SDK is served by no registry): hands on to android.util.Log.
package org.appcelerator.kroll.common;

public class Log {

	public static void d(String tag, String msg, String mode) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		android.util.Log.e(tag, msg, t);
	}
}
