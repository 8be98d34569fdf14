package info.jalvevex.dev.gpsmapnavigation.model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A collection of data that represent a person
 */
public class PersonFriendsCluster extends ParentPerson implements ClusterItem {

    /**
     * The profile picture of the person
     */
    public final Bitmap profilePhoto;

    public PersonFriendsCluster(LatLng mPosition, String id, String name, Bitmap picture) {
        super(mPosition, id, name);
        profilePhoto = picture;
    }

    /**
     * Returns the position passed to the constructor; the field is final, so it never changes.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }
}
