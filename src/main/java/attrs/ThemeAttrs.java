/*
 * Holds two public constant int arrays, one of two values and one of seven, for other code to
 * read.
 */
package attrs;

public abstract class ThemeAttrs {
    public static final int[] primaryAttrs = {2130969312, 2130969751};
    public static final int[] secondaryAttrs = {16842931, 2130969324, 2130969325, 2130969326, 2130969375, 2130969385, 2130969386};
}
