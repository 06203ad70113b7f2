package w4;

/** The picker's selection state that the grid is handed (the picker selects one image at a time). */
public class ImageListContent {
}
