/* Stand-in for Google Mobile Ads (ad services are not rebuilt here): no ad ever loads. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a banner's load answers with: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
