// Stand-in for Facebook Audience Network (com.facebook.ads): not the real SDK. Any ad.
package com.facebook.ads;

public interface Ad {
}
