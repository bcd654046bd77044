/*
 * Stand-in for the camera device under Robolectric, named in robolectric.properties. Robolectric's
 * own ShadowCamera hands the JPEG callback an empty array; this one hands over a JPEG of the
 * picture size that the app chose in the camera's parameters from the 4:3 and 16:9 sizes it offers,
 * zooms, and it tells which camera is open.
 */
package cameradevice;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    private static Camera opened;

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        // like a phone's camera, it offers 4:3 and 16:9 sizes
        Camera.Parameters parameters = opened.getParameters();
        parameters.set("picture-size-values", "2048x1536,1920x1080,1280x960,1280x720");
        parameters.set("preview-size-values", "1440x1080,1920x1080,640x480,1280x720");
        // and zooms in 30 steps
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        opened.setParameters(parameters);
        return opened;
    }

    /** The camera the app opened last. */
    public static Camera opened() {
        return opened;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = camera.getParameters().getPictureSize();
        Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
