/*
 * Android application class that starts the Titanium JavaScript runtime. onCreate first runs the
 * base setup and publishes the app metadata, then installs the asset crypt helper. Next it builds
 * a V8 runtime, registers four external modules by id with their bootstrap classes, and
 * initializes the runtime. After that it sets the stylesheet, runs postOnCreate, calls the PDF
 * module's startup hook and records descriptive metadata for each module.
 */
package com.taltara.www;

import bencoding.pdf.PdfBootstrap;
import bencoding.pdf.PdfModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.barcode.BarcodeBootstrap;
import ti.certificatestore.CertificatestoreBootstrap;
import ti.paint.PaintBootstrap;

public final class TaltaraApplication extends TiApplication {

	private static final String TAG = "TaltaraApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		// appInfo must be assigned before postAppInfo publishes it.
		appInfo = new TaltaraAppInfo(this);
		postAppInfo();

		// Installed before KrollRuntime.init, so the helper is already in place when the runtime
		// starts.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

		V8Runtime krollRuntime = new V8Runtime();
		// Each module id is paired with the bootstrap class the runtime uses for it; bencoding.pdf
		// uses PdfBootstrap, whose bootstrap runs native code. All four are added before init
		// passes the runtime on.
		krollRuntime.addExternalModule("ti.paint", PaintBootstrap.class);
		krollRuntime.addExternalModule("bencoding.pdf", PdfBootstrap.class);
		krollRuntime.addExternalModule("ti.barcode", BarcodeBootstrap.class);
		krollRuntime.addExternalModule("ti.certificatestore", CertificatestoreBootstrap.class);
		KrollRuntime.init(this, krollRuntime);

		stylesheet = new ApplicationStylesheet();
		postOnCreate();
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("paint", "ti.paint", "de06ebe1-4ab9-44da-85e4-7409b24190eb", "2.0.2", "Provides a paint surface user interface view.", "Alex Author", "Appcelerator Commercial License", "Copyright (c) 2010-2011 by Appcelerator, Inc."));
		PdfModule.onAppCreate( this );
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("PDF", "bencoding.pdf", "5ed53a4a-64a5-49b6-9ec7-6e0e1e5215c0", "0.1", "Module to make working with PDFs in Titanium easier", "Sam Developer", "See attached license file", "Copyright (c) 2013 by Sam Developer"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("barcode", "ti.barcode", "fe2e658e-0eaf-44a6-b6d1-c074d6b986a3", "2.3.4", "Lets you process 1D/2D barcodes.", "Chris Coder & Pat Builder", "Apache License, Version 2.0", "Copyright (c) 2010-2013 by Appcelerator, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("certificatestore", "ti.certificatestore", "4114459b-cd9a-46d8-942b-6b3fb325f706", "1.0.0", "A certificate store that can be used with HTTPClient in Titanium.", "Jordan Maker", "Apache License, Version 2.0", "Copyright (c) 2010-2012 by Appcelerator, Inc."));
	}

	/**
	 * Left empty, so no custom-module check runs for the root activity.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
