/*
 * Lets the user type an address and returns either a picked suggestion or the typed text to the
 * caller as EXTRA_ADDRESS with RESULT_OK. Once the trimmed input is longer than five characters,
 * every text change builds a URL through PlaceAPI with the apiKey from EXTRA_API_KEY. It sends a
 * GET through the shared Volley queue, and the predictions in the JSON reply replace the contents
 * of autoCompletes. That list is the one given to AutoCompleteAdapter, so it is changed in place
 * and the adapter is notified rather than replaced.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

import info.jalvevex.dev.gpsmapnavigation.adapter.AutoCompleteAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.AutoComplete;
import info.jalvevex.dev.gpsmapnavigation.untils.DividerItemDecoration;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.RecyclerItemClickListener;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteAddressActivity extends AppCompatActivity {
    private EditText etAddress;
    private AutoCompleteAdapter adapter;
    private ArrayList<AutoComplete> autoCompletes;
    private RecyclerView recyclerAddress;
    private String address;
    private String apiKey;
    private ImageView imgIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_address);
        etAddress = (EditText) findViewById(R.id.et_address);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        // The clear icon starts hidden. Tapping it empties the field, which fires afterTextChanged
        // and so also empties the suggestion list.
        imgIcon.setVisibility(View.GONE);
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgIcon.setVisibility(View.GONE);
                etAddress.setText("");
            }
        });
        // A missing extras bundle or ADDRESS key throws here and the exception is swallowed,
        // leaving the field empty and the icon hidden.
        try {
            address = getIntent().getExtras().getString("ADDRESS");
            if (!address.equals("")) {
                etAddress.setText(address);
                // The cursor goes to the trimmed length, which is the end of the text unless the
                // address has trailing spaces.
                etAddress.setSelection(etAddress.getText().toString().trim().length());
                imgIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }

        try {
            // Without this extra, apiKey stays null and is passed to PlaceAPI as null.
            apiKey = getIntent().getExtras().getString("EXTRA_API_KEY");
        } catch (Exception ex) {

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.search_address));
        recyclerAddress = (RecyclerView) findViewById(R.id.recycler_address);
        recyclerAddress.setLayoutManager(new LinearLayoutManager(this));
        recyclerAddress.setHasFixedSize(true);
        autoCompletes = new ArrayList<>();
        adapter = new AutoCompleteAdapter(this, autoCompletes);
        recyclerAddress.setAdapter(adapter);
        // position indexes autoCompletes, which is valid only because the adapter renders that
        // same list.
        recyclerAddress.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String name = autoCompletes.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_ADDRESS", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
        recyclerAddress.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        etAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String address = s.toString().trim();
                    // For example, "Paris" or "Paris  " trims to 5 characters, so the icon hides
                    // and the list clears, while "London" has 6 and sends a request. No earlier
                    // requests are cancelled, so each further keystroke adds another one.
                    if (!address.equals("") && address.length() > 5) {
                        imgIcon.setVisibility(View.VISIBLE);
                        getAutoCompleteAddress(s.toString().trim());

                    } else {
                        imgIcon.setVisibility(View.GONE);
                        autoCompletes.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {

                }
            }
        });

        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key returns the raw typed text without needing a suggestion. With
                // empty text, handled stays false and the keyboard's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String address = etAddress.getText().toString().trim();
                    if (!address.equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_ADDRESS", address);
                        setResult(RESULT_OK, intent);
                        finish();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Volley delivers the listener on the main thread, so the list and adapter can be touched
     * directly in onResponse.
     */
    private void getAutoCompleteAddress(final String searchText) {
        String url = new PlaceAPI().makeAutoCompleteURL(searchText, apiKey);
        // method 0 is GET
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only a status of "OK" with a predictions array changes the list. Any
                            // other status, a parse error or a network error leaves the previous
                            // suggestions on screen.
                            if (result.getString("status").equals("OK")) {
                                if (result.has("predictions")) {
                                    autoCompletes.clear();
                                    JSONArray predictions = result.getJSONArray("predictions");
                                    for (int i = 0, size = predictions.length(); i < size; i++) {
                                        JSONObject jsonObject = predictions.getJSONObject(i);
                                        AutoComplete autoComplete = new AutoComplete();
                                        // Each suggestion keeps only the prediction's description
                                        // text, which is also the string returned when it is
                                        // tapped.
                                        autoComplete.setName(jsonObject.getString("description"));
                                        autoCompletes.add(autoComplete);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        try {
            // Any exception from obtaining the queue is swallowed, so that keystroke simply
            // produces no suggestions.
            VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception ex) {
        }
    }

    /**
     * The up arrow finishes without a result and reports the item as handled; other items go to
     * the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
