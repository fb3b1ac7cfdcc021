// Stand-in for the bootstrap of the outside module ti.paint (served by no registry): it loads nothing.
package ti.paint;

import org.appcelerator.kroll.KrollExternalModule;

public class PaintBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
