/*
 * Lists place categories and opens a place search for the one the user taps, sometimes after
 * showing a full-screen ad. onCreate pairs two string resources by index into TypeMap objects and
 * sorts the resulting list by display name. It then starts loading an interstitial ad and shows
 * the list in a RecyclerView. A tap stores the position in selectPosition; if an ad is ready it is
 * shown, and onAdClosed starts FindPlacesActivity for that position. Otherwise the search opens at
 * once and reloadAds requests a new ad.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.jalvevex.dev.gpsmapnavigation.adapter.TypePlaceAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.TypeMap;
import info.jalvevex.dev.gpsmapnavigation.model.TypePlace;
import info.jalvevex.dev.gpsmapnavigation.untils.DividerItemDecoration;
import info.jalvevex.dev.gpsmapnavigation.untils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListTypeActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<TypePlace> typePlaces;
    /**
     * Display names; entry i labels the type code at the same index in strArrType.
     */
    private String[] strArrTypeName;
    private String[] strArrType;
    private ArrayList<TypeMap> typeMaps;
    private TypePlaceAdapter adapter;

    private InterstitialAd mInterstitialAd;
    /**
     * Written by the click handler and read by onAdClosed, since the ad callback gets no position
     * of its own.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_type_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading starts at once so an ad may be ready by the time the user taps a row.
        mInterstitialAd.loadAd(adRequest);

        // Active uses ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        typePlaces = new ArrayList<>();

        strArrTypeName = getResources().getStringArray(R.array.types_name);
        strArrType = getResources().getStringArray(R.array.types);

        typeMaps = new ArrayList<>();

        // The loop is bounded by the code array, so the names array must have at least as many
        // entries.
        for(int i = 0; i < strArrType.length; i ++){

            TypeMap typeMap = new TypeMap();
            typeMap.setName(strArrTypeName[i]);
            typeMap.setSign(strArrType[i]);

            typeMaps.add(typeMap);

            // Every type is given the same icon.
            TypePlace typePlace = new TypePlace(typeMap, R.drawable.phone_icon);

            typePlaces.add(typePlace);

        }

        // Sort
        Collections.sort(typePlaces, new Comparator<TypePlace>() {
            @Override
            public int compare(TypePlace typePlace, TypePlace t1) {

                TypeMap typeMap1 = typePlace.getTypeMap();
                TypeMap typeMap = t1.getTypeMap();

                // String.compareTo orders by character code, so uppercase names come before
                // lowercase ones, e.g. "Zoo" before "airport".
                return typeMap1.getName().compareTo(typeMap.getName());
            }
        });


        // The adapter is built on the list after sorting, so a tapped position indexes typePlaces
        // directly.
        adapter = new TypePlaceAdapter(this, typePlaces);
        recyclerView.setAdapter(adapter);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {

                Log.i("AdEvent: ", "onAdOpened");

            }
            @Override
            public void onAdClosed() {

                // The search opens only once the ad is closed, using the position stored when the
                // row was tapped.
                TypePlace typePlace = typePlaces.get(selectPosition);
                TypeMap typeMap = typePlace.getTypeMap();
                Intent intent = new Intent(ListTypeActivity.this, FindPlacesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TypeMap",typeMap);
                intent.putExtra("EXTRA_TYPE_MAP",bundle);
                startActivity(intent);
            }
            // A failed load is ignored; because isLoaded stays false, later taps open the search
            // directly.
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }



        });

        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // RecyclerView has no item click callback of its own, so taps are detected through this
        // touch listener.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                selectPosition = position;
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else{

                    // No ad ready: open the type directly, then reload ads
                    TypePlace typePlace = typePlaces.get(position);
                    TypeMap typeMap = typePlace.getTypeMap();
                    Intent intent = new Intent(ListTypeActivity.this, FindPlacesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TypeMap",typeMap);
                    intent.putExtra("EXTRA_TYPE_MAP",bundle);
                    startActivity(intent);
                    // A new ad is requested only on this path, after the search has been opened
                    // without an ad.
                    reloadAds();

                }

            }
        }));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * A new load is started only if no load is running and no ad is already waiting, so repeated
     * taps don't stack up requests.
     */
    public void reloadAds(){

        if(!mInterstitialAd.isLoading()){

            if(!mInterstitialAd.isLoaded()){

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);

            }

        }


    }

}
