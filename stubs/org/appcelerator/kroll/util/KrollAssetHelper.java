// Stand-in for the Titanium SDK's KrollAssetHelper (the SDK is served by no registry).
package org.appcelerator.kroll.util;

public class KrollAssetHelper {

	public interface AssetCrypt {
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt assetCrypt) {
		KrollAssetHelper.assetCrypt = assetCrypt;
	}

	/** The app's scripts are read through the AssetCrypt that the app installed. */
	public static String readAsset(String path) {
		return assetCrypt.readAsset(path);
	}
}
