package info.jalvevex.dev.gpsmapnavigation.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A collection of data that represent a parent person
 */
public class ParentPerson {
    /**
     * The name of the parent person
     */
    public final String name;

    /**
     * Protected so subclasses can expose it; this class has no getter for it.
     */
    protected final LatLng mPosition;

    private final String id;

    public ParentPerson(LatLng mPosition, String id, String name) {
        this.mPosition = mPosition;
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
