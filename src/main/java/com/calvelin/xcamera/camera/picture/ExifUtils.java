/*
 * Copies a fixed set of EXIF tags between JPEG files and a JpegExtension: orientation, original
 * and digitized times, GPS altitude, longitude and latitude with their refs, and the user comment.
 * getJpegExtension reads them as raw strings from one file, and writeExifInfo writes them into
 * another and saves it. The file also reads the capture time as epoch milliseconds and the
 * rotation in degrees. IOExceptions are printed and turned into a result: false, null, -1 or 0
 * depending on the method.
 */
package com.calvelin.xcamera.camera.picture;

import android.media.ExifInterface;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 同步jpeg图片信息到新生成的jpeg图片中
 */

public class ExifUtils {

    public final static String UTF_8 = "utf-8";
    /**
     * Matches the EXIF date-time text form and parses it in the default time zone. The single
     * static instance is shared by every caller.
     */
    private final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());

    /**
     * 复制信息到新生成的图片中
     * @param jpegPicturePath   新生成的图片路径
     * @return  true 为信息复制成功，反之则不成功
     */
    public static boolean writeExifInfo(String jpegPicturePath,JpegExtension ext){
        // ext must be non-null; only IOException is caught. The UnsupportedEncodingException that
        // URLEncoder.encode may throw is an IOException, so it also yields false.
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(jpegPicturePath);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, ext.getRotation());
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, ext.getDateTimeOriginal());
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, ext.getDateTimeDigitized());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, ext.getGpsAltitude());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, ext.getGpsAltitudeRef());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ext.getGpsLongitude());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, ext.getGpsLongitudeRef());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ext.getGpsLatitude());
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, ext.getGpsLatitudeRef());
            // The comment is stored URL-encoded in UTF-8, so a space becomes '+'. getJpegExtension
            // decodes it again. No comment leaves the tag unset.
            exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, ext.getUserComment() == null ? null : URLEncoder.encode(ext.getUserComment(),UTF_8));
            // The tags set above reach the file only here, when the file is rewritten; a failure
            // here also returns false.
            exifInterface.saveAttributes();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取exifInterface
     */
    public static ExifInterface getExifInf(String filePath) {
        // Returns null when the file cannot be read, so callers must check, as readRotation does.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifInterface;
    }

    /**
     * Obtain the time of photo taking
     * @param filePath  filePath
     * @return the time in milliseconds, or -1 if it cannot be determined
     */
    public static long getTimePictureTake(String filePath){
        // -1 marks "unknown" and is also what parseTimestamp returns for a missing or unparsable
        // tag.
        long t = -1;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String dateTaken = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            t = parseTimestamp(dateTaken);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //if failed to obtain time using exifInterface, use the last modified time of file instead
        if(t == -1){
            File file = new File(filePath);
            // If the file does not exist, the result stays -1.
            if(file.exists()){
                t = file.lastModified();
            }
        }

        return t;
    }

    /**
     * Obtain the information of the image at the save time
     * @param jpegPicturePath
     * @return JpegExtension object included information of the image , when exception occurred ,return null
     */
    public static JpegExtension getJpegExtension(String jpegPicturePath){
        // Returns null only if the file cannot be opened. If decoding the comment throws
        // afterwards, the object filled so far is returned without a comment.
        ExifInterface exifInterface;
        JpegExtension jpegExtension = null;
        try {
            exifInterface = new ExifInterface(jpegPicturePath);
            jpegExtension = new JpegExtension();
            jpegExtension.setRotation(exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
            jpegExtension.setDateTimeOriginal(exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
            jpegExtension.setDateTimeDigitized(exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
            jpegExtension.setGpsAltitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
            jpegExtension.setGpsAltitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
            jpegExtension.setGpsLongitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            jpegExtension.setGpsLongitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            jpegExtension.setGpsLatitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            jpegExtension.setGpsLatitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            String comment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT);
            // Reverses the URL encoding applied by writeExifInfo, so '+' turns back into a space.
            jpegExtension.setUserComment(comment == null ? null : URLDecoder.decode(comment, UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jpegExtension;
    }

    /**
     * Both a missing tag and unparsable text map to -1, so callers cannot tell them apart.
     */
    private static long parseTimestamp(@Nullable String s) {
        if (s == null) {
            return -1L;
        }
        try {
            return convertFromExifDateTime(s).getTime();
        } catch (ParseException e) {
            return -1;
        }

    }

    private static Date convertFromExifDateTime(String dateTime) throws ParseException {
        return DATETIME_FORMAT.parse(dateTime);
    }

    /**
     * Only the three pure-rotation orientation codes map to degrees. Normal, undefined and the
     * flip or transpose codes all give 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * @return 图片需要顺时针旋转的角度，读不到时为 0
     */
    public static int readRotation(String filePath) {
        ExifInterface exifInterface = getExifInf(filePath);
        if (exifInterface == null) {
            return 0;
        }
        // A missing orientation tag defaults to ORIENTATION_NORMAL and so yields 0 degrees.
        return exifToDegrees(exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }
}
