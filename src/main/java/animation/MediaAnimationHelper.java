package animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The screens' animations: the live-status pulse, the home page's avatar rotation, mic halos (a
 * halo dress's picture loaded with Glide, or a noble halo drawn in its colour) and room faces
 * played as frame animations of the face's images.
 */
public final class MediaAnimationHelper {
    private static final int FRAME_MILLIS = 100;
    private static final int HALO_FRAMES = 10;
    private static final long PULSE_MILLIS = 1000;

    private MediaAnimationHelper() {
    }

    /**
     * The live-status ring grows and fades out, over and over. Calling it again restarts it.
     */
    public static void startLiveAnimation(View view) {
        AnimationSet pulse = new AnimationSet(true);
        pulse.addAnimation(new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        pulse.addAnimation(new AlphaAnimation(1f, 0f));
        for (Animation animation : pulse.getAnimations()) {
            animation.setRepeatCount(Animation.INFINITE);
        }
        pulse.setDuration(PULSE_MILLIS);
        view.startAnimation(pulse);
    }

    public static void startAnimation(View view) {
        startLiveAnimation(view);
    }

    public static void start(View view) {
        startLiveAnimation(view);
    }

    /**
     * After the avatars change: each new avatar pops in while rings spread from it, two after each
     * other around the centre one. The rings start at their avatar's size (centerSize or sideSize)
     * and grow by spread as they fade.
     */
    public static void startAnimation(View centerRing, View centerRing2, View leftRing, View rightRing,
                                      View leftAvatar, View centerAvatar, View rightAvatar,
                                      float centerSize, float sideSize, float spread) {
        spreadRing(centerRing, centerAvatar, centerSize, spread, 0);
        spreadRing(centerRing2, centerAvatar, centerSize, spread, PULSE_MILLIS / 2);
        spreadRing(leftRing, leftAvatar, sideSize, spread, 0);
        spreadRing(rightRing, rightAvatar, sideSize, spread, 0);
        for (View avatar : new View[]{leftAvatar, centerAvatar, rightAvatar}) {
            avatar.setScaleX(0.5f);
            avatar.setScaleY(0.5f);
            avatar.setAlpha(0f);
            avatar.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(PULSE_MILLIS / 2).start();
        }
    }

    private static void spreadRing(View ring, View avatar, float size, float spread, long delay) {
        // A ring not laid out yet has no size to scale from.
        if (ring.getWidth() == 0) {
            return;
        }
        ring.setX(avatar.getX() + (avatar.getWidth() - ring.getWidth()) / 2f);
        ring.setY(avatar.getY() + (avatar.getHeight() - ring.getHeight()) / 2f);
        float from = size / ring.getWidth();
        float to = (size + spread) / ring.getWidth();
        ring.setScaleX(from);
        ring.setScaleY(from);
        ring.setAlpha(1f);
        ring.animate().scaleX(to).scaleY(to).alpha(0f).setStartDelay(delay).setDuration(PULSE_MILLIS).start();
    }

    /**
     * A mic halo dress plays once behind the seat (the view's background) each time the seat speaks.
     */
    public static void loadMicHalo(Context context, ImageView view, String url) {
        show(context, view, url, 1);
    }

    /**
     * Shows the halo picture at url as the view's background; an animated one plays loopCount times
     * (-1: for ever).
     */
    public static void show(Context context, ImageView view, String url, int loopCount) {
        Glide.with(context).load(url).into(new HaloTarget(view, loopCount));
    }

    /**
     * Takes the mic halo away, a load still running included.
     */
    public static void clearMicHalo(Context context, ImageView view) {
        Glide.with(context).clear(new HaloTarget(view, 1));
        view.setBackground(null);
    }

    private static final class HaloTarget extends CustomViewTarget<ImageView, Drawable> {
        private final int loopCount;

        HaloTarget(ImageView view, int loopCount) {
            super(view);
            this.loopCount = loopCount;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (resource instanceof GifDrawable) {
                ((GifDrawable) resource).setLoopCount(loopCount);
            }
            view.setBackground(resource);
            if (resource instanceof Animatable) {
                ((Animatable) resource).start();
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            view.setBackground(placeholder);
        }
    }

    /**
     * A noble halo: a disc in fillColor spreading from the avatar's edge to the view's and fading
     * out, played once. Its last frame is empty.
     */
    public static Single<AnimationDrawable> createHaloDrawable(Context context, int width, int height,
                                                               int fillColor, int avatarSize) {
        return Single.fromCallable(() -> {
            AnimationDrawable halo = new AnimationDrawable();
            float from = avatarSize / 2f;
            float to = Math.min(width, height) / 2f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(fillColor);
            for (int i = 0; i < HALO_FRAMES; i++) {
                float progress = i / (float) (HALO_FRAMES - 1);
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                paint.setAlpha(Math.round(Color.alpha(fillColor) * (1 - progress)));
                new Canvas(frame).drawCircle(width / 2f, height / 2f, from + (to - from) * progress, paint);
                halo.addFrame(new BitmapDrawable(context.getResources(), frame), FRAME_MILLIS);
            }
            halo.setOneShot(true);
            return halo;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A received face as a frame animation of its images (face/name/name_i.png of the face list):
     * the animation images, then the random result images side by side, held until the face's show
     * time (DynamicFaceModel.FACE_SHOW_MILLIS) is over; a face without results repeats its
     * animation for that time. The last frame is empty, so the face goes away. Each image may get
     * a glow around its outline, a glow inside it and a drop shadow. Fails for an unknown face or
     * one whose images are missing.
     */
    public static Single<AnimationDrawable> createFaceAnimation(FaceReceiveInfo info, Context context,
                                                                int width, int height, boolean borderGlow,
                                                                boolean innerGlow, boolean shadow) {
        FaceInfo face = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
        List<Integer> resultIndexes = info.getResultIndexes();
        return Single.fromCallable(() -> {
            if (face == null) {
                throw new IllegalStateException("Unknown face " + info.getFaceId());
            }
            List<Bitmap> images = decode(face, face.getAnimStartIndex(), face.getAnimEndIndex());
            List<Bitmap> results = new ArrayList<>();
            if (resultIndexes != null) {
                for (int index : resultIndexes) {
                    results.addAll(decode(face, index, index));
                }
            }
            Bitmap first = !images.isEmpty() ? images.get(0) : !results.isEmpty() ? results.get(0) : null;
            if (first == null) {
                throw new IllegalStateException("No images of face " + face.getName());
            }
            int w = width > 0 ? width : first.getWidth() * Math.max(1, results.size());
            int h = height > 0 ? height : first.getHeight();
            AnimationDrawable animation = new AnimationDrawable();
            long shown = 0;
            do {
                for (Bitmap image : images) {
                    animation.addFrame(new BitmapDrawable(context.getResources(),
                            frame(Collections.singletonList(image), w, h, borderGlow, innerGlow, shadow)), FRAME_MILLIS);
                    shown += FRAME_MILLIS;
                }
            } while (results.isEmpty() && !images.isEmpty() && shown < DynamicFaceModel.FACE_SHOW_MILLIS);
            if (!results.isEmpty()) {
                animation.addFrame(new BitmapDrawable(context.getResources(),
                                frame(results, w, h, borderGlow, innerGlow, shadow)),
                        (int) Math.max(FRAME_MILLIS, DynamicFaceModel.FACE_SHOW_MILLIS - shown));
            }
            animation.addFrame(new BitmapDrawable(context.getResources(),
                    Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)), FRAME_MILLIS);
            animation.setOneShot(true);
            return animation;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<AnimationDrawable> loadFaceAnimation(FaceReceiveInfo info, Context context,
                                                              int width, int height, boolean borderGlow,
                                                              boolean innerGlow, boolean shadow) {
        return createFaceAnimation(info, context, width, height, borderGlow, innerGlow, shadow);
    }

    private static List<Bitmap> decode(FaceInfo face, int from, int to) {
        List<Bitmap> images = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            Bitmap image = BitmapFactory.decodeFile(face.getFacePath(i));
            if (image != null) {
                images.add(image);
            }
        }
        return images;
    }

    /**
     * The images side by side in equal slots of a width x height frame, each fitted in its slot.
     */
    private static Bitmap frame(List<Bitmap> images, int width, int height, boolean borderGlow,
                                boolean innerGlow, boolean shadow) {
        float radius = Math.max(1f, Math.min(width, height) / 20f);
        float inset = borderGlow || shadow ? radius : 0f;
        Bitmap content = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(content);
        Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float slot = width / (float) images.size();
        for (int i = 0; i < images.size(); i++) {
            Bitmap image = images.get(i);
            float scale = Math.min((slot - 2 * inset) / image.getWidth(), (height - 2 * inset) / image.getHeight());
            float w = image.getWidth() * scale;
            float h = image.getHeight() * scale;
            float left = slot * i + (slot - w) / 2f;
            float top = (height - h) / 2f;
            contentCanvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), imagePaint);
        }
        if (!borderGlow && !innerGlow && !shadow) {
            return content;
        }
        Bitmap outline = content.extractAlpha();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (shadow) {
            paint.setColor(0x66000000);
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            canvas.drawBitmap(outline, radius / 2f, radius / 2f, paint);
        }
        if (borderGlow) {
            paint.setColor(Color.WHITE);
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
            canvas.drawBitmap(outline, 0, 0, paint);
        }
        canvas.drawBitmap(content, 0, 0, null);
        if (innerGlow) {
            paint.setColor(0x99FFFFFF);
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
            canvas.drawBitmap(outline, 0, 0, paint);
        }
        return result;
    }
}
