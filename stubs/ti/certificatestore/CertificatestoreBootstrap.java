// Stand-in for the bootstrap of the outside module ti.certificatestore (served by no registry): it loads nothing.
package ti.certificatestore;

import org.appcelerator.kroll.KrollExternalModule;

public class CertificatestoreBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
