/*
 * Exposes ConvertersProxy's script methods to the Rhino JavaScript engine: a constructor and
 * convertImageToPDF. findPrototypeId maps a property name to a numeric id, initPrototypeId turns
 * that id into a tagged function, and execIdCall sends calls on that function to the matching Java
 * code. The first instance of exactly this class becomes a shared static prototype that every
 * later instance chains to, until dispose clears it. convertImageToPDF takes the Java proxy out of
 * the script object, converts the arguments, calls ConvertersProxy and converts the returned blob
 * back for the script.
 */
package bencoding.pdf;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiBlob;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ConvertersProxyPrototype extends KrollProxyPrototype
{
  private static final String TAG = "ConvertersProxyPrototype";
  private static final String CLASS_TAG = "ConvertersProxy";

  /**
   * Shared prototype, set only by the first constructor call on this exact class; it is null
   * before that and again after dispose.
   */
  private static ConvertersProxyPrototype convertersProxyPrototype = null;

  public static ConvertersProxyPrototype getProxyPrototype()
  {
    return convertersProxyPrototype;
  }

  public static void dispose()
  {
    Log.d(TAG, "dispose()", "DEBUG_MODE");
    convertersProxyPrototype = null;
  }

  public ConvertersProxyPrototype()
  {
    // The class check stops subclass instances from taking the slot, and only the instance that
    // takes it registers the class with KrollGeneratedBindings.
    if ((convertersProxyPrototype == null) && (getClass().equals(ConvertersProxyPrototype.class)))
    {
      convertersProxyPrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
  }

  public Scriptable getPrototype()
  {
    // Builds the chain instance -> shared ConvertersProxyPrototype -> KrollProxyPrototype; once
    // dispose has run, non-shared instances return null here.
    return this == convertersProxyPrototype ? KrollProxyPrototype.getProxyPrototype() : convertersProxyPrototype;
  }

  protected Class<? extends Proxy> getParent()
  {
    return KrollProxyPrototype.class;
  }

  protected KrollProxySupport createProxy(String tag, Object[] args)
  {
    return KrollProxy.createProxy(ConvertersProxy.class, getRhinoObject(), args, tag);
  }

  /**
   * Prototype ids must stay within 1..MAX_PROTOTYPE_ID, because getMaxPrototypeId returns that
   * bound.
   */
  private static final int Id_convertImageToPDF = 2;
  private static final int Id_constructor = 1;
  public static final int MAX_INSTANCE_ID = -1; 
  public static final int MAX_PROTOTYPE_ID = 2;
  public Object convertImageToPDF(Context cx, Scriptable scope, Object[] args)
  {
    Log.d(TAG, "convertImageToPDF()", "DEBUG_MODE");
    Object retValue;
    try
    {
      // scope is the thisObj that execIdCall found by walking the prototype chain; if it does not
      // wrap a ConvertersProxy, the cast throws and the catch turns that into a script error.
      ConvertersProxy proxy = (ConvertersProxy)((Proxy)scope).getProxy();
      int argCount = args.length;
      if (argCount < 1) {
        throw new IllegalArgumentException("convertImageToPDF: Invalid number of arguments. Expected 1 but got " + argCount);
      }
      TiBlob imageBlob = (TiBlob)TypeConverter.jsObjectToJavaObject(args[0], scope);
      // A call with one argument, such as convertImageToPDF(blob), passes a null config; a second
      // argument is converted and passed on; any arguments after the second are ignored.
      Object configDict = argCount <= 1 ? null : TypeConverter.jsObjectToJavaObject(args[1], scope);
      
      TiBlob result = proxy.convertImageToPDF(imageBlob, configDict);
      retValue = TypeConverter.javaObjectToJsObject(result, this);
    }
    catch (Throwable t)
    {
      // throwAsScriptRuntimeEx always throws, so the assignment below only satisfies definite
      // assignment.
      Context.throwAsScriptRuntimeEx(t);
      retValue = Undefined.instance;
    }
    return retValue;
  }

  protected int getMaxPrototypeId()
  {
    return MAX_PROTOTYPE_ID;
  }

  /**
   * Switches on the length to pick a single candidate name, then confirms the full string; for
   * example "convertImageToPdf" has length 17 but fails equals and gives 0, and any other length
   * gives 0, meaning not a member of this class.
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
    case 17: 
      X = "convertImageToPDF";
      id = Id_convertImageToPDF;
    }
    // The identity test is a shortcut for interned strings before the full equals.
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
    // Arity 2 becomes the function's declared length, even though only the first argument is
    // required.
    case Id_convertImageToPDF:
      arity = 2;
      name = "convertImageToPDF";
      break;
    // Ids that this class does not define are passed up to KrollProxyPrototype.
    default:
      super.initPrototypeId(id);
      return;
    }
    // Tagging with CLASS_TAG is what lets execIdCall recognize these functions as its own.
    initPrototypeMethod(CLASS_TAG, id, name, arity);
  }

  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Functions without this tag were created by a parent prototype, so the parent runs them.
    if (!f.hasTag(CLASS_TAG)) {
      return super.execIdCall(f, cx, scope, thisObj, args);
    }
    // Walks up to the nearest ConvertersProxyPrototype; if none is found, thisObj ends up null and
    // convertImageToPDF fails inside its try block.
    while ((thisObj != null) && (!(thisObj instanceof ConvertersProxyPrototype))) {
      thisObj = thisObj.getPrototype();
    }
    int id = f.methodId();
    
    switch (id)
    {
    case Id_constructor: 
      return jsConstructor(scope, args);
      
    case Id_convertImageToPDF: 
      return convertImageToPDF(cx, thisObj, args);
    }
    // Reached only by a tagged function whose id is neither 1 nor 2.
    throw new IllegalArgumentException(String.valueOf(id));
  }

  public String getClassName()
  {
    return CLASS_TAG;
  }
}
