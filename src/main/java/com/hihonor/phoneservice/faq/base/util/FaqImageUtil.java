package com.hihonor.phoneservice.faq.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;

import org.xutilsfaqedition.http.RequestParams;
import org.xutilsfaqedition.image.ImageOptions;
import org.xutilsfaqedition.x;

/**
 * Firm FAQ View image tool
 */

public class FaqImageUtil {
    public final static String TAG = "FaqImageUtil";
    public final static ImageParamsBuilder PARAMS_BUILDER = new ImageParamsBuilder();
    /**
     * Shared options built once at class load, all using the same params builder.
     */
    public static ImageOptions sCommonImageOptions = createImageOptionsBuilder().build();

    /**
     * Binds an image to the view using the common image options
     * @param target view that shows the image
     * @param imageUrl address of the image
     */
    public static void bindImage(ImageView target, String imageUrl) {
        bindImage(target, imageUrl, sCommonImageOptions);
    }

    /**
     * Scales first, then lowers JPEG quality, so the returned bytes come from the smaller bitmap.
     */
    public static byte[] compressImage(Bitmap image) {

        return compressImageQuailty(compressScale(image));// Compressed images can be stored in files or transmitted over networks
    }

    public static byte[] compressImageQuailty(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality steps 70, 50, 30, then stops once it would reach 10 or below.
        int quality = 70;
        // Determine when image quality is 100 and stored in BAOS
        // If the length of the compressed image is greater than 32K, then compress it to 50 and store it in BAOS.
        while (baos.toByteArray().length / 1024 > 32) {
            // Reset Baos Clearance Baos
            baos.reset();
            // When the loop breaks here, baos was already reset, so a large image can return an
            // empty array.
            quality -= 20;
            if (quality <= 10) {
                break;
            }
            // Recompress at the lowered quality
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        byte[] imageByteArray = baos.toByteArray();

        return imageByteArray;
    }

    /**
     * Images that encode to 32K or less at quality 100 are returned unchanged.
     */
    public static Bitmap compressScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Determine when image quality is 100 and stored in BAOS
        // If the length of compressed images is greater than 32K (kilobyte), compressed images can be restored to 80% and stored in BAOS.
        if (baos.toByteArray().length / 1024 > 32) {
            // Reset Baos Clearance Baos
            baos.reset();
            //Compress image quality to 80%, then store it in BAOS.
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            // Decoding bounds is never run between these two settings, so outWidth and outHeight
            // stay at their initial values below.
            options.inJustDecodeBounds = false;

            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            FaqLogger.i(TAG, imageWidth + "---------------" + imageHeight);
            // Sample size is the longer side divided by 200; for example 1000 by 600 gives 5.
            int s = 1;

            // A square image matches neither branch and keeps a sample size of 1.
            if (imageWidth > imageHeight && imageWidth > 200f) {
                s = (int) (options.outWidth / 200f);
            } else if (imageWidth < imageHeight && imageHeight > 200f) {
                s = (int) (options.outHeight / 200f);
            }
            // Set sample sizes
            options.inSampleSize = s > 0 ? s : 1;

            // Returns a new bitmap decoded from the quality-80 JPEG; the input bitmap is not
            // changed.
            image = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

        }
        return image;
    }



    
    public static ImageOptions.Builder createImageOptionsBuilder() {
        return new ImageOptions.Builder()
                .setParamsBuilder(PARAMS_BUILDER)
                .setFadeIn(true)
                .setUseMemCache(true);
    }

    public static void bindImage(ImageView target, String imageUrl, ImageOptions options) {
        x.image().bind(target, imageUrl, options);
    }

    /**
     * Private constructor: only the shared PARAMS_BUILDER instance exists.
     */
    public static class ImageParamsBuilder implements ImageOptions.ParamsBuilder {
        private ImageParamsBuilder() {
        }

        @Override
        public RequestParams buildParams(RequestParams requestParams, ImageOptions imageOptions) {
            // Every image request gets the secure socket factory, which is null if its creation
            // failed.
            requestParams.setSslSocketFactory(getSSLSocketFactory());
            return requestParams;
        }

        /**
         * Every failure is logged and yields null rather than throwing.
         */
        private SSLSocketFactory getSSLSocketFactory() {
            SecureSSLSocketFactory factory = null;
            try {
                factory = SecureSSLSocketFactory.b(x.app());
                FaqLogger.d(TAG, "create ImageParamsBuilder with SecureSSLSocketFactory");
            } catch (IOException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory IOException");
            } catch (NoSuchAlgorithmException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory NoSuchAlgorithmException");
            } catch (CertificateException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory CertificateException");
            } catch (KeyStoreException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory KeyStoreException");
            } catch (IllegalAccessException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory IllegalAccessException");
            } catch (KeyManagementException e) {
                FaqLogger.e(TAG, "getSSLSocketFactory KeyManagementException");
            } catch (Exception e) {
                FaqLogger.e(TAG, "getSSLSocketFactory e");
            }
            return factory;
        }
    }
}
