// Stand-in for the Titanium SDK's V8Runtime (the SDK is served by no registry). V8 can't run here,
// so the app's runtime runs its scripts on Rhino, through the modules' Rhino bindings.
package org.appcelerator.kroll.runtime.v8;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;

public final class V8Runtime extends RhinoRuntime {
}
