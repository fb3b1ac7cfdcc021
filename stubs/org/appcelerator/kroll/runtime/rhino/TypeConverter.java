// Stand-in for the Titanium SDK's Rhino TypeConverter (the SDK is served by no registry).
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Wrapper;

public class TypeConverter {

	/** A Java object wrapped for the script gives the object itself; other values stay as they are. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope) {
		return value instanceof Wrapper ? ((Wrapper) value).unwrap() : value;
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope) {
		return Context.javaToJS(value, scope);
	}
}
