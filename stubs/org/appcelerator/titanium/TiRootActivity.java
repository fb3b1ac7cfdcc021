// Stand-in for the Titanium SDK's TiRootActivity (the SDK is served by no registry).
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollRuntime;

public class TiRootActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
	}

	/** Closing the root activity closes the app: the script runtime is disposed. */
	@Override
	protected void onDestroy() {
		KrollRuntime.getInstance().dispose();
		super.onDestroy();
	}
}
