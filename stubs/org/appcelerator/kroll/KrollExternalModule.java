// Stand-in for the Titanium SDK's KrollExternalModule (the SDK is served by no registry).
package org.appcelerator.kroll;

public interface KrollExternalModule {
	void bootstrap();
}
