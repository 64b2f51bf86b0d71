package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Stand-in for JCVideoPlayer: the standard player box, showing its thumbnail on black.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;

    /**
     * Unlike the library's standard player, this builds no start button or progress bar.
     */
    public JCVideoPlayerStandard(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
