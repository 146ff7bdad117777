package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import unnamed.Z0yo;
import unnamed.gMp;
import unnamed.kdND;
import unnamed.qbA;
import unnamed.wOC9FKc3;

class BackgroundImageLoader {
    public static void setBackgroundImage(final View view, final Drawable drawable, final float f, final String str) {
        warmUp();
        if (f == 0.0f) {
            // Load on the next layout pass; the tag check drops results meant for an earlier binding
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    view.removeOnLayoutChangeListener(this);
                    gMp.cI(view).RK6().cI2La38(drawable).vBewv3(new wOC9FKc3()).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                        @Override
                        public void qCQB(@Nullable Drawable drawable) {
                        }

                        @Override
                        public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                            if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                                view.setBackground(drawable);
                            }
                        }
                    });
                }
            });
            // Already measured: load right away as well
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                gMp.cI(view).RK6().cI2La38(drawable).vBewv3(new wOC9FKc3()).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                    @Override
                    public void qCQB(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                        view.setBackground(drawable);
                    }
                });
                return;
            }
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                view.removeOnLayoutChangeListener(this);
                gMp.cI(view).E63C(drawable).irI73mC8(new wOC9FKc3(), new qbA((int) f)).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                    @Override
                    public void qCQB(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }
                });
            }
        });
        if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
            gMp.cI(view).E63C(drawable).irI73mC8(new wOC9FKc3(), new qbA((int) f)).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                @Override
                public void qCQB(@Nullable Drawable drawable) {
                }

                @Override
                @RequiresApi(api = 16)
                public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                    view.setBackground(drawable);
                }
            });
        }
    }

    public static void setRoundedBackground(final View view, final Drawable drawable, final float f, final float f2, final float f3, final float f4, final String str) {
        prepare();
        if (f == 0.0f && f2 == 0.0f && f3 == 0.0f && f4 == 0.0f) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    view.removeOnLayoutChangeListener(this);
                    gMp.cI(view).E63C(drawable).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {

                        @Override
                        @RequiresApi(api = 16)
                        public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                            if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void qCQB(@Nullable Drawable drawable) {
                        }
                    });
                }
            });
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                gMp.cI(view).E63C(drawable).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {

                    @Override
                    @RequiresApi(api = 16)
                    public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void qCQB(@Nullable Drawable drawable) {
                    }
                });
                return;
            }
            return;
        }
        final RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(view.getContext(), f, f2, f3, f4);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                view.removeOnLayoutChangeListener(this);
                gMp.cI(view).E63C(drawable).vBewv3(roundedCornersTransform).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                    @Override
                    public void qCQB(@Nullable Drawable drawable) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                        if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                            view.setBackground(drawable);
                        }
                    }
                });
            }
        });
        if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
            gMp.cI(view).E63C(drawable).vBewv3(roundedCornersTransform).SG198s(view.getMeasuredWidth(), view.getMeasuredHeight()).v9h(new Z0yo<Drawable>() {
                @Override
                @RequiresApi(api = 16)
                public void RCCfO4uO(@NonNull Drawable drawable, @Nullable kdND<? super Drawable> target) {
                    if (((String) view.getTag(sg.bigo.ads.R.id.action_container)).equals(str)) {
                        view.setBackground(drawable);
                    }
                }

                @Override
                public void qCQB(@Nullable Drawable drawable) {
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
