/*
 * Touch handler that lets a floating view be dragged around or tapped. ACTION_DOWN records the
 * start time, finger position and finger-to-view offset; ACTION_MOVE uses the offset to make the
 * view follow the finger; ACTION_UP uses the recorded start to tell a tap from a drag. A tap
 * slides the view to the top-right corner, hides it and calls the ShowFavoriteJobs callback; a
 * drag slides it horizontally to the nearer screen edge. animateBack plays the tap slide in
 * reverse.
 */
package com.fentavex.app.ui.jobs;

import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class FloatingClippyListener implements View.OnTouchListener {

    /**
     * Milliseconds; a press held this long or longer is never a tap.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * Pixels in raw screen coordinates; moving this far or farther makes it a drag.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int DURATION_SLIDE_UP_ANIMATION = 300;
    private static final int DURATION_SNAP_ANIMATION = 400;

    interface ShowFavoriteJobs {
        void onShowFavoriteJobs();
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE and ACTION_UP of the same gesture.
     */
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * Offset from the finger to the view's position, so the view keeps the same point under the
     * finger instead of jumping its corner to it.
     */
    private float dX;
    private float dY;

    private View view;
    private View parent;
    private int displayWidth;
    private ShowFavoriteJobs showFavoriteJobs;

    /**
     * The parent is read here, so the view must already have a parent when the listener is built.
     */
    FloatingClippyListener(View clippy, Display display, ShowFavoriteJobs showFavoriteJobs) {
        view = clippy;

        // get display width
        Point point = new Point();
        display.getSize(point);
        displayWidth = point.x;

        this.showFavoriteJobs = showFavoriteJobs;

        parent = (View)view.getParent();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                // Example: view X 100 and finger rawX 130 give dX -30; when the finger reaches 200
                // the view moves to 170.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                pressedX = event.getRawX();
                pressedY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // X is unbounded, but Y changes only inside the parent's bounds; a move outside
                // them keeps the last accepted Y.
                view.setX(event.getRawX() + dX);
                float newPosition = event.getRawY() + dY;
                if (isWithinYBounds(newPosition)) {
                    view.setY(newPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                float distance = distance(pressedX, pressedY, event.getRawX(), event.getRawY());
                // Example: 400 ms with 10 px of travel counts as a tap; 400 ms with 20 px is a
                // drag and snaps.
                if (pressDuration < MAX_CLICK_DURATION && distance < MAX_CLICK_DISTANCE) {
                    // we consider this as a click
                    animateUpAndLaunchFavoriteJobs();
                } else {
                    // drag ...
                    snapToEdge(event.getRawX());
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are left unconsumed.
                return false;
        }
        // Consuming ACTION_DOWN is what keeps the MOVE and UP events of the gesture coming here.
        return true;
    }

    private boolean isWithinYBounds(float newY) {
        // The view's Y is in its parent's coordinates, so the bounds are too.
        float maxY = parent.getHeight() - view.getMeasuredHeight();
        float minY = 0;
        // Strict comparisons, so Y of exactly 0 or exactly maxY is refused.
        return newY > minY && newY < maxY;
    }

    /**
     * Plain Euclidean distance: from (0,0) to (3,4) gives 5.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float distanceX = x1 - x2;
        float distanceY = y1 - y2;
        return (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }

    private void animateUpAndLaunchFavoriteJobs() {
        // Moves the current right edge to the display's right edge: width 1080, getRight 900,
        // translationX -200 puts the edge at 700, so deltaX is 380; deltaY likewise brings the
        // current top to 0.
        float deltaX = displayWidth - view.getRight() - view.getTranslationX();
        float deltaY = -view.getTop() - view.getTranslationY();

        // A TranslateAnimation only shifts where the view is drawn, not its real position, so
        // animateBack can compute the same offsets afterwards.
        TranslateAnimation anim = new TranslateAnimation(0, deltaX, 0, deltaY);
        anim.setDuration(DURATION_SLIDE_UP_ANIMATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden once the slide ends, since otherwise it would be drawn back at its real
                // position.
                view.setVisibility(View.INVISIBLE);
                showFavoriteJobs.onShowFavoriteJobs();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Makes the view visible again and slides it back from the top right corner.
     */
    void animateBack() {
        view.setVisibility(View.VISIBLE);

        float deltaX = displayWidth - view.getRight() - view.getTranslationX();
        float deltaY = -view.getTop() - view.getTranslationY();

        // Starts at the top-right offset used on the way out and ends at the view's real position.
        TranslateAnimation anim = new TranslateAnimation(deltaX, 0, deltaY, 0);
        anim.setDuration(DURATION_SLIDE_UP_ANIMATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(anim);
    }

    private void snapToEdge(float releaseX) {
        // figure out how far to the right or left to travel
        float deltaX;
        // Raw X of the release decides the side: on a 1080 px display, a release at 600 goes right
        // and at 400 goes left.
        if (releaseX > displayWidth / 2.0) {
            deltaX = displayWidth - view.getRight() - view.getTranslationX();
        } else {
            // Moves the current right edge to x = width, which puts the view's left edge at 0.
            deltaX = view.getWidth() - view.getRight() - view.getTranslationX();
        }

        // first do the animation from the current location to the final location
        TranslateAnimation animation = new TranslateAnimation(0, deltaX, 0, 0);
        animation.setDuration(DURATION_SNAP_ANIMATION);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        final float endDeltaX = deltaX;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // now update the view position to correspond to the transition we made
                view.setTranslationX(view.getTranslationX() + endDeltaX);

                // queue up a short no-op animation
                Animation dummy = new TranslateAnimation(0, 0, 0, 0);
                dummy.setDuration(1);
                view.startAnimation(dummy);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
