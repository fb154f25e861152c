/*
 * Draws a row of round page dots, with the current one in opaque dark grey and the rest in faint
 * translucent grey. The constructor sets the 6dp diameter, onMeasure sizes the width to fit the
 * dots, onSizeChanged builds the rectangles that onDraw moves along the row, and each setter
 * stores its value and redraws.
 */
package com.hello.edll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class BannerIndicator extends BaseIndicator {

    private int count = 3;

    private int currentPosition = 0;

    /**
     * Dot diameter in pixels; the gap between dots is the same width.
     */
    private float mNorWidth;

    private RectF mSelRectF;
    private RectF mNorRectF;

    public BannerIndicator(Context context) {
        this(context,null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认宽度
        mNorWidth = BannerUtils.dp2px(6);
    }


    //测量当前View尺寸（包含宽度和高度）
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth;

        //这里计算自定义控件尺寸
        measureWidth = (int) (2*mNorWidth * (count - 1) + mNorWidth);
        setMeasuredDimension(measureWidth, getMeasuredHeight());
    }

    //确定大小后执行
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rectangles span the full measured height, so each circle is centred vertically;
        // onDraw moves only their left and right edges.
        mSelRectF = new RectF(0,0,mNorWidth,getMeasuredHeight());
        mNorRectF = new RectF(0,0,mNorWidth,getMeasuredHeight());
    }

    //用来绘制自己的界面
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制个数的指示点
        float left = 0;
        for (int i = 0; i < count; i++) {
            int width = (int) mNorWidth;
            if (currentPosition == i) {
                mSelRectF.left = left;
                mSelRectF.right = width + left;
                mPaint.setColor(0xFF606060);
                canvas.drawCircle(mSelRectF.centerX(), mSelRectF.centerY(), mNorWidth/2,mPaint);
            } else {
                mNorRectF.left = left;
                mNorRectF.right = width + left;
                mPaint.setColor(0x30454242);
                canvas.drawCircle(mNorRectF.centerX(), mNorRectF.centerY(), mNorWidth/2,mPaint);
            }
            // Each step is one diameter plus an equal gap: with 6px dots, the lefts run 0, 12, 24.
            left += width + mNorWidth; // 点宽加上间距
        }
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

}
