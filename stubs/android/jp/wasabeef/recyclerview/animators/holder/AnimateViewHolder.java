/*
 * Stand-in for AnimateViewHolder of wasabeef's recyclerview-animators (the 1.x / android.support
 * API): a RecyclerView.ViewHolder that animates its own item view when BaseItemAnimator adds or
 * removes it. The animator calls the pre-hooks when the change is recorded (to set the start state)
 * and the animate hooks when it runs; the listener it hands over must be set on the animation of
 * itemView, because the animator learns from it when the animation starts and ends.
 */
package jp.wasabeef.recyclerview.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    public void preAnimateAddImpl() {
    }

    public void preAnimateRemoveImpl() {
    }

    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);
}
