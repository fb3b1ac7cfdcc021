// Stand-in for the Titanium SDK's script runtime (the SDK is served by no registry): scripts run on
// Rhino, and require() serves the external modules that the app registered.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class RhinoRuntime extends KrollRuntime {

	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new HashMap<>();
	private final Map<String, Scriptable> modules = new HashMap<>();
	private ScriptableObject globalScope;

	public static Scriptable getGlobalScope() {
		return ((RhinoRuntime) getInstance()).globalScope;
	}

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrapClass) {
		externalModules.put(id, bootstrapClass);
	}

	public Map<String, Class<? extends KrollExternalModule>> getExternalModules() {
		return externalModules;
	}

	@Override
	protected void doInit() {
		Context cx = enter();
		try {
			globalScope = cx.initStandardObjects();
			globalScope.defineProperty("require", new LambdaFunction(globalScope, "require", 1, this::require),
				ScriptableObject.DONTENUM);
		} finally {
			Context.exit();
		}
	}

	/** Evaluates a script in the global scope and returns its result. */
	public Object evalString(String source) {
		Context cx = enter();
		try {
			return cx.evaluateString(globalScope, source, "<eval>", 1, null);
		} finally {
			Context.exit();
		}
	}

	private static Context enter() {
		Context cx = Context.enter();
		// Interpreted, as on Android, which loads no generated classes.
		cx.setOptimizationLevel(-1);
		return cx;
	}

	/**
	 * The module object of a registered external module, made once: its generated bindings are
	 * initialised (package, module name, "GeneratedBindings"), then the object is made for the
	 * binding of its module class (the bootstrap's, with Module for Bootstrap).
	 */
	private Object require(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		String id = Context.toString(args.length > 0 ? args[0] : null);
		Scriptable module = modules.get(id);
		if (module == null) {
			Class<? extends KrollExternalModule> bootstrapClass = externalModules.get(id);
			KrollModuleInfo info = KrollModule.getCustomModuleInfo(id);
			if (bootstrapClass == null || info == null) {
				throw ScriptRuntime.throwError(cx, scope, "Requested module not found: " + id);
			}
			try {
				Class.forName(id + "." + info.getName() + "GeneratedBindings").getMethod("init").invoke(null);
			} catch (ReflectiveOperationException e) {
				throw Context.throwAsScriptRuntimeEx(e);
			}
			String moduleClass = bootstrapClass.getName().replace("Bootstrap", "Module");
			module = ProxyFactory.createRhinoProxy(cx, scope, moduleClass, ScriptRuntime.emptyArgs);
			modules.put(id, module);
		}
		return module;
	}

	@Override
	public void dispose() {
		KrollGeneratedBindings.dispose();
		modules.clear();
	}
}
