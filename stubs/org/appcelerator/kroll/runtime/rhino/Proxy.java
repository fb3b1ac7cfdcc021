// Stand-in for the Titanium SDK's Rhino Proxy (the SDK is served by no registry): the script object
// of a Java proxy. The modules' generated prototypes extend it.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

public abstract class Proxy extends IdScriptableObject {

	protected boolean isModule;
	private KrollProxySupport proxy;
	private IdFunctionObject constructor;

	public KrollProxySupport getProxy() {
		return proxy;
	}

	public Scriptable getRhinoObject() {
		return this;
	}

	protected Class<? extends Proxy> getParent() {
		return null;
	}

	protected abstract KrollProxySupport createProxy(String tag, Object[] args);

	protected int getMaxPrototypeId() {
		return 0;
	}

	/** Run by the prototype's constructor function: a new script object tied to its Java proxy. */
	protected Object jsConstructor(Scriptable scope, Object[] args) {
		try {
			Proxy instance = getClass().getDeclaredConstructor().newInstance();
			instance.proxy = instance.createProxy(getClassName(), args);
			return instance;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	/** The constructor function that this shared prototype serves as a binding. */
	IdFunctionObject getConstructor(Scriptable scope) {
		if (constructor == null) {
			setParentScope(scope);
			activatePrototypeMap(getMaxPrototypeId());
			constructor = (IdFunctionObject) get("constructor", this);
			constructor.markAsConstructor(this);
		}
		return constructor;
	}

	// Rhino reads and writes an instance id on the object that holds it, which is where the lookup
	// starts from.
	@Override
	protected Object getInstanceIdValue(int id) {
		return getInstanceIdValue(id, this);
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value) {
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		super.setInstanceIdValue(id, value);
	}

	/**
	 * Under the name of an instance id, the value goes to an own slot, which get() reads before the
	 * id: a put would go back through the id and define it again.
	 */
	@Override
	public void defineProperty(String name, Object value, int attributes) {
		if (findInstanceIdInfo(name) == 0) {
			super.defineProperty(name, value, attributes);
		} else {
			defineProperty(name, () -> value, null, attributes);
		}
	}

	/** The attributes given to a value defined under an instance id's name are its own slot's. */
	@Override
	protected void setInstanceIdAttributes(int id, int attr) {
	}
}
