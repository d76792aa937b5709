/* Stand-in for Facebook Audience Network (ad services are not rebuilt here): no ad ever loads. */
package com.facebook.ads;

public interface Ad {
}
