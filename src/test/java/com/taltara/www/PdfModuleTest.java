/*
 * Drives the bencoding.pdf module from script on the Rhino runtime started by the app's activity.
 * require() returns one cached module object backed by PdfModule. Both createConverters() and new
 * Converters() yield ConvertersProxy objects on ConvertersProxyPrototype's shared prototype, and
 * the Converters binding is a stable function. Destroying the activity disposes the runtime and
 * empties both prototypes' shared slots.
 */
package com.taltara.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bencoding.pdf.ConvertersProxy;
import bencoding.pdf.ConvertersProxyPrototype;
import bencoding.pdf.PdfModule;
import bencoding.pdf.PdfModulePrototype;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.RhinoException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PdfModuleTest {

	/**
	 * Kept so a test can destroy the activity later; startApp gives each test a fresh one.
	 */
	private ActivityController<TaltaraActivity> app;
	private RhinoRuntime runtime;

	@Before
	public void startApp() {
		app = Robolectric.buildActivity(TaltaraActivity.class).setup();
		runtime = (RhinoRuntime) KrollRuntime.getInstance();
	}

	@Test
	public void scriptLoadsTheModuleAndMakesConverters() {
		Proxy pdf = (Proxy) runtime.evalString("var pdf = require('bencoding.pdf'); pdf");
		assertTrue(pdf.getProxy() instanceof PdfModule);
		// A second require must return the identical cached object, not a new one.
		assertSame(pdf, runtime.evalString("require('bencoding.pdf')"));

		Proxy made = (Proxy) runtime.evalString("pdf.createConverters()");
		Proxy constructed = (Proxy) runtime.evalString("new pdf.Converters()");
		assertTrue(made.getProxy() instanceof ConvertersProxy);
		assertTrue(constructed.getProxy() instanceof ConvertersProxy);
		assertSame(ConvertersProxyPrototype.getProxyPrototype(), made.getPrototype());

		try {
			// An unregistered id makes require throw a script error, which reaches Java as
			// RhinoException.
			runtime.evalString("require('no.such.module')");
			fail();
		} catch (RhinoException expected) {
		}
	}

	@Test
	public void convertersBindingIsCachedAndOnlyAProxyReplacesIt() {
		runtime.evalString("var pdf = require('bencoding.pdf'); var c = pdf.createConverters();");
		assertEquals(true, runtime.evalString("pdf.Converters === pdf.Converters"));
		assertEquals(true, runtime.evalString("typeof pdf.Converters === 'function'"));

		assertEquals(true, runtime.evalString("pdf.Converters = c; pdf.Converters === c"));
		// Any other value is an own property, which a later proxy (going to the cache) does not replace.
		assertEquals(true, runtime.evalString("pdf.Converters = 5; pdf.Converters === 5"));
		assertEquals(true, runtime.evalString("pdf.Converters = c; pdf.Converters === 5"));
	}

	@Test
	public void closingTheAppDisposesThePrototypes() {
		runtime.evalString("require('bencoding.pdf').createConverters()");
		// destroy() runs the root activity's onDestroy, which disposes the runtime and with it
		// every used prototype class's shared slot.
		app.destroy();

		assertNull(PdfModulePrototype.getProxyPrototype());
		assertNull(ConvertersProxyPrototype.getProxyPrototype());
		// Once the slot is empty, the next instance constructed takes it again.
		ConvertersProxyPrototype next = new ConvertersProxyPrototype();
		assertSame(next, ConvertersProxyPrototype.getProxyPrototype());
	}
}
