// Stand-in for the Titanium SDK's KrollProxySupport (the SDK is served by no registry).
package org.appcelerator.kroll;

public interface KrollProxySupport {
}
