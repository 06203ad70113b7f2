package t5;

/** Stand-in for the Facebook SDK's on-device ML tensor, MTensor (not served): a shape and its floats. */
public final class MTensor {
    public final int[] shape;
    public final float[] data;

    public MTensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        data = new float[size];
    }
}
