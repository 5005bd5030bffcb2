// Stand-in for Material's insides (an end icon's click action), not public in the served Material.
package textfield;

/**
 * The work that a text field's end icon does when it is clicked.
 */
public interface EndIconAction {
    void perform();
}
