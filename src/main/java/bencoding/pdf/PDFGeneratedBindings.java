/*
 * Registers the Rhino prototype classes for PdfModule and ConvertersProxy under their Java class
 * names, so the runtime can look them up by name.
 */
package bencoding.pdf;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class PDFGeneratedBindings
{
  public static void init() {
    KrollBindings.addExternalBinding("bencoding.pdf.PdfModule", PdfModulePrototype.class);
    KrollBindings.addExternalBinding("bencoding.pdf.ConvertersProxy", ConvertersProxyPrototype.class);
  }
}
