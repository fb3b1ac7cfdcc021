/*
 * Checks end to end that a script can turn an image into a PDF. A 30x20 bitmap is encoded as PNG
 * and as JPEG and placed in the Rhino global scope as image. Each is passed to convertImageToPDF
 * from script, and the returned blob is parsed with PDFBox to confirm one 30x20 page holding a
 * 30x20 image. Calling the method with no argument must raise the argument-count script error.
 */
package com.taltara.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.TiBlob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertImageTest {

	@Test
	public void scriptConvertsPngAndJpegToAOnePagePdf() throws Exception {
		Robolectric.buildActivity(TaltaraActivity.class).setup();
		RhinoRuntime runtime = (RhinoRuntime) KrollRuntime.getInstance();
		// Width and height differ, so a swapped width and height would fail the page and image
		// size checks.
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		bitmap.setPixel(0, 0, Color.BLUE);

		for (Bitmap.CompressFormat format : new Bitmap.CompressFormat[] { Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.JPEG }) {
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			// Quality 90 affects only JPEG; the mime type comes from the format name, giving
			// image/png and image/jpeg.
			bitmap.compress(format, 90, image);
			putInScope(TiBlob.blobFromData(image.toByteArray(), "image/" + format.name().toLowerCase()));

			// The script returns a wrapped Java object, and Context.jsToJava unwraps it back to
			// the TiBlob.
			TiBlob pdf = (TiBlob) Context.jsToJava(runtime.evalString(
				"require('bencoding.pdf').createConverters().convertImageToPDF(image)"), TiBlob.class);
			assertEquals("application/pdf", pdf.getMimeType());
			assertEquals("%PDF", new String(pdf.getBytes(), 0, 4, StandardCharsets.US_ASCII));
			try (PDDocument document = PDDocument.load(pdf.getBytes())) {
				assertEquals(1, document.getNumberOfPages());
				PDPage page = document.getPage(0);
				// A delta of 0 demands an exact match, one point per pixel.
				assertEquals(30, page.getMediaBox().getWidth(), 0);
				assertEquals(20, page.getMediaBox().getHeight(), 0);
				// Only one image is drawn on the page, so the first XObject name in its resources
				// is the embedded bitmap.
				COSName name = page.getResources().getXObjectNames().iterator().next();
				PDImageXObject drawn = (PDImageXObject) page.getResources().getXObject(name);
				assertEquals(30, drawn.getWidth());
				assertEquals(20, drawn.getHeight());
			}
		}

		try {
			runtime.evalString("require('bencoding.pdf').createConverters().convertImageToPDF()");
			fail();
		} catch (RhinoException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(
				"convertImageToPDF: Invalid number of arguments. Expected 1 but got 0"));
		}
	}

	/**
	 * Context.javaToJS wraps the blob for scripts and needs an entered Context; exit in finally
	 * keeps enter and exit balanced if putProperty throws.
	 */
	private static void putInScope(TiBlob blob) {
		Scriptable scope = RhinoRuntime.getGlobalScope();
		Context.enter();
		try {
			ScriptableObject.putProperty(scope, "image", Context.javaToJS(blob, scope));
		} finally {
			Context.exit();
		}
	}
}
