// Stand-in for the CardSDK ad SDK, which no registry serves and which is not rebuilt here: it only
// lets App run. It holds the members App calls and shows no ads.
package com.sdk.adcardsdk;

import android.content.Context;

public class CardSDK {

    public CardSDK(Context context) {
    }

    public void initialize() {
    }
}
