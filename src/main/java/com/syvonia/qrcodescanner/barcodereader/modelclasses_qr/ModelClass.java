/*
 * Carries a single mutable Boolean flag, fromResult, which starts false and is read and written
 * through a getter and setter.
 */
package com.syvonia.qrcodescanner.barcodereader.modelclasses_qr;

public class ModelClass {
    Boolean fromResult = false;

    public Boolean getFromResult() {
        return fromResult;
    }

    public void setFromResult(Boolean fromResult) {
        this.fromResult = fromResult;
    }
}
