package info.jalvevex.dev.gpsmapnavigation.untils;

/**
 * The name other screens use for the Directions route parser; DataParser does the work.
 */
public class JsonParser extends DataParser {
}
