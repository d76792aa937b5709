/* Stand-in for Facebook Audience Network (ad services are not rebuilt here): no ad ever loads. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
