package com.syrivel.android.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.syrivel.android.R;

/** Une fenetre d'edition avec lignes */
public class EditTextWithLines extends AppCompatEditText {

    private final Rect mRect = new Rect();

    private final Paint mPaint = new Paint();

    public EditTextWithLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creation du pinceau et definition de sa couleur
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(ContextCompat.getColor(context, R.color.grey_ton3));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // On recupere le nombre de lignes
        int count = getHeight() / getLineHeight();
        if (getLineCount() > count)
            count = getLineCount();

        // On recupere le rectangle de positionnement du texte
        final Rect r = mRect;
        // On recupere le pinceau
        final Paint paint = mPaint;
        // On calcule la position de la premiere ligne
        int baseline = getLineBounds(0, r);
        // Pour chaque ligne
        for (int i = 0; i < count; i++) {
            // On trace la ligne
            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
            // On passe a la ligne suivante
            baseline += getLineHeight();
        }

        super.onDraw(canvas);
    }

}
