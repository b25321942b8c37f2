/*
 * Stacks one full-width ImageView per data item in a vertical column, and the shared ImageLoader
 * fetches each picture from a URL built from the item's file id.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;

import java.util.List;

/**
 * 首页长图: the long images, one full-width picture under the other.
 */
public class GoodsCycleView extends LinearLayout {

    public GoodsCycleView(Context context) {
        this(context, null);
    }

    public GoodsCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void loadData(List<HomeGridviewType.DataBean> list) {
        // Clears the old views so that calling loadData again replaces the pictures rather than
        // adding more below them.
        removeAllViews();
        for (HomeGridviewType.DataBean data : list) {
            ImageView imageView = new ImageView(getContext());
            // With adjustViewBounds on and a wrap_content height, each view's height follows its
            // picture's aspect ratio. FIT_XY then fills that box.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The address is the fixed prefix, then the item's file id, then Constants.pic_key
            // appended.
            ImageLoader.getInstance().displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" + data.getFileid() + Constants.pic_key, imageView);
        }
    }
}
