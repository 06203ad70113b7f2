package bitmap.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Implementations may recycle the input resource once converted, so callers should not reuse it.
 */
public interface ResourceTranscoder<Z, R> {

  /**
   * Transcodes the decoded data of type Z into a resource of type R.
   *
   * @param toTranscode The resource to transcode.
   * @return A resource containing the transcoded data.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);

}
