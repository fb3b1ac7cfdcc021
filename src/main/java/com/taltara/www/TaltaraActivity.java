/*
 * Root launcher activity that inherits all of its behavior from TiRootActivity unchanged.
 */
package com.taltara.www;

import org.appcelerator.titanium.TiRootActivity;

public final class TaltaraActivity extends TiRootActivity {
}
