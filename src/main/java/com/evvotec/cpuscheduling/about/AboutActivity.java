/*
 * Shows a static about screen: it inflates the layout, sets up an action bar titled "About" with
 * an up arrow, and fills the version label with fixed text.
 */
package com.evvotec.cpuscheduling.about;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.evvotec.cpuscheduling.R;

public class AboutActivity extends AppCompatActivity {

    // Views
    private TextView    textViewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initializeActionBar();
        initializeTextView();
    }

    private void initializeActionBar() {
        // The up arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setTitle("About");
    }

    private void initializeTextView() {
        textViewVersion = findViewById(R.id.activity_about_text_view_version);
        textViewVersion.setText("Version 1.1.0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the up arrow finishes this activity; any other item falls through to the
        // superclass handler.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
