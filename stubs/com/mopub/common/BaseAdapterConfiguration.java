// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
package com.mopub.common;

public abstract class BaseAdapterConfiguration {
}
