/*
 * Serves bundled script and JSON assets out of one static byte blob. A fixed table maps each asset
 * path to an offset and length inside that blob. readAsset looks the path up, hands that slice to
 * a filter method found by reflection, and turns the returned bytes into a String. Both static
 * fields are built once when the class loads and are only read afterwards, so lookups share no
 * mutable state. An unknown path yields null, while a slice the filter step fails on comes back as
 * an empty string.
 */
package com.taltara.www;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Implements the KrollAssetHelper.AssetCrypt interface; the only behaviour it adds is readAsset,
 * and every piece of data it reads is fixed when the class loads.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * The blob that every Range indexes into. ISO-8859-1 turns each char with a value from 0 to
	 * 255 into exactly one byte of that value, so char positions in the source string match byte
	 * offsets here; a multi-byte charset would shift every offset in the table. Static
	 * initializers run in textual order, so this is built before assets, though neither depends on
	 * the other.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * Path-to-slice table; it is read-only after initialization, so concurrent readAsset calls
	 * only ever read it.
	 */
	private static final Map<String,Range> assets = initAssets();


	/**
	 * Builds the lookup table. Keys are compared exactly as readAsset receives them, including
	 * letter case, so "alloy/controllers/NewFolder.js" and "models/NewFolder.js" are separate
	 * entries. Ranges follow one another in listing order: animation.js covers 0 up to 1968, and
	 * measurement.js starts at 1968 with length 256, ending at 2224, where moment.js begins.
	 */
	private static Map<String,Range> initAssets()
	{
		Map<String,Range> map = new HashMap<String,Range>();
		// Offsets and lengths count bytes within assetsBytes, not within the individual asset.
		// Changing one length without moving every later offset would make the following slices
		// overlap or leave gaps between them.
		map.put("alloy/animation.js", new Range(0,1968));
		map.put("alloy/measurement.js", new Range(1968,256));
		map.put("alloy/moment.js", new Range(2224,18032));
		map.put("alloy/string.js", new Range(20256,768));
		map.put("app.js", new Range(21024,432));
		map.put("alloy/backbone.js", new Range(21456,16416));
		map.put("alloy/CFG.js", new Range(37872,400));
		map.put("alloy/constants.js", new Range(38272,4720));
		map.put("alloy/controllers/barcode.js", new Range(42992,8384));
		map.put("alloy/controllers/BaseController.js", new Range(51376,1584));
		map.put("alloy/controllers/camera.js", new Range(52960,18352));
		map.put("alloy/controllers/createfolder.js", new Range(71312,14528));
		map.put("alloy/controllers/docinfo.js", new Range(85840,1504));
		map.put("alloy/controllers/docnotes.js", new Range(87344,2448));
		map.put("alloy/controllers/docrelation.js", new Range(89792,8720));
		map.put("alloy/controllers/docrelation_row.js", new Range(98512,2016));
		map.put("alloy/controllers/documents.js", new Range(100528,6016));
		map.put("alloy/controllers/documents_row.js", new Range(106544,2032));
		map.put("alloy/controllers/documents_subrow.js", new Range(108576,2128));
		map.put("alloy/controllers/document_folder.js", new Range(110704,4368));
		map.put("alloy/controllers/document_subfolder.js", new Range(115072,23408));
		map.put("alloy/controllers/docversions.js", new Range(138480,8480));
		map.put("alloy/controllers/docversions_row.js", new Range(146960,2240));
		map.put("alloy/controllers/editdocsnote.js", new Range(149200,576));
		map.put("alloy/controllers/favoritesfiles.js", new Range(149776,9184));
		map.put("alloy/controllers/favoritesfiles_row.js", new Range(158960,2080));
		map.put("alloy/controllers/favoritesfolders.js", new Range(161040,8864));
		map.put("alloy/controllers/favoritesfolders_row.js", new Range(169904,2080));
		map.put("alloy/controllers/feed.js", new Range(171984,1824));
		map.put("alloy/controllers/gallaryadd.js", new Range(173808,18480));
		map.put("alloy/controllers/gallery.js", new Range(192288,1840));
		map.put("alloy/controllers/generalinfo.js", new Range(194128,30224));
		map.put("alloy/controllers/help.js", new Range(224352,5456));
		map.put("alloy/controllers/imagedisplay.js", new Range(229808,5056));
		map.put("alloy/controllers/index.js", new Range(234864,1568));
		map.put("alloy/controllers/login.js", new Range(236432,640));
		map.put("alloy/controllers/login_form.js", new Range(237072,7552));
		map.put("alloy/controllers/logout.js", new Range(244624,1120));
		map.put("alloy/controllers/menu.js", new Range(245744,928));
		map.put("alloy/controllers/menu_row.js", new Range(246672,816));
		map.put("alloy/controllers/mp3file.js", new Range(247488,6864));
		map.put("alloy/controllers/mp4file.js", new Range(254352,6944));
		map.put("alloy/controllers/NewFolder.js", new Range(261296,6064));
		map.put("alloy/controllers/newversions.js", new Range(267360,8464));
		map.put("alloy/controllers/newversions_row.js", new Range(275824,2080));
		map.put("alloy/controllers/pdf.js", new Range(277904,5808));
		map.put("alloy/controllers/reaccessed.js", new Range(283712,9248));
		map.put("alloy/controllers/reaccessed_row.js", new Range(292960,2080));
		map.put("alloy/controllers/recreated.js", new Range(295040,9152));
		map.put("alloy/controllers/recreated_row.js", new Range(304192,2080));
		map.put("alloy/controllers/rename.js", new Range(306272,1040));
		map.put("alloy/controllers/searchbar.js", new Range(307312,11104));
		map.put("alloy/controllers/searchrow.js", new Range(318416,2144));
		map.put("alloy/controllers/searchvalue.js", new Range(320560,1216));
		map.put("alloy/controllers/settings.js", new Range(321776,17344));
		map.put("alloy/controllers/settingss.js", new Range(339120,19072));
		map.put("alloy/controllers/settings_legal.js", new Range(358192,2592));
		map.put("alloy/controllers/staticindex.js", new Range(360784,3728));
		map.put("alloy/controllers/testwindow.js", new Range(364512,1248));
		map.put("alloy/controllers/viewimage.js", new Range(365760,2480));
		map.put("alloy/controllers/youtube_video.js", new Range(368240,1280));
		map.put("alloy/styles/barcode.js", new Range(369520,2640));
		map.put("alloy/styles/camera.js", new Range(372160,3984));
		map.put("alloy/styles/createfolder.js", new Range(376144,4016));
		map.put("alloy/styles/docinfo.js", new Range(380160,896));
		map.put("alloy/styles/docnotes.js", new Range(381056,896));
		map.put("alloy/styles/docrelation.js", new Range(381952,2160));
		map.put("alloy/styles/docrelation_row.js", new Range(384112,1264));
		map.put("alloy/styles/documents.js", new Range(385376,1312));
		map.put("alloy/styles/documents_row.js", new Range(386688,1264));
		map.put("alloy/styles/documents_subrow.js", new Range(387952,1328));
		map.put("alloy/styles/document_folder.js", new Range(389280,1408));
		map.put("alloy/styles/document_subfolder.js", new Range(390688,2816));
		map.put("alloy/styles/docversions.js", new Range(393504,2208));
		map.put("alloy/styles/docversions_row.js", new Range(395712,1472));
		map.put("alloy/styles/editdocsnote.js", new Range(397184,480));
		map.put("alloy/styles/favoritesfiles.js", new Range(397664,1072));
		map.put("alloy/styles/favoritesfiles_row.js", new Range(398736,1296));
		map.put("alloy/styles/favoritesfolders.js", new Range(400032,1072));
		map.put("alloy/styles/favoritesfolders_row.js", new Range(401104,1280));
		map.put("alloy/styles/feed.js", new Range(402384,2656));
		map.put("alloy/styles/gallaryadd.js", new Range(405040,4160));
		map.put("alloy/styles/gallery.js", new Range(409200,512));
		map.put("alloy/styles/generalinfo.js", new Range(409712,5824));
		map.put("alloy/styles/help.js", new Range(415536,2368));
		map.put("alloy/styles/imagedisplay.js", new Range(417904,2448));
		map.put("alloy/styles/index.js", new Range(420352,752));
		map.put("alloy/styles/login.js", new Range(421104,832));
		map.put("alloy/styles/login_form.js", new Range(421936,4096));
		map.put("alloy/styles/logout.js", new Range(426032,480));
		map.put("alloy/styles/menu.js", new Range(426512,560));
		map.put("alloy/styles/menu_row.js", new Range(427072,688));
		map.put("alloy/styles/mp3file.js", new Range(427760,2416));
		map.put("alloy/styles/mp4file.js", new Range(430176,2384));
		map.put("alloy/styles/NewFolder.js", new Range(432560,4000));
		map.put("alloy/styles/newversions.js", new Range(436560,1072));
		map.put("alloy/styles/newversions_row.js", new Range(437632,1280));
		map.put("alloy/styles/pdf.js", new Range(438912,2368));
		map.put("alloy/styles/reaccessed.js", new Range(441280,1072));
		map.put("alloy/styles/reaccessed_row.js", new Range(442352,1296));
		map.put("alloy/styles/recreated.js", new Range(443648,1072));
		map.put("alloy/styles/recreated_row.js", new Range(444720,1296));
		map.put("alloy/styles/rename.js", new Range(446016,2448));
		map.put("alloy/styles/searchbar.js", new Range(448464,1648));
		map.put("alloy/styles/searchrow.js", new Range(450112,1280));
		map.put("alloy/styles/searchvalue.js", new Range(451392,432));
		map.put("alloy/styles/settings.js", new Range(451824,4240));
		map.put("alloy/styles/settingss.js", new Range(456064,5392));
		map.put("alloy/styles/settings_legal.js", new Range(461456,1968));
		map.put("alloy/styles/staticindex.js", new Range(463424,2224));
		map.put("alloy/styles/testwindow.js", new Range(465648,480));
		map.put("alloy/styles/viewimage.js", new Range(466128,480));
		map.put("alloy/styles/youtube_video.js", new Range(466608,592));
		map.put("alloy/sync/localStorage.js", new Range(467200,1120));
		map.put("alloy/sync/properties.js", new Range(468320,1104));
		map.put("alloy/sync/sql.js", new Range(469424,7008));
		map.put("alloy/underscore.js", new Range(476432,13488));
		map.put("alloy/widget.js", new Range(489920,816));
		map.put("alloy/widgets/BouncyLogo/controllers/widget.js", new Range(490736,2480));
		map.put("alloy/widgets/BouncyLogo/styles/widget.js", new Range(493216,656));
		map.put("alloy/widgets/com.caffeinalab.titanium.tiltimageview/controllers/widget.js", new Range(493872,2768));
		map.put("alloy/widgets/com.caffeinalab.titanium.tiltimageview/styles/widget.js", new Range(496640,1824));
		map.put("alloy/widgets/com.orthlieb.combobox/controllers/pickerview.js", new Range(498464,2144));
		map.put("alloy/widgets/com.orthlieb.combobox/controllers/widget.js", new Range(500608,2496));
		map.put("alloy/widgets/com.orthlieb.combobox/styles/pickerview.js", new Range(503104,1328));
		map.put("alloy/widgets/com.orthlieb.combobox/styles/widget.js", new Range(504432,608));
		map.put("alloy/widgets/combobox/controllers/pickerview.js", new Range(505040,2096));
		map.put("alloy/widgets/combobox/controllers/widget.js", new Range(507136,2592));
		map.put("alloy/widgets/combobox/styles/pickerview.js", new Range(509728,1296));
		map.put("alloy/widgets/combobox/styles/widget.js", new Range(511024,576));
		map.put("alloy/widgets/detailNavigation/controllers/widget.js", new Range(511600,1520));
		map.put("alloy/widgets/detailNavigation/styles/widget.js", new Range(513120,1056));
		map.put("alloy/widgets/FileTop/controllers/widget.js", new Range(514176,1776));
		map.put("alloy/widgets/FileTop/styles/widget.js", new Range(515952,1520));
		map.put("alloy/widgets/footer/controllers/widget.js", new Range(517472,14608));
		map.put("alloy/widgets/footer/styles/widget.js", new Range(532080,1792));
		map.put("alloy/widgets/loading/controllers/widget.js", new Range(533872,1808));
		map.put("alloy/widgets/loading/styles/widget.js", new Range(535680,1472));
		map.put("alloy/widgets/navigationBar/controllers/widget.js", new Range(537152,4240));
		map.put("alloy/widgets/navigationBar/styles/widget.js", new Range(541392,2080));
		map.put("alloy/widgets/nl.fokkezb.loading/controllers/widget.js", new Range(543472,1024));
		map.put("alloy/widgets/nl.fokkezb.loading/controllers/window.js", new Range(544496,3888));
		map.put("alloy/widgets/nl.fokkezb.loading/styles/widget.js", new Range(548384,592));
		map.put("alloy/widgets/nl.fokkezb.loading/styles/window.js", new Range(548976,1840));
		map.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/view.js", new Range(550816,1632));
		map.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/widget.js", new Range(552448,2208));
		map.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/view.js", new Range(554656,1264));
		map.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/widget.js", new Range(555920,608));
		map.put("alloy/widgets/optdialog/controllers/widget.js", new Range(556528,1024));
		map.put("alloy/widgets/optdialog/styles/widget.js", new Range(557552,720));
		map.put("alloy/widgets/slideMenu/controllers/widget.js", new Range(558272,5056));
		map.put("alloy/widgets/slideMenu/styles/widget.js", new Range(563328,1408));
		map.put("alloy/widgets/ti.ux.alignview/controllers/widget.js", new Range(564736,1232));
		map.put("alloy/widgets/ti.ux.alignview/styles/widget.js", new Range(565968,592));
		map.put("alloy/widgets/toast/controllers/widget.js", new Range(566560,848));
		map.put("alloy/widgets/toast/styles/widget.js", new Range(567408,960));
		map.put("alloy/widgets/uploadtop/controllers/widget.js", new Range(568368,2416));
		map.put("alloy/widgets/uploadtop/styles/widget.js", new Range(570784,1328));
		map.put("alloy/widgets/wz.Feedback/controllers/widget.js", new Range(572112,3824));
		map.put("alloy/widgets/wz.Feedback/styles/widget.js", new Range(575936,1696));
		map.put("alloy.js", new Range(577632,6048));
		map.put("barcode.js", new Range(583680,4208));
		map.put("Core.js", new Range(587888,12240));
		map.put("docsutil.js", new Range(600128,1536));
		map.put("http.js", new Range(601664,1136));
		map.put("infomodalview.js", new Range(602800,3840));
		map.put("models/accessed.js", new Range(606640,3280));
		map.put("models/createdimported.js", new Range(609920,3328));
		map.put("models/cutcopypaste.js", new Range(613248,2384));
		map.put("models/deletefile.js", new Range(615632,528));
		map.put("models/docInfo.js", new Range(616160,5376));
		map.put("models/docnotes.js", new Range(621536,3504));
		map.put("models/docrelation.js", new Range(625040,2832));
		map.put("models/documents.js", new Range(627872,14416));
		map.put("models/docversion.js", new Range(642288,3136));
		map.put("models/downloadImage.js", new Range(645424,2208));
		map.put("models/downloafile.js", new Range(647632,1408));
		map.put("models/favfile.js", new Range(649040,3184));
		map.put("models/favfolder.js", new Range(652224,3296));
		map.put("models/FotterTab.js", new Range(655520,512));
		map.put("models/login.js", new Range(656032,8976));
		map.put("models/managetoken.js", new Range(665008,560));
		map.put("models/NewFolder.js", new Range(665568,8432));
		map.put("models/newversions.js", new Range(674000,3312));
		map.put("models/seletdFFID.js", new Range(677312,208));
		map.put("models/serach.js", new Range(677520,5808));
		map.put("models/token.js", new Range(683328,2880));
		map.put("models/truncate.js", new Range(686208,1936));
		map.put("NewFileAdd.js", new Range(688144,4048));
		map.put("popup.js", new Range(692192,3792));
		map.put("social.js", new Range(695984,240));
		map.put("user.js", new Range(696224,16));
		map.put("utilities.js", new Range(696240,6416));
		map.put("WidgetTools.js", new Range(702656,480));
		map.put("ti.cloud.js", new Range(703136,27888));
		// Last entry: 731024 + 96 = 731120, exactly the size of the blob returned by
		// initAssetsBytes, so the final range ends at the blob's end; adding an asset means
		// growing that size as well.
		map.put("_app_props_.json", new Range(731024,96));
		// The unmodifiable view makes any later put through assets throw
		// UnsupportedOperationException instead of altering the shared table.
		return Collections.unmodifiableMap(map);
	}

	/**
	 * Returns the blob as a String whose length must equal the end of the last range, 731120. The
	 * assetsBytes initializer then converts these chars to bytes with ISO-8859-1, one byte per
	 * char.
	 */
	private static String initAssetsBytes()
	{
		// The encrypted scripts are not part of this repository: a blank blob of the table's size.
		return new String(new char[731120]);
	}

	/**
	 * Looks the path up in the table and decodes its slice. The result is null for a path that is
	 * not listed, such as one with a leading slash or different letter case. It is an empty string
	 * when the filter step fails and returns no bytes.
	 */
	@Override
	public String readAsset(String path)
	{
		Range range = assets.get(path);
		// new String(byte[]) decodes with the platform default charset, so how non-ASCII text in
		// an asset comes out depends on that default.
		return (range == null) ?
			null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	/**
	 * Locates one asset inside assetsBytes; its two fields are set only in the constructor and are
	 * read by readAsset.
	 */
	private static class Range
	{
		/**
		 * Index of the asset's first byte in assetsBytes, for example 21024 for app.js.
		 */
		int offset;
		/**
		 * Number of bytes in the slice, for example 432 for app.js, so app.js spans 21024 up to,
		 * but not including, 21456.
		 */
		int length;

		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}

	// Decodes the given slice through TiVerify, looked up by reflection
	private static byte[] filterDataInRange(byte[] assetsBytes, int offset, int length)
	{
		byte[] data;
		try {
			// The class is resolved by name on every call, so this file compiles without a
			// compile-time reference to it. If the class is absent, ClassNotFoundException is
			// handled by the catch below.
			Class<?> titaniumVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The parameter types must match exactly: a byte array followed by two primitive ints.
			// A method declared with Integer parameters would not match, and NoSuchMethodException
			// would be thrown.
			Method fileBytesMethod = titaniumVerifyClass.getMethod(
				"filterDataInRange", new Class[] { assetsBytes.getClass(), int.class, int.class });
			// The Class object is passed as the receiver; for a static method, Method.invoke
			// ignores the receiver. The result is cast to byte[], so any other return type raises
			// ClassCastException, which is also caught below.
			data = (byte[]) fileBytesMethod.invoke(titaniumVerifyClass, assetsBytes, offset, length);
		} catch (Exception e) {
			// Every failure is logged with its stack trace instead of reaching readAsset's caller.
			// This covers the class or method lookup, access errors, an exception thrown inside
			// the filter (wrapped as InvocationTargetException) and the cast.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// Falling back to an empty array keeps readAsset from throwing; its caller then
			// receives "" rather than null, which is what it gets for an unlisted path.
			data = new byte[0];
		}

		return data;
	}
}
