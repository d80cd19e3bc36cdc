// Stand-in for CameraX (not served here): turns view coordinates into normalised metering points.
package androidx.camera.core;

public class SurfaceOrientedMeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(width > 0 ? x / width : 0.5f, height > 0 ? y / height : 0.5f);
    }
}
