package info.jalvevex.dev.gpsmapnavigation.model;

/**
 * Information about a picked location. SelectFriendsMap creates one but reads nothing from it.
 */
public class InfoLocation {

}
