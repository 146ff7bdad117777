/*
 * Sets a view's background from a drawable through Glide, scaled to the view's measured size and
 * optionally given rounded corners. Each public method adds a one-shot layout listener that loads
 * on the next layout. When the view already has a nonzero width or height, the method also starts
 * a load at once, so two loads can run for one call. Every result is applied only if the view's
 * String tag under the action_container id still equals the key passed in. setBackgroundImage
 * always applies BitmapTransform and adds BitmapRadiusTransform for a nonzero radius, while
 * setRoundedBackground uses a per-corner transform or none.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.BitmapRadiusTransform;
import unnamed.BitmapTransform;

class BackgroundImageLoader {
    /**
     * The radius f picks the branch only by an exact 0.0f test, but it is cast to int for
     * BitmapRadiusTransform. For example, 0.5f takes the rounded branch yet passes a radius of 0.
     */
    public static void setBackgroundImage(final View view, final Drawable drawable, final float f, final String str) {
        warmUp();
        if (f == 0.0f) {
            // Load on the next layout pass; the tag check drops results meant for an earlier binding
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    // Removing the listener before loading makes it fire once. Without this, every
                    // later layout pass would start another load and reset the background again.
                    view.removeOnLayoutChangeListener(this);
                    // override reads the measured size at layout time, so the decoded image is
                    // sized to the view as it is then, not as it was when the method was called.
                    Glide.with(view).asDrawable().load(drawable).transform(new BitmapTransform()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                            // The view must carry a String tag under this id by the time the
                            // result arrives, because the tag is cast and equals is called on it.
                            // The key str itself may be null.
                            if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                                view.setBackground(drawable);
                            }
                        }
                    });
                }
            });
            // Already measured: load right away as well
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                // This repeats the listener's pipeline for a view that is already measured. If a
                // layout also happens, both loads can finish, and each one sets the background
                // when the tag still matches.
                Glide.with(view).asDrawable().load(drawable).transform(new BitmapTransform()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }
                });
                return;
            }
            // Returning here stops a zero radius from falling through to the rounded path below,
            // even when no immediate load was started.
            return;
        }
        // With a nonzero radius the same listener-plus-immediate scheme is used. The two
        // transforms are passed together, and Glide applies them in the order given.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                view.removeOnLayoutChangeListener(this);
                // load without asDrawable still yields a Drawable, which is Glide's default
                // resource type, so the same CustomTarget type fits.
                Glide.with(view).load(drawable).transform(new BitmapTransform(), new BitmapRadiusTransform((int) f)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }
                });
            }
        });
        if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
            Glide.with(view).load(drawable).transform(new BitmapTransform(), new BitmapRadiusTransform((int) f)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }

                @Override
                @RequiresApi(api = 16)
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                    if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                        view.setBackground(drawable);
                    }
                }
            });
        }
    }

    /**
     * The four corner radii go to RoundedCornersTransform in the order received. Only when all
     * four are exactly 0 is the image loaded with no transform at all; unlike setBackgroundImage,
     * BitmapTransform is skipped too.
     */
    public static void setRoundedBackground(final View view, final Drawable drawable, final float f, final float f2, final float f3, final float f4, final String str) {
        prepare();
        if (f == 0.0f && f2 == 0.0f && f3 == 0.0f && f4 == 0.0f) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    view.removeOnLayoutChangeListener(this);
                    Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {

                        @Override
                        @RequiresApi(api = 16)
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                            if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {
                        }
                    });
                }
            });
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {

                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }
                });
                return;
            }
            return;
        }
        // One transform instance is built before either load and is shared by the layout-time load
        // and the immediate load.
        final RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(view.getContext(), f, f2, f3, f4);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                view.removeOnLayoutChangeListener(this);
                Glide.with(view).load(drawable).transform(roundedCornersTransform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }
                });
            }
        });
        if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
            Glide.with(view).load(drawable).transform(roundedCornersTransform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                @Override
                @RequiresApi(api = 16)
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> target) {
                    if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                        view.setBackground(drawable);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
        }
    }

    private static int warmUp(){
        return 1;
    }
    private static int prepare(){
        return 1;
    }
}
