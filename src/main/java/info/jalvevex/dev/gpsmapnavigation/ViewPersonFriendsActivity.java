/*
 * Loads one friend from DBAdapter by id, fills the detail views and offers deletion. onCreate
 * parses the id and keeps it, with the adapter, in fields that onClick later uses to delete the
 * same row. A missing or unparsable id, or a lookup that yields null, closes the screen before any
 * view is filled.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.People;

/**
 * Shows one stored friend, whose id comes as text in EXTRA_PERSON_ID. Delete removes the friend
 * and returns RESULT_OK, so MyFriendsActivity reloads its map.
 */
public class ViewPersonFriendsActivity extends AppCompatActivity implements View.OnClickListener {

    private int id;
    private DBAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_person_friends_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView imgAvatar = (ImageView) findViewById(R.id.img_avatar);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        TextView tvLocation = (TextView) findViewById(R.id.tv_location);
        Button btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        dbAdapter = new DBAdapter(this);
        People people = null;
        try {
            // The extra is a string; a null or non-numeric value makes parseInt throw, which
            // leaves people null.
            id = Integer.parseInt(getIntent().getStringExtra("EXTRA_PERSON_ID"));
            people = dbAdapter.getObjManually(id);
        } catch (NumberFormatException e) {
        }
        // Nothing to show for an unknown id.
        if (people == null) {
            // Returning here leaves the views unset and the result at its default,
            // RESULT_CANCELED, so the caller reloads nothing.
            finish();
            return;
        }
        try {
            imgAvatar.setImageBitmap(MyFriendsActivity.decodeBase64(people.getAvatar()));
        } catch (IllegalArgumentException e) {
            // bad avatar data: the layout's image stays
        }
        tvName.setText(people.getName());
        tvPhone.setText(people.getPhone());
        tvAddress.setText(people.getAddress());
        tvLocation.setText(people.getLocation());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_delete) {
            dbAdapter.deleteManually(id);
            // Set before finish so the result reaches the caller; leaving through the Up arrow
            // below never sets it, so that path reports no change.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow, enabled in onCreate, only closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
