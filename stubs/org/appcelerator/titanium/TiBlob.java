// Stand-in for the Titanium SDK's TiBlob (the SDK is served by no registry): bytes and their mime type.
package org.appcelerator.titanium;

public class TiBlob {

	private final byte[] data;
	private final String mimeType;

	private TiBlob(byte[] data, String mimeType) {
		this.data = data;
		this.mimeType = mimeType;
	}

	public static TiBlob blobFromData(byte[] data, String mimeType) {
		return new TiBlob(data, mimeType);
	}

	public byte[] getBytes() {
		return data;
	}

	public String getMimeType() {
		return mimeType;
	}
}
