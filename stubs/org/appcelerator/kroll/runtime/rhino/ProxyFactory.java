// Stand-in for the Titanium SDK's Rhino ProxyFactory (the SDK is served by no registry).
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory {

	/** Constructs a script object of the named binding, as `new` does in a script. */
	public static Scriptable createRhinoProxy(Context cx, Scriptable scope, String name, Object[] args) {
		return KrollBindings.getProxyBinding(cx, scope, name, KrollBindings.externalBindings.get(name))
			.construct(cx, scope, args);
	}
}
