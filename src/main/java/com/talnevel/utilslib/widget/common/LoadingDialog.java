/*
 * Builds its whole view in code in onCreate: a dark, rounded, centred box holding a 40 dp image
 * and a line of text, inside a transparent window. The image's animation starts in onStart and
 * stops in onStop, so it runs only while the dialog is on screen.
 */
package com.talnevel.utilslib.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small modal box with an animated image (an animation-list drawable runs while shown) and an
 * optional line of text.
 */
public class LoadingDialog extends Dialog {
    private final String loadingText;
    private final int animResId;
    private ImageView imageView;

    public LoadingDialog(Context context, String loadingText, int animResId, boolean cancelable) {
        super(context);
        this.loadingText = loadingText;
        this.animResId = animResId;
        // The cancelable flag governs the back key only; a touch outside never dismisses the
        // dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque, so what lies behind shows faintly.
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        imageView = new ImageView(context);
        // An id of 0 leaves the image empty; onStart then finds no AnimationDrawable and starts
        // nothing.
        if (animResId != 0) {
            imageView.setImageResource(animResId);
        }
        int size = (int) (40 * density);
        box.addView(imageView, new LinearLayout.LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(loadingText);
        textView.setPadding(0, pad / 2, 0, 0);
        // GONE rather than INVISIBLE, so a null or empty text takes no room and the image stays
        // centred.
        textView.setVisibility(TextUtils.isEmpty(loadingText) ? View.GONE : View.VISIBLE);
        box.addView(textView);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog frame so that only the rounded box is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected void onStop() {
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        super.onStop();
    }
}
