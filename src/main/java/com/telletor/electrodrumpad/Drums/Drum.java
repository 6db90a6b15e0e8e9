/*
 * A drum pad image view that reads idle and hit image resource ids from its XML attributes and,
 * given a touch y position, picks which of the two to show, recording the choice in hitState.
 */
package com.telletor.electrodrumpad.Drums;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telletor.electrodrumpad.R;

import attrs.Styleable;

public class Drum extends ImageView {
    public RectF bounds;
    public int startY;
    public int lastY;
    public int originY;
    public int idleImage;
    public int hitImage;
    public int hitState = 0;
    public int idleResId;
    public int hitResId;
    public int hitThreshold;
    public int soundId;

    public Drum(Context context)
    {
        super(context);
    }

    /**
     * Returns a resource id rather than a drawable, and sets hitState to 1 for a hit or 0
     * otherwise. Example: originY 200, hitThreshold 100, y 261 gives 61 > 60.0, a hit; y 260 gives
     * 60, not greater, so idle.
     */
    public int resolveImage(int y) {
        if(hitResId == -1) {
            hitState = 0;
            return idleImage;
        }

        // A hit counts once the drag passes 60% of the threshold
        if(y - originY > (hitThreshold * 0.6)) {
            hitState = 1;
            return hitImage;
        }else{
            hitState = 0;
            return idleImage;
        }
    }

    public Drum(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleable.Drum);
        // -1 marks an absent attribute.
        idleResId = a.getResourceId(R.styleable.Drum_idleImage, -1);
        hitResId = a.getResourceId(R.styleable.Drum_hitImage, -1);
        idleImage = idleResId;
        hitImage = hitResId;
        a.recycle();
    }
}
