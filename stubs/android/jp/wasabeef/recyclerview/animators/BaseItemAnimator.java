/*
 * Stand-in for BaseItemAnimator of wasabeef's recyclerview-animators (the 1.x / android.support
 * API): a SimpleItemAnimator whose add and remove animations come from elsewhere. A holder that is
 * an AnimateViewHolder runs its own (animateAddImpl / animateRemoveImpl with the animator's
 * listener); for any other holder the subclass's animateAddImpl(holder) / animateRemoveImpl(holder)
 * runs, after the animator's listener has been set on ViewCompat.animate(holder.itemView), so the
 * subclass animates that and starts it. Moves slide the item view from its old place, changes
 * cross-fade. Order as in RecyclerView's default animator: removals first, then moves and changes
 * (after the remove duration), then additions (after those). When an animation ends, the view is
 * reset (alpha, scale, translation, rotation) and the finish is dispatched; once nothing is pending
 * or running, dispatchAnimationsFinished() follows.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private enum Kind { REMOVE, MOVE, CHANGE_OLD, CHANGE_NEW, ADD }

    /**
     * One recorded animation. For a move, dx/dy is how far the view travels; for the old view of a
     * change, how far it travels while fading out.
     */
    private static final class Entry {
        final RecyclerView.ViewHolder holder;
        final Kind kind;
        final int dx;
        final int dy;

        Entry(RecyclerView.ViewHolder holder, Kind kind, int dx, int dy) {
            this.holder = holder;
            this.kind = kind;
            this.dx = dx;
            this.dy = dy;
        }
    }

    private final List<Entry> pendingRemovals = new ArrayList<>();
    private final List<Entry> pendingMovesAndChanges = new ArrayList<>();
    private final List<Entry> pendingAdditions = new ArrayList<>();
    /**
     * Batches handed over by runPendingAnimations that wait for the stage before them.
     */
    private final List<List<Entry>> waiting = new ArrayList<>();
    private final Map<RecyclerView.ViewHolder, Kind> running = new HashMap<>();

    public BaseItemAnimator() {
        // An updated item keeps its holder, so a change runs as a move.
        setSupportsChangeAnimations(false);
    }

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl();
        }
        pendingRemovals.add(new Entry(holder, Kind.REMOVE, 0, 0));
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // A reused holder may still show the end state of an earlier removal.
        endAnimation(holder);
        reset(holder.itemView);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl();
        }
        pendingAdditions.add(new Entry(holder, Kind.ADD, 0, 0));
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // A move that interrupts another one starts where the view is shown now.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int dx = toX - fromX;
        int dy = toY - fromY;
        if (dx == 0 && dy == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is laid out at its new place already; it starts from the old one.
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        pendingMovesAndChanges.add(new Entry(holder, Kind.MOVE, dx, dy));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        View oldView = oldHolder.itemView;
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        endAnimation(oldHolder);
        // The old view fades out from where it is shown now.
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        int dx = (int) (toLeft - fromLeft - translationX);
        int dy = (int) (toTop - fromTop - translationY);
        pendingMovesAndChanges.add(new Entry(oldHolder, Kind.CHANGE_OLD, dx, dy));
        if (newHolder != null) {
            endAnimation(newHolder);
            View newView = newHolder.itemView;
            newView.setTranslationX(-dx);
            newView.setTranslationY(-dy);
            newView.setAlpha(0);
            pendingMovesAndChanges.add(new Entry(newHolder, Kind.CHANGE_NEW, 0, 0));
        }
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean movesAndChanges = !pendingMovesAndChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();

        for (Entry entry : pendingRemovals) {
            start(entry);
        }
        pendingRemovals.clear();

        if (movesAndChanges) {
            long moveOrChangeDuration = 0;
            for (Entry entry : pendingMovesAndChanges) {
                moveOrChangeDuration = Math.max(moveOrChangeDuration,
                        entry.kind == Kind.MOVE ? getMoveDuration() : getChangeDuration());
            }
            runLater(pendingMovesAndChanges, removals ? getRemoveDuration() : 0);
            pendingMovesAndChanges.clear();
            if (additions) {
                runLater(pendingAdditions, (removals ? getRemoveDuration() : 0) + moveOrChangeDuration);
                pendingAdditions.clear();
            }
        } else if (additions) {
            runLater(pendingAdditions, removals ? getRemoveDuration() : 0);
            pendingAdditions.clear();
        }
    }

    /**
     * Starts a copy of the entries after the delay, unless endAnimation(s) took them over before.
     */
    private void runLater(List<Entry> entries, long delay) {
        final List<Entry> batch = new ArrayList<>(entries);
        waiting.add(batch);
        Runnable starter = () -> {
            if (waiting.remove(batch)) {
                for (Entry entry : batch) {
                    start(entry);
                }
            }
        };
        if (delay > 0) {
            batch.get(0).holder.itemView.postOnAnimationDelayed(starter, delay);
        } else {
            starter.run();
        }
    }

    private void start(Entry entry) {
        RecyclerView.ViewHolder holder = entry.holder;
        View view = holder.itemView;
        HolderListener listener = new HolderListener(holder, entry.kind);
        running.put(holder, entry.kind);
        switch (entry.kind) {
            case REMOVE:
                if (holder instanceof AnimateViewHolder) {
                    ((AnimateViewHolder) holder).animateRemoveImpl(listener);
                } else {
                    ViewCompat.animate(view).setListener(listener);
                    animateRemoveImpl(holder);
                }
                break;
            case ADD:
                if (holder instanceof AnimateViewHolder) {
                    ((AnimateViewHolder) holder).animateAddImpl(listener);
                } else {
                    ViewCompat.animate(view).setListener(listener);
                    animateAddImpl(holder);
                }
                break;
            case MOVE:
                ViewCompat.animate(view).translationX(0).translationY(0)
                        .setDuration(getMoveDuration()).setListener(listener).start();
                break;
            case CHANGE_OLD:
                ViewCompat.animate(view).translationX(entry.dx).translationY(entry.dy).alpha(0)
                        .setDuration(getChangeDuration()).setListener(listener).start();
                break;
            case CHANGE_NEW:
                ViewCompat.animate(view).translationX(0).translationY(0).alpha(1)
                        .setDuration(getChangeDuration()).setListener(listener).start();
                break;
        }
    }

    private class HolderListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final Kind kind;

        HolderListener(RecyclerView.ViewHolder holder, Kind kind) {
            this.holder = holder;
            this.kind = kind;
        }

        @Override
        public void onAnimationStart(View view) {
            switch (kind) {
                case REMOVE:
                    dispatchRemoveStarting(holder);
                    break;
                case ADD:
                    dispatchAddStarting(holder);
                    break;
                case MOVE:
                    dispatchMoveStarting(holder);
                    break;
                case CHANGE_OLD:
                    dispatchChangeStarting(holder, true);
                    break;
                case CHANGE_NEW:
                    dispatchChangeStarting(holder, false);
                    break;
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // The listener stays on the view's animator otherwise and would hear its next animation.
            ViewCompat.animate(view).setListener(null);
            reset(view);
            if (running.remove(holder) != null) {
                dispatchFinished(holder, kind);
                dispatchFinishedWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            reset(view);
        }
    }

    /**
     * A running animation is cancelled, which ends it through its listener; a recorded one that has
     * not started is dropped. Either way the view is reset and the finish dispatched.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewCompat.animate(view).cancel();

        endEntries(pendingRemovals, holder);
        endEntries(pendingMovesAndChanges, holder);
        endEntries(pendingAdditions, holder);
        for (Iterator<List<Entry>> batches = waiting.iterator(); batches.hasNext(); ) {
            List<Entry> batch = batches.next();
            endEntries(batch, holder);
            if (batch.isEmpty()) {
                batches.remove();
            }
        }

        // A holder whose own animation never called the listener.
        Kind kind = running.remove(holder);
        if (kind != null) {
            reset(view);
            dispatchFinished(holder, kind);
        }

        dispatchFinishedWhenDone();
    }

    private void endEntries(List<Entry> entries, RecyclerView.ViewHolder holder) {
        for (Iterator<Entry> iterator = entries.iterator(); iterator.hasNext(); ) {
            Entry entry = iterator.next();
            if (entry.holder == holder) {
                iterator.remove();
                reset(holder.itemView);
                dispatchFinished(holder, entry.kind);
            }
        }
    }

    @Override
    public void endAnimations() {
        List<Entry> notStarted = new ArrayList<>(pendingRemovals);
        notStarted.addAll(pendingMovesAndChanges);
        notStarted.addAll(pendingAdditions);
        for (List<Entry> batch : waiting) {
            notStarted.addAll(batch);
        }
        pendingRemovals.clear();
        pendingMovesAndChanges.clear();
        pendingAdditions.clear();
        waiting.clear();
        for (Entry entry : notStarted) {
            reset(entry.holder.itemView);
            dispatchFinished(entry.holder, entry.kind);
        }

        for (RecyclerView.ViewHolder holder : new ArrayList<>(running.keySet())) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (Map.Entry<RecyclerView.ViewHolder, Kind> left : new ArrayList<>(running.entrySet())) {
            reset(left.getKey().itemView);
            dispatchFinished(left.getKey(), left.getValue());
        }
        running.clear();

        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty()
                || !pendingMovesAndChanges.isEmpty()
                || !pendingAdditions.isEmpty()
                || !waiting.isEmpty()
                || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private void dispatchFinished(RecyclerView.ViewHolder holder, Kind kind) {
        switch (kind) {
            case REMOVE:
                dispatchRemoveFinished(holder);
                break;
            case ADD:
                dispatchAddFinished(holder);
                break;
            case MOVE:
                dispatchMoveFinished(holder);
                break;
            case CHANGE_OLD:
                dispatchChangeFinished(holder, true);
                break;
            case CHANGE_NEW:
                dispatchChangeFinished(holder, false);
                break;
        }
    }

    private static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }
}
