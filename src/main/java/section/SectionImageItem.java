package section;

/**
 * An image entry of the side bar, which OnTouchSectionListener.onTouchImageSection names. The
 * contact lists' side bars show letters only, so none is made.
 */
public class SectionImageItem {
}
