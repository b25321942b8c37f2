package hz.resfine.helpme_repair.activity.adapter.time_control_adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The date wheels are the same control as the address wheels.
 */
public class WheelView extends hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
