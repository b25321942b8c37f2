/*
 * Contract for supplying the animators to run on a given item view.
 */
package hz.resfine.helpme_repair.activity.adapter.base_recyclerview;

import android.animation.Animator;
import android.view.View;

public   interface BaseAnimation {
        Animator[] getAnimators(View view);
    }
