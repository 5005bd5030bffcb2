package textfield;

/**
 * The work that a text field's end icon does when it is clicked.
 */
public interface EndIconAction {
    void perform();
}
