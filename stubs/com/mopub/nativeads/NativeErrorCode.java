// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
package com.mopub.nativeads;

public enum NativeErrorCode {
    CONNECTION_ERROR
}
