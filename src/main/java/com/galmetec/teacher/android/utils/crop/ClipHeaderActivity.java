/*
 * Shows the picture from the Intent data under a square frame drawn by ClipFrameView. The user
 * zooms and pans the picture in the PinchImageView, and on 确定 the pixels inside the frame are read
 * back from that view and saved as a square JPEG in the cache directory. The frame and the image
 * view share one container and one coordinate space, which is what lets the frame's Rect pick out
 * the shown pixels directly.
 */
package com.galmetec.teacher.android.utils.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.PinchImageView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 裁剪头像：显示 Intent data 中的图片，用户缩放、移动后把方框内的部分裁成
 * side_length × side_length 的 jpg，以 file Uri 作为结果的 data 返回。取消时不返回 data。
 */
public class ClipHeaderActivity extends BaseActivity {

    private PinchImageView clip_header_iv;
    private ClipFrameView clipFrameView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_clip_header;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("裁剪");
        setRightText("确定");
        clip_header_iv = findViewById(R.id.clip_header_iv);
        FrameLayout clip_header_fl = findViewById(R.id.clip_header_fl);
        clipFrameView = new ClipFrameView(this);
        // addView puts the frame last in the FrameLayout, so it draws over the image view that is
        // already there.
        clip_header_fl.addView(clipFrameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            // The picture is decoded within a 2048 × 2048 bound; when the stream cannot be opened
            // the exception is only printed and the view stays without an image.
            clip_header_iv.setImageBitmap(ImageUtils.getBitmap(getContentResolver().openInputStream(getIntent().getData()), 2048, 2048));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Without a side_length extra the result is 200 × 200 pixels.
        int sideLength = getIntent().getIntExtra("side_length", 200);
        // The frame and the image view both fill the same container, so the frame's rectangle is
        // in the image view's coordinates: drawing the view shifted by the frame's corner gives
        // exactly what is inside the frame.
        Rect frame = clipFrameView.getFrame();
        Bitmap shown = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // Frame areas the zoomed picture does not cover come out black instead of transparent,
        // since JPEG keeps no alpha.
        canvas.drawColor(Color.BLACK);
        canvas.translate(-frame.left, -frame.top);
        clip_header_iv.draw(canvas);
        // The frame is square, so scaling to sideLength on both axes keeps the proportions, for
        // example 960 × 960 down to 200 × 200.
        Bitmap clip = Bitmap.createScaledBitmap(shown, sideLength, sideLength, true);
        // The file name is fixed, so each crop overwrites the previous one.
        File file = new File(getCacheDir(), "clip_header.jpg");
        ImageUtils.save(clip, file, Bitmap.CompressFormat.JPEG);
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /**
     * 裁剪框：居中的正方形，框外变暗。不拦截触摸，手势交给下面的图片。
     */
    private static class ClipFrameView extends View {

        private final Paint shadePaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();

        ClipFrameView(Context context) {
            super(context);
            // Translucent black that dims the picture outside the frame.
            shadePaint.setColor(0x99000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(SizeUtils.dp2px(1));
        }

        Rect getFrame() {
            return frame;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The square is 40dp smaller than the shorter side, leaving 20dp on each side. For
            // example, 1080 × 1920 at density 3 gives side 960 and frame (60, 480, 1020, 1440).
            int side = Math.min(w, h) - SizeUtils.dp2px(40);
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The shade is four bands: full-width above and below, and left and right only between
            // frame.top and frame.bottom, so no area is darkened twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
