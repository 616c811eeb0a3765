/*
 * Helpers that fit bitmaps and drawables to one target size, encrypt and decrypt text with AES
 * keyed from the app's signing certificate, and load fade animations. The sizing helpers share
 * static state: the icon and target sizes start at -1 and are set either by setDefaultSize or
 * lazily by initPaints from the platform app icon size. drawableToBitmap and ensureSize draw
 * through a single static Canvas and synchronize on it. encrypt and decrypt both take their key
 * from createSecretKey, and each prints any caught failure and returns null.
 */
package com.welvorix.masilhome;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 이미지 및 암호화 관련 유틸리티 함수 집합 클래스
 */
final class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    
    /**
     * Box the source drawable is fitted into inside drawableToBitmap; -1 means not yet
     * initialized, which triggers initPaints.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;
    /**
     * Size of every bitmap drawableToBitmap creates and of the bounds applySizeBounds sets;
     * fitBitmap reads these directly without any initialization check, so they must be set first.
     */
    public static int targetWidth = -1;
    public static int targetHeight = -1;

    /**
     * Configured once in initPaints.
     */
    private static final Paint blurPaint = new Paint();
    private static final Paint darkPaint = new Paint();
    private static final Paint lightPaint = new Paint();
    private static final Paint grayPaint = new Paint();

    /**
     * Holds a drawable's original bounds while it is drawn; it is shared, so it is only touched
     * under the canvas lock.
     */
    private static final Rect tempRect = new Rect();
    private static final Canvas canvas = new Canvas();

    static {
        // Every draw on this canvas has its dither flag cleared and bitmap filtering turned on, so
        // scaled drawables are smoothed.
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }
    
    static int[] colors = { 0xFFFF0000,
                            0xFF00FF00,
                            0xFF0000FF
                 };
    static int colorIndex = 0;
    
    /**
     * Returns a bitmap of the target size: if the input is larger in both dimensions, it crops the
     * centre; any other mismatch is redrawn through drawableToBitmap; an exact match is returned
     * as is. E.g. with a 48x48 target, a 100x60 bitmap is cropped from x=26, y=6, while a 100x30
     * bitmap is redrawn.
     */
    static Bitmap fitBitmap(Bitmap iconBitmap, Context context) {
        int width = targetWidth;
        int height = targetHeight;
        
        final int textureWidth = iconBitmap.getWidth();
        final int textureHeight = iconBitmap.getHeight();
        
        if (textureWidth > width && textureHeight > height) {
            iconBitmap = Bitmap.createBitmap(iconBitmap, (textureWidth - width) / 2, (textureHeight - height) / 2, width, height);
        } else if (textureWidth != width || textureHeight != height) {
            Resources resources = context.getResources();
            iconBitmap = drawableToBitmap(new BitmapDrawable(resources, iconBitmap), context);
        }
        return iconBitmap;
    }
    
    /**
     * Draws the drawable centred into a new ARGB_8888 bitmap of the target size, scaled to fit the
     * icon box while keeping its aspect ratio.
     */
    static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        synchronized (canvas) { // Only one caller can use the shared canvas at a time.
            if (iconWidth == -1) {
                initPaints(context);
            }

            // make sure the drawable is sized according to the icon size
            int sourceWidth = iconWidth;
            int sourceHeight = iconHeight;
            // Gives a PaintDrawable the icon size as its intrinsic size, so the ratio step below
            // sees a square.
            if (drawable instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) drawable;
                painter.setIntrinsicWidth(sourceWidth);
                painter.setIntrinsicHeight(sourceHeight);
            }
            else if (drawable instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int textureWidth = drawable.getIntrinsicWidth();
            int textureHeight = drawable.getIntrinsicHeight();
            // Keeps the longer side at the icon size and shrinks the other to preserve the aspect
            // ratio; a square drawable, or one with no intrinsic size (<= 0), fills the whole box.
            // E.g. icon 48 and a 200x100 drawable: ratio 2.0, so sourceHeight = 24 and the draw
            // area is 48x24.
            if (textureWidth > 0 && textureHeight > 0) {
                float ratio = (float) textureWidth / textureHeight;
                if (textureWidth > textureHeight) {
                    sourceHeight = (int) (sourceWidth / ratio);
                } else if (textureHeight > textureWidth) {
                    sourceWidth = (int) (sourceHeight * ratio);
                }
            }
            
            int width = targetWidth;
            int height = targetHeight;

            final Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = ImageUtils.canvas;
            canvas.setBitmap(bitmap);

            // Centring offsets; with a 48x48 target and a 48x24 source, this gives left 0 and top
            // 12.
            int left = (width - sourceWidth) / 2;
            int top = (height - sourceHeight) / 2;
            
            // Draw the drawable centered, then restore its bounds.
            tempRect.set(drawable.getBounds());
            drawable.setBounds(left, top, left + sourceWidth, top + sourceHeight);
            drawable.draw(canvas);
            drawable.setBounds(tempRect);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Releases the shared canvas's hold on the returned bitmap; this is done only from
                // HONEYCOMB on.
                canvas.setBitmap(null);
            }
            
            return bitmap;
        }
    }
    
    /**
     * Wraps the bitmap in a filtered BitmapDrawable bounded to the target size at the origin, so
     * it draws smoothly scaled to that size.
     */
    static Drawable bitmapToDrawable(Bitmap albumArt) {
        BitmapDrawable drawable  = new BitmapDrawable(albumArt);
        drawable.setFilterBitmap(true);
        
        applySizeBounds(drawable);
        return drawable;
    }
    
    /**
     * Loads the fade-in animation resource for the activity; fadeOutAnimation is its counterpart.
     */
    static Animation fadeInAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.abc_fade_in);
    }
    
    /**
     * Returns a constant Base64 string; the context argument is not read.
     */
    public static String getStoredString(Context context) {
        return "Nqa/mkyUKTrmdAGLtf7LkWq2auy/oIpJeOON7fA5WmSRrh7TosodXqk6CQl53Cyy";
    }
    
    /**
     * Base64-decodes the input, decrypts it with AES/CBC/PKCS5Padding under the
     * certificate-derived key, and decodes the bytes as UTF-8. Each caught crypto or encoding
     * failure leaves text null; malformed Base64 throws IllegalArgumentException from
     * Base64.decode, which is not caught here.
     */
    public static String decrypt(Context context, String cipherText) {
        byte[] cipherTextBytes;
        String text = null;
        try {
            cipherTextBytes = Base64.decode(cipherText, Base64.DEFAULT);
            
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, createSecretKey(context));
            byte[] originText = cipher.doFinal(cipherTextBytes);
            text = new String(originText, "UTF-8");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
            
        return text;
    }
    
    /**
     * Encrypts the raw bytes with the same cipher settings and key source as decrypt, then
     * Base64-encodes them with DEFAULT flags, which wrap lines and end with a newline.
     */
    public static String encrypt(Context context, byte[] textBytes) {
        String encodedText = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, createSecretKey(context));
            byte[] encryptedText = cipher.doFinal(textBytes);
            encodedText = new String(Base64.encodeToString(encryptedText, Base64.DEFAULT));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return encodedText;
    }
    
    /**
     * Sets icon and target sizes to one square pixel size; because iconWidth is then no longer -1,
     * the lazy initPaints call in drawableToBitmap and ensureSize will not overwrite them.
     */
    public static void setDefaultSize(int iconSize) {
        iconHeight = iconSize;
        iconWidth = iconSize;
        targetHeight = iconSize;
        targetWidth = iconSize;
    }
    
    /**
     * Scales each edge in place, adding 0.5 before truncating; e.g. at scale 1.5, left 3 becomes
     * (int) 5.0 = 5, while -3 becomes (int) -4.0 = -4. A scale of exactly 1 is skipped.
     */
    public static void scaleRect(Rect bounds, float scale) {
        if (scale != 1.0f) {
            bounds.left = (int) (bounds.left * scale + 0.5f);
            bounds.top = (int) (bounds.top * scale + 0.5f);
            bounds.right = (int) (bounds.right * scale + 0.5f);
            bounds.bottom = (int) (bounds.bottom * scale + 0.5f);
        }
    }
    
    /**
     * Moves the centre to the origin, scales, then moves back. E.g. (0,0,10,10) at scale 2: centre
     * (5,5), offset to (-5,-5,5,5), scaled to (-9,-9,10,10) since negatives truncate toward zero,
     * then back to (-4,-4,15,15).
     */
    public static void scaleRectAroundCenter(Rect bounds, float scale) {
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        
        bounds.offset(-centerX, -centerY);
        scaleRect(bounds, scale);
        bounds.offset(centerX, centerY);
    }
    
    /**
     * Reads the target size as it stands, so setDefaultSize or initPaints should already have run.
     */
    static void applySizeBounds(Drawable drawable) {
        drawable.setBounds(0, 0, targetWidth, targetHeight);
    }

    // Derives the AES key from the SHA-256 digest of the app's first signing certificate.
    private static SecretKey createSecretKey(Context context) {
        // A SHA-256 digest is 32 bytes, so the key is 256-bit AES; with no signatures, or if the
        // package lookup or digest fails, null is returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length == 0) {
                return null;
            }
            
            Signature signature = info.signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(signature.toByteArray());
            byte[] digest = md.digest();
            return new SecretKeySpec(digest, "AES");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the icon unchanged when it matches the icon size; otherwise it redraws it through
     * drawableToBitmap at the target size, which initPaints and setDefaultSize make equal to the
     * icon size. Taking the canvas lock again inside drawableToBitmap works because Java monitors
     * are reentrant.
     */
    static Bitmap ensureSize(Bitmap icon, Context context) {
        synchronized (canvas) { // Only one caller can use the shared canvas at a time.
            if (iconWidth == -1) {
                initPaints(context);
            }
            int bitmapSizeWidth = icon.getWidth();
            int bitmapSizeHeight = icon.getHeight();

            if (bitmapSizeWidth != iconWidth || bitmapSizeHeight != iconHeight) {
                Resources resources = context.getResources();
                icon = drawableToBitmap(new BitmapDrawable(resources, icon), context);
            }
            
            return icon;
        }
    }

    static Animation fadeOutAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.abc_fade_out);
    }
    
    /**
     * Called only with the canvas lock held. Sets all four size fields from the platform
     * app_icon_size dimension in pixels, truncated to int, then configures a 5 dp normal blur, two
     * solid colours, and a gray paint at 0.2 saturation with alpha 0x88.
     */
    private static void initPaints(Context context) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        iconHeight = iconWidth = (int) resources.getDimension(android.R.dimen.app_icon_size);
        targetWidth = targetHeight = iconWidth;

        blurPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
        darkPaint.setColor(0xFFFFC300);
        lightPaint.setColor(0xFFFF8E00);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.2f);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        grayPaint.setAlpha(0x88);
    }
}
