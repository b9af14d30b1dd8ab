/*
 * Stand-in for the phone's camera, which is a device that is not here. The QR scanner
 * (zxing.activity.CaptureActivity and CaptureActivity2) takes its preview frames from this class
 * instead of from a camera: whatever picture a test or the start example hands in with
 * setPicture is the frame the scanner sees, until it is replaced or cleared.
 */
package standin.camera;

import android.graphics.Bitmap;

public final class CameraStandIn {

    private static Bitmap picture;

    private CameraStandIn() {
    }

    /**
     * Puts a picture in front of the lens. null takes it away, so the scanner sees no frame.
     */
    public static synchronized void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    /**
     * The current frame, or null while nothing is in front of the lens. The picture stays in
     * place, as a real scene would, until setPicture replaces it.
     */
    public static synchronized Bitmap takeFrame() {
        return picture;
    }
}
