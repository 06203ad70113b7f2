package v4;

/** Marks the image picker screen (it declares nothing). */
public interface ImagePickerScreen {
}
