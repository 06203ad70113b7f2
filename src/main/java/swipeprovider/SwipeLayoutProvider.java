package swipeprovider;

/** An adapter whose rows hold a SwipeLayout: tells the id of the row's SwipeLayout. */
public interface SwipeLayoutProvider {
    /**
     * The resource id of the SwipeLayout inside the row at that position.
     */
    int getSwipeLayoutId(int position);
}
