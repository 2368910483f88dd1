/*
 * Drawing-board screen whose nested PaintView traces finger strokes. Every stroke is added to one
 * shared Path. A down event starts a new sub-path, and move and up events extend it with straight
 * segments, after which the view is redrawn. Nothing clears the path, so strokes build up for as
 * long as the view lives.
 */
package com.lantetia.game.tt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lantetia.game.R;

/**
 * 画板：手指划过的地方画线
 */
public class PaintActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_paint;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(v -> finish());
    }

    public static class PaintView extends View {

        public final Path path = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PaintView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
            }
            invalidate();
            // Returning true claims the gesture from ACTION_DOWN onwards, which is what lets the
            // move and up events reach this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
