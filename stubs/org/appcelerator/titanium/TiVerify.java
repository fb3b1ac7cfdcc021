// Stand-in for the Titanium SDK's TiVerify (the SDK is served by no registry). It decodes nothing:
// the app's encrypted scripts are not part of this repository.
package org.appcelerator.titanium;

public class TiVerify {

	/** Hands back the slice as it is; a range outside the bytes fails as the array copy does. */
	public static byte[] filterDataInRange(byte[] bytes, int offset, int length) {
		byte[] slice = new byte[length];
		System.arraycopy(bytes, offset, slice, 0, length);
		return slice;
	}
}
