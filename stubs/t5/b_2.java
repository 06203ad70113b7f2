package t5;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's on-device ML Model under the name R8 gave it (t5.b): the weights read
 * from a model file, by tensor name. n renames the file's tensor names; m is the model in use.
 */
public final class b_2 {
    public static b_2 m;
    public static final Map<String, String> n = new HashMap<>();

    public final Map<String, a_2> weights;

    public b_2(Map<String, a_2> weights, Object unused) {
        this.weights = weights;
    }
}
