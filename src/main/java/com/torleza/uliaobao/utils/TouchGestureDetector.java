/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on an OnTouchGestureListener,
 * picking an implementation by the running SDK level. The three detectors stack by inheritance:
 * the basic one tracks one pointer's movement and velocity, the multi-pointer one keeps the drag
 * on whichever finger stays down, and the scale one also feeds every event to a
 * ScaleGestureDetector. Callers get an instance from create and then pass it each touch event in
 * order, beginning with ACTION_DOWN, because the drag state and the velocity tracker are set up
 * there.
 */
package com.torleza.uliaobao.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/*
 * 引入touch事件的detector抽象类
 */
public abstract class TouchGestureDetector {

    /**
     * Set by create after construction, not by any constructor, and read by every callback at
     * event time, so it must be non-null before the first drag, fling or scale is reported.
     */
    OnTouchGestureListener listener;

    public interface OnTouchGestureListener {

        /*
         * Called when a move event is detected
         */
        void onDrag(float dx, float dy);

        /*
         * Called when a fling event is detected
         */
        void onFling(float startX, float startY, float velocityX, float velocityY);

        /**
         * Called when a scale event is detected
         */
        void onScale2(float scaleFactor, float focusX, float focusY);
    }

    /**
     * Below ECLAIR gets single-pointer tracking, ECLAIR up to but not including FROYO adds
     * active-pointer switching, and FROYO and above also gets pinch scaling.
     */
    public static TouchGestureDetector create(Context context, OnTouchGestureListener listener) {
        TouchGestureDetector detector;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BasicTouchDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerTouchDetector(context);
        } else {
            detector = new ScaleTouchDetector(context);
        }
        detector.listener = listener;
        return detector;
    }

    public abstract boolean onTouchEvent(MotionEvent event);
    public abstract boolean isInProgress();

    /*
     * 针对SDK5以下的Touch Gesture Detector
     */
    private static class BasicTouchDetector extends TouchGestureDetector {
        /**
         * Stays false until the finger has moved at least touchSlop from the down point; while it
         * is false no drag is reported and lastX/lastY keep the down position.
         */
        private boolean isDragging;
        private VelocityTracker velocityTracker;
        float lastX, lastY;
        /**
         * Scaled to the screen density by ViewConfiguration: the minimum fling speed in pixels per
         * second and the distance a touch may wander before it counts as a drag.
         */
        final float minFlingVelocity, touchSlop;

        public BasicTouchDetector(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Hook for reading the tracked pointer: here the first pointer, and the active one in the
         * multi-pointer subclass.
         */
        float getX(MotionEvent event) {
            return event.getX();
        }

        float getY(MotionEvent event) {
            return event.getY();
        }

        public boolean isInProgress() {
            return false;
        }

        /**
         * Compares the raw action, so secondary-finger down/up actions match no case and are
         * ignored here; every event is reported as consumed.
         */
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker for each gesture, recycled on UP or CANCEL, so each velocity
                    // is measured from this down event.
                    velocityTracker = VelocityTracker.obtain();
                    if (velocityTracker != null)
                        velocityTracker.addMovement(event);
                    lastX = getX(event);
                    lastY = getY(event);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = getX(event), curY = getY(event);
                    final float dx = curX - lastX, dy = curY - lastY;
                    // Example with touchSlop 16: a move of (10, 12) is about 15.6 px and is
                    // ignored; (12, 12) is about 17 px, starts the drag, and that first onDrag
                    // gets the whole (12, 12) from the down point.
                    if (!isDragging)
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    if (isDragging) {
                        listener.onDrag(dx, dy);
                        lastX = curX;
                        lastY = curY;
                        // Only moves made while dragging are added, so movement below the slop is
                        // left out of the fling velocity.
                        if (velocityTracker != null)
                            velocityTracker.addMovement(event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A fling needs a drag that has started; a tap that never passed the slop ends
                    // without one.
                    if (isDragging && velocityTracker != null) {
                        lastX = getX(event);
                        lastY = getY(event);
                        velocityTracker.addMovement(event);
                        // 1000 gives velocities in pixels per second, the unit minFlingVelocity
                        // uses.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        // Either axis reaching the minimum is enough; the velocities are passed
                        // negated, so a rightward flick with vX 1500 arrives as velocityX -1500,
                        // starting from the up position.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)
                            listener.onFling(lastX, lastY, -vX, -vY);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            return true;
        }

    }

    /**
     * 支持多点触控，跟踪当前活动的手指
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class MultiPointerTouchDetector extends BasicTouchDetector {
        /**
         * activePointerId -1 means no finger is tracked; activePointerIndex is that finger's
         * position inside the current event and is recomputed for each event, because indexes
         * shift as fingers come and go.
         */
        private int activePointerId = -1, activePointerIndex = 0;

        public MultiPointerTouchDetector(Context context) {
            super(context);
        }


        float getX(MotionEvent event) {
            // If the read at activePointerIndex throws, the first pointer's coordinates are used
            // instead.
            try {
                return event.getX(activePointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }

        float getY(MotionEvent event) {
            try {
                return event.getY(activePointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }

        public boolean onTouchEvent(MotionEvent event) {
            // Masking drops the pointer-index bits so ACTION_POINTER_UP can be recognized; the
            // superclass still gets the unmasked action.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex1 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex1);
                    if (pointerId == activePointerId) {
                        // The other of indexes 0 and 1 becomes active, and lastX/lastY move to it
                        // so that the next move's delta is measured from the remaining finger, not
                        // from the lifted one.
                        final int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                    }
                    break;
            }

            // With no active finger, the index of pointer id 0 is looked up instead.
            activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId :  0);
            return super.onTouchEvent(event);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleTouchDetector extends MultiPointerTouchDetector {
        private final ScaleGestureDetector scaleDetector;

        /**
         * getScaleFactor is the current finger span divided by the span at the previous report;
         * returning true from onScale makes the next factor relative to this one, so spans 200,
         * 220 and 242 give 1.1 twice. onScaleBegin returning true lets the gesture start.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale2(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        public ScaleTouchDetector(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        public boolean onTouchEvent(MotionEvent event) {
            // Each event goes to the scale detector first and then to the drag/fling logic, so one
            // two-finger move can produce both onScale2 and onDrag; isInProgress reports when a
            // scale is underway.
            scaleDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
    }

}
