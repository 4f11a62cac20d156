/*
 * A Picasso transformation that crops the image to a centred square and draws it as an
 * anti-aliased circle on a new bitmap, recycling the intermediate bitmaps.
 */
package com.fentavex.app.ui.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the crop: a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredSource = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers it whole, so the source
        // is recycled only when it is a different object. squaredSource is recycled after drawing.
        if (squaredSource != source) {
            source.recycle();
        }

        Bitmap result = Bitmap.createBitmap(size, size, squaredSource.getConfig());

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP never takes effect because the circle fits exactly inside the square. The shader
        // fills the circle with the cropped pixels.
        BitmapShader shader = new BitmapShader(squaredSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredSource.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache transformed results separately from the untransformed
        // images.
        return "circle";
    }
}
