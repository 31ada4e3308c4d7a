package elnevo.message;

/**
 * How long a MessageBar stays: LONG a few seconds, INFINITE until another bar replaces it.
 */
public enum MessageDuration {
    LONG, INFINITE
}
