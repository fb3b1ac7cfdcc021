/*
 * Robolectric tests that starting the app's activity boots the app. App info and stylesheet must
 * be set, and the runtime must be a V8Runtime with exactly four external modules, each with module
 * info registered under its own id. Bundled scripts must be readable through the installed asset
 * filter, which gives null for paths it does not serve.
 */
package com.taltara.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.ITiAppInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsTheAppFromTheManifest() {
		TaltaraActivity activity = Robolectric.buildActivity(TaltaraActivity.class).setup().get();
		TaltaraApplication app = (TaltaraApplication) activity.getApplication();

		ITiAppInfo info = app.getAppInfo();
		assertTrue(info instanceof TaltaraAppInfo);
		assertEquals("com.taltara.www", info.getId());
		assertEquals("Taltara", info.getName());
		assertEquals("0.9", info.getVersion());
		assertEquals("production", info.getDeployType());

		// The cast is itself a check, since any other KrollRuntime subclass makes it throw
		// ClassCastException.
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		Set<String> ids = Set.of("ti.paint", "bencoding.pdf", "ti.barcode", "ti.certificatestore");
		// Set equality demands exactly these four ids, no more and no fewer.
		assertEquals(ids, runtime.getExternalModules().keySet());
		assertTrue(app.getStylesheet() instanceof ApplicationStylesheet);
		for (String id : ids) {
			assertEquals(id, KrollModule.getCustomModuleInfo(id).getId());
		}
		assertEquals("PDF", KrollModule.getCustomModuleInfo("bencoding.pdf").getName());
	}

	@Test
	public void readsBundledScriptsThroughTheInstalledFilter() {
		Robolectric.buildActivity(TaltaraActivity.class).setup();

		// readAsset goes through the AssetCrypt installed during startup, so the activity is set
		// up first; 432 is the expected length of app.js as read.
		assertEquals(432, KrollAssetHelper.readAsset("app.js").length());
		assertNull(KrollAssetHelper.readAsset("alloy/cfg.js"));
		assertNull(KrollAssetHelper.readAsset("no/such.js"));
		// A null path gives null rather than throwing.
		assertNull(KrollAssetHelper.readAsset(null));
	}
}
