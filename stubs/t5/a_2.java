package t5;

/** Stand-in for the Facebook SDK's on-device ML tensor (MTensor) under the name R8 gave it (t5.a): a shape and its floats. */
public final class a_2 {
    public final int[] shape;
    public final float[] c;

    public a_2(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        c = new float[size];
    }
}
