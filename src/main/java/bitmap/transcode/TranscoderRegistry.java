package bitmap.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers which target classes a data class can be transcoded to, by scanning the registered
 * entries in order. The query is synchronized on the registry.
 */
public class TranscoderRegistry {

  public final List<Entry<?, ?>> entries = new ArrayList<>();

  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
    Class<Z> dataClass,
    Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    // When the data already is the requested type, no transcoding is needed, so only resourceClass
    // is returned; for example, Bitmap requested as Object gives just [Object].
    if (resourceClass.isAssignableFrom(dataClass)) {
      result.add(resourceClass);
      return result;
    }

    for (Entry<?, ?> entry : entries) {
      if (entry.matches(dataClass, resourceClass)) {
        // Duplicate targets are skipped, so two entries producing the same class add it once, in
        // registration order.
        if (!result.contains(entry.transcodeClass)) {
          result.add((Class<R>) entry.transcodeClass);
        }
      }
    }

    return result;
  }

  public static final class Entry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> transcodeClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public Entry(
      Class<Z> dataClass,
      Class<R> transcodeClass,
      ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodeClass = transcodeClass;
      this.transcoder = transcoder;
    }

    /**
     * An entry matches when it accepts the given data class or a supertype of it and produces the
     * requested class or a subtype.
     */
    public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
        && resourceClass.isAssignableFrom(transcodeClass);
    }
  }
}
