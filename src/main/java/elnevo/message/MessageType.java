package elnevo.message;

/**
 * Look of a MessageBar: ERROR in the error colour, CUSTOM in the colour given with it.
 */
public enum MessageType {
    ERROR, CUSTOM
}
