package bencoding.pdf;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class PdfModule extends KrollModule {
	

	public static final String MODULE_FULL_NAME = "becoding.pdf";

	
	/**
	 * Called from TaltaraApplication.onCreate after postOnCreate. The body is empty.
	 */
	public static void onAppCreate(TiApplication app) {

	}
	



}
