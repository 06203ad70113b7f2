package model;

/** A quick-response text; the user's own texts are deletable. Stored as JSON under "quickResList". */
public class QuickResponse {

    public String text;
    public boolean deletable;

    /**
     * deletable false keeps a text in the list; true lets the user remove it.
     */
    public QuickResponse(String text, boolean deletable) {
        this.text = text;
        this.deletable = deletable;
    }
}
