/*
 * Holds a JPEG's EXIF values as the raw strings the tags contain, so ExifUtils can read them from
 * one file and write them into another. Implementing Parcelable lets the object travel in a Bundle
 * or Intent. Any field may be null, meaning the tag was absent when read. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.calvelin.xcamera.camera.picture;

import android.os.Parcel;
import android.os.Parcelable;

public class JpegExtension implements Parcelable {

    private String mDateTimeOriginal;
    private String mDateTimeDigitized;
    private String mGpsAltitude;
    private String mGpsAltitudeRef;
    private String mGpsLongitude;
    private String mGpsLongitudeRef;
    private String mGpsLatitude;
    private String mGpsLatitudeRef;
    /**
     * Holds the EXIF orientation code as text, not degrees; ExifUtils.exifToDegrees converts the
     * numeric code.
     */
    private String mRotation;
    private String mUserComment;

    public JpegExtension(){}

    /**
     * Reads in the same order writeToParcel writes. Adding or reordering a field means changing
     * both methods, or every later value lands in the wrong field.
     */
    protected JpegExtension(Parcel in) {
        mDateTimeOriginal = in.readString();
        mDateTimeDigitized = in.readString();
        mGpsAltitude = in.readString();
        mGpsAltitudeRef = in.readString();
        mGpsLongitude = in.readString();
        mGpsLongitudeRef = in.readString();
        mGpsLatitude = in.readString();
        mGpsLatitudeRef = in.readString();
        mRotation = in.readString();
        mUserComment = in.readString();
    }

    public String getDateTimeOriginal() {
        return mDateTimeOriginal;
    }

    public void setDateTimeOriginal(String dateTimeOriginal) {
        mDateTimeOriginal = dateTimeOriginal;
    }

    public String getDateTimeDigitized() {
        return mDateTimeDigitized;
    }

    public void setDateTimeDigitized(String dateTimeDigitized) {
        mDateTimeDigitized = dateTimeDigitized;
    }

    public String getGpsAltitude() {
        return mGpsAltitude;
    }

    public void setGpsAltitude(String gpsAltitude) {
        mGpsAltitude = gpsAltitude;
    }

    public String getGpsAltitudeRef() {
        return mGpsAltitudeRef;
    }

    public void setGpsAltitudeRef(String gpsAltitudeRef) {
        mGpsAltitudeRef = gpsAltitudeRef;
    }

    public String getGpsLongitude() {
        return mGpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        mGpsLongitude = gpsLongitude;
    }

    public String getGpsLongitudeRef() {
        return mGpsLongitudeRef;
    }

    public void setGpsLongitudeRef(String gpsLongitudeRef) {
        mGpsLongitudeRef = gpsLongitudeRef;
    }

    public String getGpsLatitude() {
        return mGpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        mGpsLatitude = gpsLatitude;
    }

    public String getGpsLatitudeRef() {
        return mGpsLatitudeRef;
    }

    public void setGpsLatitudeRef(String gpsLatitudeRef) {
        mGpsLatitudeRef = gpsLatitudeRef;
    }

    public String getRotation() {
        return mRotation;
    }

    public void setRotation(String rotation) {
        mRotation = rotation;
    }

    /**
     * The plain comment; ExifUtils URL-encodes it in the file.
     */
    public String getUserComment() {
        return mUserComment;
    }

    public void setUserComment(String userComment) {
        mUserComment = userComment;
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild objects and arrays
     * from a Parcel.
     */
    public static final Creator<JpegExtension> CREATOR = new Creator<JpegExtension>() {
        @Override
        public JpegExtension createFromParcel(Parcel in) {
            return new JpegExtension(in);
        }

        @Override
        public JpegExtension[] newArray(int size) {
            return new JpegExtension[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so absent tags survive the round
        // trip.
        dest.writeString(mDateTimeOriginal);
        dest.writeString(mDateTimeDigitized);
        dest.writeString(mGpsAltitude);
        dest.writeString(mGpsAltitudeRef);
        dest.writeString(mGpsLongitude);
        dest.writeString(mGpsLongitudeRef);
        dest.writeString(mGpsLatitude);
        dest.writeString(mGpsLatitudeRef);
        dest.writeString(mRotation);
        dest.writeString(mUserComment);
    }
}
