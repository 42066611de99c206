/*
 * Displays a bitmap fitted and centred in the view and lets the user pinch-zoom between minZoom
 * and maxZoom and drag the zoomed image without pulling its edges inside the view. onMeasure
 * resets the matrix to the centred fit and computes the fitted size and pan limits.
 * ZoomGestureListener multiplies zoom, recomputes the limits and pulls the translation back in
 * range when shrinking. The touch listener pans by finger deltas clamped to those limits and
 * reports small taps through performClick. imageWidth and imageHeight must be set by
 * setImageBitmap before measuring for the fit to be right.
 */
package com.meltavia.galleryModule.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomableImageView extends AppCompatImageView {

    float viewWidth;
    float viewHeight;
    float imageWidth;
    float imageHeight;
    Matrix matrix = new Matrix();
    float[] matrixValues;
    /**
     * 0 means no gesture, 1 a one-finger drag, and 2 a second finger or an active scale gesture.
     */
    int touchMode = 0;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    float offsetY;
    float offsetX;
    float minZoom = 1.0f;
    float maxZoom = 4.0f;
    /**
     * How far the matrix translation may go below zero on each axis at the current zoom;
     * translations are kept within -maxOffset to 0.
     */
    float maxOffsetX;
    float maxOffsetY;

    // zoom variables
    float zoom = 1.0f;
    /**
     * Size of the displayed image at zoom 1, after the centring margins are removed.
     */
    float fitWidth;
    float fitHeight;

    ScaleGestureDetector scaleDetector;
    Context context;

    public ZoomableImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener());

        // Placeholder only; onMeasure replaces the matrix with the fitted scale.
        matrix.setTranslate(1.0f, 1.0f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // check what gesture is performed
                scaleDetector.onTouchEvent(event);
                matrix.getValues(matrixValues);
                float xTrans = matrixValues[Matrix.MTRANS_X];
                float yTrans = matrixValues[Matrix.MTRANS_Y];

                PointF curTouch = new PointF(event.getX(), event.getY());
                // Movement under 3 pixels on both axes between down and up counts as a tap.
                int touchSlop = 3;
                switch(event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // handle movement of image
                        if (touchMode == 2 || (touchMode == 1 && zoom > minZoom)) {
                            float deltaX = curTouch.x - lastTouch.x;
                            float deltaY = curTouch.y - lastTouch.y;

                            float fixedTransX = Math.round(fitWidth * zoom);
                            float fixedTransY = Math.round(fitHeight * zoom);
                            // When the scaled image is narrower than the view, horizontal movement
                            // is locked and vertical movement is clamped. For example, yTrans -50,
                            // deltaY -80 and maxOffsetY 100 give -130, which is past -100, so
                            // deltaY becomes -50 and the image stops at -100.
                            if(fixedTransX < viewWidth) {
                                deltaX = 0;
                                if(yTrans + deltaY > 0) {
                                    deltaY = -yTrans;
                                } else if(yTrans + deltaY < -maxOffsetY) {
                                    deltaY = -(yTrans + maxOffsetY);
                                }
                            } else if(fixedTransY < viewHeight) {
                                deltaY = 0;
                                if(xTrans + deltaX > 0) {
                                    deltaX = -xTrans;
                                } else if(xTrans + deltaX < -maxOffsetX) {
                                    deltaX = -(xTrans + maxOffsetX);
                                }
                            } else {
                                if(xTrans + deltaX > 0) {
                                    deltaX = -xTrans;
                                } else if(xTrans + deltaX < -maxOffsetX) {
                                    deltaX = -(xTrans + maxOffsetX);
                                }

                                if(yTrans + deltaY > 0) {
                                    deltaY = -yTrans;
                                } else if(yTrans + deltaY < -maxOffsetY) {
                                    deltaY = -(yTrans + maxOffsetY);
                                }
                            }

                            matrix.postTranslate(deltaX, deltaY);
                            lastTouch.set(curTouch.x, curTouch.y);
                        }
                        break;
                    // The numeric labels are the MotionEvent action codes named in each comment,
                    // compared with the raw getAction() value.
                    case 0: // ACTION_DOWN
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode =1;
                        break;
                    case 5: // ACTION_POINTER_DOWN
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode =2;
                        break;
                    case 6: // ACTION_POINTER_UP
                        touchMode=0;
                        break;

                    case 1: // ACTION_UP
                        touchMode=0;
                        // Compares the release point with the down point, not with the last move,
                        // so a drag that returns near its start still counts as a tap.
                        int xDiff = (int) Math.abs(curTouch.x - startTouch.x);
                        int yDiff = (int) Math.abs(curTouch.y - startTouch.y);
                        if(xDiff < touchSlop && yDiff < touchSlop)
                            performClick();
                        break;
                }
                // The matrix is reapplied after every event, whether a pan changed it or a scale
                // gesture did.
                setImageMatrix(matrix);
                invalidate();
                return true;
            }

        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        try {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        } catch (Exception ex) {
            Log.e("ZoomableImageView", "setImageBitmap: " + ex);
        }

    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        //fit to screen
        float scale;
        float scaleX =  viewWidth / imageWidth;
        float scaleY = viewHeight / imageHeight;
        // Fits the whole image: for a 1080×1920 view and a 512×384 bitmap, scaleX is about 2.11
        // and scaleY 5, so scale 2.11 shows the image at 1080×810.
        scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // Each measure pass resets zoom to 1, so any zoom or pan is lost on re-layout.
        zoom = 1;

        // Centring margin on each axis: in the example, (1920 - 810) / 2 = 555 vertically and 0
        // horizontally.
        offsetY = (viewHeight - (imageHeight * scale));
        offsetX = (viewWidth - (imageWidth * scale));
        offsetY = offsetY / 2;
        offsetX = offsetX / 2;

        matrix.postTranslate(offsetX, offsetY);
        fitWidth = viewWidth - (offsetX * 2);
        fitHeight = viewHeight - (offsetY * 2);
        // With offsetX 0 and zoom 2, maxOffsetX is 2160 - 1080 = 1080, so the x translation may
        // range from -1080 to 0.
        maxOffsetX = (viewWidth * zoom) - viewWidth - (offsetX*2*zoom);
        maxOffsetY = (viewHeight * zoom) - viewHeight - (offsetY*2*zoom);
        setImageMatrix(matrix);
    }

    private class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode=2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // handle zoom of image
            float mScaleFactor = detector.getScaleFactor();
            // Clamps the accumulated zoom and rescales the step to land exactly on the limit: zoom
            // 3.5 × 1.5 would give 5.25, so zoom becomes 4 and the step 4 / 3.5 ≈ 1.14.
            float origScale = zoom;
            zoom *=mScaleFactor;
            if(zoom > maxZoom){
                zoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
            } else if(zoom < minZoom){ //set min scale
                zoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }

            maxOffsetX = (viewWidth * zoom) - viewWidth - (offsetX*2*zoom);
            maxOffsetY = (viewHeight * zoom) - viewHeight - (offsetY*2*zoom);
            // While the image does not exceed the view on one axis, scaling is centred on the
            // view; otherwise it follows the pinch focus point.
            if(fitWidth * zoom <= viewWidth || fitHeight * zoom <= viewHeight) {
                // image fits the view: scale around the view centre
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth/2, viewHeight/2);
                // Shrinking can leave the translation outside the new limits, so it is pulled
                // back: on the vertical axis when the image is narrower than the view, otherwise
                // on the horizontal axis.
                if(mScaleFactor < 1){
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if(mScaleFactor < 1) {
                        int newWidth = Math.round(fitWidth * zoom);
                        if(newWidth < viewWidth) {
                            if(y < -maxOffsetY)
                                matrix.postTranslate(0,-(y + maxOffsetY));
                            else if(y > 0)
                                matrix.postTranslate(0, -y);
                        } else {
                            if (x < -maxOffsetX)
                                matrix.postTranslate(-(x + maxOffsetX), 0);
                            else if (x > 0)
                                matrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                // Both axes are clamped here, because once the image exceeds the view on both axes
                // a focus-centred shrink can expose either edge.
                if(mScaleFactor < 1){
                    if(x < -maxOffsetX)
                        matrix.postTranslate(-(x + maxOffsetX), 0);
                    else if(x > 0)
                        matrix.postTranslate(-x, 0);
                    if(y < -maxOffsetY)
                        matrix.postTranslate(0,-(y + maxOffsetY));
                    else if(y > 0)
                        matrix.postTranslate(0, -y);
                }
            }
            return true;
        }
    }
}
