// Stand-in for the Titanium SDK's Rhino KrollBindings (the SDK is served by no registry).
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class KrollBindings {

	static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();

	public static void addExternalBinding(String name, Class<? extends Proxy> prototypeClass) {
		externalBindings.put(name, prototypeClass);
	}

	/** The binding of a proxy class: the constructor function of its prototype class's shared prototype. */
	public static Function getProxyBinding(Context cx, Scriptable scope, String name,
			Class<? extends Proxy> prototypeClass) {
		try {
			Proxy prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
			if (prototype == null) {
				// The first instance of a prototype class takes its shared slot.
				prototype = prototypeClass.getDeclaredConstructor().newInstance();
			}
			return prototype.getConstructor(scope);
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
