/*
 * Binds the contacts screen. The constructor looks up the views, posts two measurers that run
 * after layout, starts loading the banner ad and wires the search field and buttons to their
 * listeners. animateSearchField relies on the measured sizes, so it does nothing until all four
 * are known. showContacts raises the screen and resets any active search.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.KeyboardEditText;
import com.mivevo.library.PinnedHeaderListView;
import com.mivevo.library.scroller.EasyRecyclerViewSidebar;
import com.facebook.shimmer.ShimmerFrameLayout;

import ads.AdManager;
import anim.SearchBarAnimation;
import app.ui.ContactListAdapter;
import util.AppConstants;

public class ContactsView {
    
    /**
     * Host activity whose content view must already contain every id looked up here, since the
     * constructor reads them all at once.
     */
    public final Activity activity;
    public LinearLayout emptyLayout;
    public PinnedHeaderListView contactList;
    public TextView clearButton, hiddenCancelText;
    public EasyRecyclerViewSidebar sidebar;
    public ImageView addContactButton;
    public ContactListAdapter contactAdapter;
    public KeyboardEditText searchField;
    public RelativeLayout contactLayout;
    /**
     * All four sizes start at 0, and animateSearchField animates only once each of them is
     * positive.
     */
    public int lastSectionIndex = 0, cancelWidth = 0, cancelHeight = 0, searchWidth = 0, searchHeight = 0;
    public boolean animating = false;
    public LinearLayout adLayout;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;
    public View dividerTop,dividerBottom;


    public ContactsView(Activity activity) {
        this.activity = activity;

        // Initialize views
        contactLayout = activity.findViewById(R.id.contact_layout);
        emptyLayout = activity.findViewById(R.id.contactEmptyLayout);
        contactList = activity.findViewById(R.id.rv_contacts);
        clearButton = activity.findViewById(R.id.tvClear);
        hiddenCancelText = activity.findViewById(R.id.tempTextView);
        sidebar = activity.findViewById(R.id.section_sidebar);
        addContactButton = activity.findViewById(R.id.add_new_contact);
        searchField = activity.findViewById(R.id.search_contact);

        // Layout measurements (post)
        hiddenCancelText.post(new CancelSizeMeasurer(this));
        // Posting defers each measurer until the view has been laid out, when its width and height
        // are no longer 0; measuring inside the constructor would read 0.
        searchField.post(new SearchBoxSizeMeasurer(this));

        // AdView
        adLayout = activity.findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = activity.findViewById(R.id.shimmer_container_banner);
        mainLayout = activity.findViewById(R.id.main_layout);


        dividerTop = activity.findViewById(R.id.view1);
        dividerBottom = activity.findViewById(R.id.view2);




        // Load the banner ad
        AdManager.loadFixedBanner(activity,adLayout,shimmerContainer,false,new BannerAdListener(this));


        // Click listeners
        addContactButton.setOnClickListener(new AddContactClickListener(this));
        searchField.setOnKeyListener(new EnterKeyDismissListener(this));
        searchField.addTextChangedListener(new ContactSearchTextWatcher(this));
        searchField.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }



    /**
     * Shrinks the search field by the cancel width plus 10 dp and slides the clear button in,
     * both over 300 ms. Example: searchWidth 1000, cancelWidth 120 and 10 dp at 30 px give a
     * field width of 850.
     */
    public final void animateSearchField() {
        // Reset before the size check, so the flag is false after every call, whether or not
        // anything animates.
        animating = false;

        // A size still at 0 means layout has not been measured yet; skipping avoids an animation
        // with a zero or negative target width.
        if (searchWidth > 0 && searchHeight > 0 && cancelWidth > 0 && cancelHeight > 0) {
            Animation searchAnim = new SearchBarAnimation(searchField, searchWidth - cancelWidth - AppConstants.dpToPx(10), searchHeight, searchWidth, searchHeight);
            searchAnim.setDuration(300);
            searchField.startAnimation(searchAnim);
            Animation clearAnim = new SearchBarAnimation(clearButton, cancelWidth, cancelHeight, 0, cancelHeight);
            clearAnim.setDuration(300);
            clearButton.startAnimation(clearAnim);
        }
    }

    /**
     * Makes the contacts layout visible and draws it above its siblings. If the search field holds
     * text, it then simulates a tap on the clear button, so ClearSearchClickListener resets the
     * search.
     */
    public void showContacts() {
        contactLayout.setVisibility(View.VISIBLE);
        contactLayout.bringToFront();

        if (!searchField.getEditableText().toString().equals("")) {
            clearButton.performClick();
        }
    }


}
