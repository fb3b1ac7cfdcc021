// Stand-in for the bootstrap of the outside module ti.barcode (served by no registry): it loads nothing.
package ti.barcode;

import org.appcelerator.kroll.KrollExternalModule;

public class BarcodeBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
