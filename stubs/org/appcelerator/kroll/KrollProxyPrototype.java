// Stand-in for the Titanium SDK's KrollProxyPrototype (the SDK is served by no registry): the base
// of every proxy prototype chain, chained to the script's Object.prototype.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Scriptable;

public class KrollProxyPrototype extends Proxy {

	private static final KrollProxyPrototype krollProxyPrototype = new KrollProxyPrototype();

	public static KrollProxyPrototype getProxyPrototype() {
		return krollProxyPrototype;
	}

	public Scriptable getPrototype() {
		return getObjectPrototype(RhinoRuntime.getGlobalScope());
	}

	protected KrollProxySupport createProxy(String tag, Object[] args) {
		return KrollProxy.createProxy(KrollProxy.class, getRhinoObject(), args, tag);
	}

	public String getClassName() {
		return "KrollProxy";
	}
}
