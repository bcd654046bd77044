/*
 * Plain data holder with public fields for a version record: download URL, version code and two
 * integer flags.
 */
package com.android.project.pro.bean;

public class VersionBean {
    public String downloadUrl;
    public int versionCode;
    public int force;
    public int prompting;

}
