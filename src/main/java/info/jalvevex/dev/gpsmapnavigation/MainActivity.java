/*
 * Builds the home list of four rows and opens the screen that matches the tapped row. The rows are
 * built in onCreate, and the tap position indexes SCREENS directly, so the two orders must stay
 * parallel.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import info.jalvevex.dev.gpsmapnavigation.adapter.NoticeAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.Notice;
import info.jalvevex.dev.gpsmapnavigation.untils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Home list: one row per screen of the app, in the order of SCREENS.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must follow the order of the notices added in onCreate: row i opens SCREENS[i], and a row
     * past its length would throw ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {SearchTextLocationActivity.class, ListTypeActivity.class,
            MyFriendsActivity.class, HistoryActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<Notice> notices = new ArrayList<>();
        // Each Notice takes a drawable and two strings; reordering these lines without reordering
        // SCREENS sends taps to the wrong screen.
        notices.add(new Notice(R.drawable.marker, getString(R.string.title_route), getString(R.string.sign_route)));
        notices.add(new Notice(R.drawable.phone_icon, getString(R.string.title_places), getString(R.string.sign_places)));
        notices.add(new Notice(R.drawable.account_circle, getString(R.string.title_friends), getString(R.string.sign_friends)));
        notices.add(new Notice(R.mipmap.ic_launcher, getString(R.string.title_history), getString(R.string.sign_history)));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NoticeAdapter(this, notices));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap starts a new instance, and this screen stays in the back stack under
                // it.
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        }));
    }
}
