/*
 * One-method callback through which an implementer is handed a String name.
 */
package com.syvonia.qrcodescanner.barcodereader.onclick_listeners;

public interface nameSetter {
  void  setMyName(String name);
}
