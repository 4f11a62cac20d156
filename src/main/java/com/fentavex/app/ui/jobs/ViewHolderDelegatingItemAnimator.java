/*
 * Item animator whose own add and remove animations always throw, so it works only when each
 * holder runs those animations itself and these methods are never reached.
 */
package com.fentavex.app.ui.jobs;

import android.support.v7.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

class ViewHolderDelegatingItemAnimator extends BaseItemAnimator {

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        throw new IllegalArgumentException("Can only be used with custom AnimateViewHolders");
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        throw new IllegalArgumentException("Can only be used with custom AnimateViewHolders");
    }

}
