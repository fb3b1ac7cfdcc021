// Stand-in for the Titanium SDK's TiStylesheet (the SDK is served by no registry).
package org.appcelerator.titanium;

public class TiStylesheet {
}
