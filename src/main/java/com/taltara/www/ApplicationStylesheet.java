/*
 * Application stylesheet that adds nothing to TiStylesheet; TaltaraApplication.onCreate installs
 * it.
 */
package com.taltara.www;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
