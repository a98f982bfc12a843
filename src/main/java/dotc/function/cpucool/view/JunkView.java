/*
 * Draws a white anti-aliased filled circle whose diameter equals the view's width. Each instance
 * picks its opacity once at construction, at random.
 */
package dotc.function.cpucool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class JunkView extends View{

    private Paint paint;

    public JunkView(Context context) {
        super(context);
        initPaint(context);
    }

    public JunkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public JunkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, so about one view in three gets alpha 115 and the rest get
        // 200.
        int next = random.nextInt(3);
        if (next == 0){
            paint.setAlpha(115);
        }else {
            paint.setAlpha(200);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses width alone for center and radius, so the circle touches the left, right and top
        // edges; a view shorter than it is wide clips the bottom.
        int i = getWidth()/2;
        canvas.drawCircle(i, i, i, paint);
        super.onDraw(canvas);
    }
}
