/*
 * Kroll external-module entry point; bootstrap hands all of its work to native code.
 */
package bencoding.pdf;

import org.appcelerator.kroll.KrollExternalModule;

public class PdfBootstrap
  implements KrollExternalModule
{
  public void bootstrap() {
    nativeBootstrap();
  }
  
  private native void nativeBootstrap();
}
