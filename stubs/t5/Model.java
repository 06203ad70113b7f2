package t5;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's on-device ML Model (not served): the weights read from a model
 * file, by tensor name. mapping renames the file's tensor names; current is the model in use.
 */
public final class Model {
    public static Model current;
    public static final Map<String, String> mapping = new HashMap<>();

    public final Map<String, MTensor> weights;

    public Model(Map<String, MTensor> weights, Object unused) {
        this.weights = weights;
    }
}
