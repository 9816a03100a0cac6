// Stand-in for Facebook Audience Network (com.facebook.ads): not the real SDK. An ad error (type only:
// the placeholder ad never fails, so none is made).
package com.facebook.ads;

public class AdError {
}
