// Stand-in for DataStore preferences' insides (the stored value kinds of its proto), not served.
package datastore;

/**
 * The kinds of value that a stored preference holds, in the order of the stored format.
 */
public enum ValueCase {
    BOOLEAN,
    FLOAT,
    INTEGER,
    LONG,
    STRING,
    STRING_SET,
    DOUBLE,
    VALUE_NOT_SET
}
