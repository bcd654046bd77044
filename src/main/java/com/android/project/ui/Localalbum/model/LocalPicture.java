/*
 * Serializable record of a local media file: type flag, path and modification time.
 */
package com.android.project.ui.Localalbum.model;

import java.io.Serializable;

public class LocalPicture implements Serializable {
    public int type;
    public String path;
    public long dateModified;
}
