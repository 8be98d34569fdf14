// Stand-in for the ads SDK's banner view: an empty View for layouts that never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever shown, so the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /** Load: nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    /** Resume. */
    public void resume() {
    }

    /** Pause. */
    public void pause() {
    }

    /** Destroy. */
    public void destroy() {
    }
}
