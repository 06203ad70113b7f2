package swipeadapter;

import androidx.recyclerview.widget.RecyclerView;

import swipemanager.SwipeItemManager;
import swipeprovider.SwipeLayoutProvider;

/** A RecyclerView adapter whose rows swipe open, at most one at a time, kept by itemManager. */
public abstract class SwipeAdapterBase extends RecyclerView.Adapter implements SwipeLayoutProvider {
    /**
     * The manager gets this before subclass fields are set, and it only stores it.
     */
    public final SwipeItemManager itemManager = new SwipeItemManager(this);
}
