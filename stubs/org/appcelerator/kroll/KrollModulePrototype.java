// Stand-in for the Titanium SDK's KrollModulePrototype (the SDK is served by no registry).
package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

public class KrollModulePrototype extends KrollProxyPrototype {

	private static final KrollModulePrototype krollModulePrototype = new KrollModulePrototype();

	public static KrollModulePrototype getProxyPrototype() {
		return krollModulePrototype;
	}

	public Scriptable getPrototype() {
		return KrollProxyPrototype.getProxyPrototype();
	}

	public String getClassName() {
		return "KrollModule";
	}
}
