/*
 * Exposes PdfModule to the Rhino engine with constructor and createConverters methods and a
 * permanent Converters property. It uses the same shared-prototype setup as
 * ConvertersProxyPrototype: the first exact-class instance is the shared prototype and later
 * instances chain to it. createConverters builds a new ConvertersProxy through ProxyFactory. The
 * Converters getter finds the nearest PdfModulePrototype on the chain and lazily caches the
 * ConvertersProxy binding in that object's API_Converters. Assigning a Proxy replaces the cached
 * value; assigning anything else defines a plain property instead.
 */
package bencoding.pdf;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class PdfModulePrototype extends KrollModulePrototype
{
  private static final String TAG = "PdfModulePrototype";
  private static final String CLASS_TAG = "PdfModule";

  private static PdfModulePrototype pdfModulePrototype = null;

  public PdfModulePrototype()
  {
    if ((pdfModulePrototype == null) && (getClass().equals(PdfModulePrototype.class)))
    {
      pdfModulePrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
    // Set on every instance, shared or not, so each one is treated as a module prototype.
    this.isModule = true;
  }

  public static PdfModulePrototype getProxyPrototype()
  {
    return pdfModulePrototype;
  }

  public static void dispose()
  {
    Log.d(TAG, "dispose()", "DEBUG_MODE");
    pdfModulePrototype = null;
  }

  public Scriptable getPrototype()
  {
    return this == pdfModulePrototype ? KrollModulePrototype.getProxyPrototype() : pdfModulePrototype;
  }

  protected Class<? extends Proxy> getParent()
  {
    return KrollModulePrototype.class;
  }

  protected KrollProxySupport createProxy(String tag, Object[] args)
  {
    return KrollProxy.createProxy(PdfModule.class, getRhinoObject(), args, tag);
  }

  /**
   * Prototype ids run 1..2, and instance id 1 (Converters) is the only instance property; each
   * MAX_ constant must equal the highest id in its set.
   */
  private static final int Id_constructor = 1;
  private static final int Id_createConverters = 2;
  public static final int MAX_INSTANCE_ID = 1; 
  public static final int MAX_PROTOTYPE_ID = 2;
  protected int getMaxPrototypeId()
  {
    return MAX_PROTOTYPE_ID;
  }

  /**
   * For example, "createConverters" has length 16, so it picks that candidate and then must match
   * exactly; anything else returns 0.
   */
  protected int findPrototypeId(String s)
  {
    int id = 0;


    String X = null;
    int s_length = s.length();
    switch (s_length)
    {
    case 11: 
      X = "constructor";
      id = Id_constructor;
      
      break;
    case 16: 
      X = "createConverters";
      id = Id_createConverters;
    }
    if ((X != null) && (X != s) && (!X.equals(s))) {
      id = 0;
    }
    return id;
  }

  protected void initPrototypeId(int id)
  {
    String name;

    int arity;
    switch (id)
    {
    case Id_constructor:
      arity = 0;
      name = "constructor";
      break;
    case Id_createConverters:
      arity = 1;
      name = "createConverters";
      break;
    default:
      super.initPrototypeId(id);
      return;
    }
    initPrototypeMethod(CLASS_TAG, id, name, arity);
  }

  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    if (!f.hasTag(CLASS_TAG)) {
      return super.execIdCall(f, cx, scope, thisObj, args);
    }
    while ((thisObj != null) && (!(thisObj instanceof PdfModulePrototype))) {
      thisObj = thisObj.getPrototype();
    }
    int id = f.methodId();
    
    switch (id)
    {
    case Id_constructor: 
      return jsConstructor(scope, args);
      
    case Id_createConverters: 
      // Each call builds a fresh ConvertersProxy by binding name and forwards the script
      // arguments; thisObj is not used.
      return ProxyFactory.createRhinoProxy(cx, scope, "bencoding.pdf.ConvertersProxy", args);
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected int getMaxInstanceId()
  {
    return MAX_INSTANCE_ID;
  }

  /**
   * Only "Converters" (length 10) matches, and it is marked PERMANENT, so scripts cannot delete
   * it.
   */
  protected int findInstanceIdInfo(String s) {
    int id = 0;


    String X = null;
    int s_length = s.length();
    switch (s_length)
    {
    case 10: 
      X = "Converters";
      id = 1;
    }
    if ((X != null) && (X != s) && (!X.equals(s))) {
      id = 0;
    }
    // 0 means no such property and must be returned as is, not wrapped by instanceIdInfo.
    if (id == 0) return id;
    return instanceIdInfo(PERMANENT, id);
  }

  protected String getInstanceIdName(int id)
  {
    switch (id)
    {
    case 1: 
      return "Converters";
    }
    
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected Object getInstanceIdValue(int id, Scriptable start)
  {
    PdfModulePrototype protoContainer = this;
    // Values are stored on the nearest PdfModulePrototype in start's chain; if there is none, this
    // instance is used.
    while ((start != null) && (!(start instanceof PdfModulePrototype))) {
      start = start.getPrototype();
    }
    if ((start instanceof PdfModulePrototype)) {
      protoContainer = (PdfModulePrototype)start;
    }
    
    switch (id)
    {
    case 1: 
      // The first read looks up the binding in the global scope; later reads on the same container
      // return the cached object.
      if (protoContainer.API_Converters == null) {
        protoContainer.API_Converters = KrollBindings.getProxyBinding(Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), "bencoding.pdf.ConvertersProxy", ConvertersProxyPrototype.class);
      }
      return protoContainer.API_Converters;
    }
    
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected void setInstanceIdValue(int id, Scriptable start, Object value)
  {
    Scriptable orig = start;
    PdfModulePrototype protoContainer = this;
    while ((start != null) && (!(start instanceof PdfModulePrototype))) {
      start = start.getPrototype();
    }
    if ((start instanceof PdfModulePrototype)) {
      protoContainer = (PdfModulePrototype)start;
    }
    
    switch (id)
    {
    case 1: 
      // Only Proxy values replace the cache; any other value becomes an own property on the
      // original object with no attributes, and the cache is left unchanged.
      if ((value instanceof Proxy)) {
        protoContainer.API_Converters = value;
      } else {
        defineProperty(orig, "Converters", value, EMPTY);
      }
      return;
    }
    
    throw new IllegalArgumentException(String.valueOf(id));
  }

  public String getClassName()
  {
    return CLASS_TAG;
  }

  /**
   * Cache for the Converters property, kept per prototype object; it is null until the first read
   * or a Proxy assignment.
   */
  private Object API_Converters = null;
}
