/*
 * Pairs a country name with its code; there are no setters, so a value changes only through the
 * package-private fields.
 */
package com.syvonia.qrcodescanner.barcodereader.modelclasses_qr;

public class countryClass {
    String countryname;
    String countrycode;

    public countryClass(String countryname, String countrycode) {
        this.countryname = countryname;
        this.countrycode = countrycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCountrycode() {
        return countrycode;
    }
}
