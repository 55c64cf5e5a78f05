/*
 * A RelativeLayout that comes out square: its measure step hands the width spec to the parent for
 * both dimensions, so height follows width. The three constructors let it be created in code or
 * inflated from XML with attributes and a style.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {

        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    // Uses the width spec for both dimensions so the layout stays square.
    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
