/*
 * Turns an image blob into a PDF blob. The bytes are decoded to an Android Bitmap and embedded
 * losslessly in a new PDFBox document. The document's single page takes the bitmap's pixel size,
 * the image is drawn across that page, and the saved document comes back as an application/pdf
 * blob.
 */
package bencoding.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;

public class ConvertersProxy extends KrollProxy {

	public ConvertersProxy() {
		super();
	}

	/**
	 * Makes a one-page PDF the size of the image, with the image drawn over the whole page. The
	 * config argument is accepted and not read.
	 */
	public TiBlob convertImageToPDF(TiBlob imageBlob, Object configDict) throws IOException {
		byte[] imageBytes = imageBlob.getBytes();
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		// Pixel sizes become the page size in PDF points, one point per pixel, so a 30x20 image
		// gives a 30x20 page.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// try-with-resources closes the document after save, and also when drawing or saving
		// throws.
		try (PDDocument document = new PDDocument()) {
			// LosslessFactory stores the decoded pixels, so a JPEG input is embedded from its
			// pixels rather than its original compressed bytes.
			PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
			PDPage page = new PDPage(new PDRectangle(width, height));
			document.addPage(page);
			// The inner try closes the content stream before save runs, and drawing from the
			// origin at full page size covers the page exactly.
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.drawImage(image, 0, 0, width, height);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return TiBlob.blobFromData(out.toByteArray(), "application/pdf");
		}
	}
}
