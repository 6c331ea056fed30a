/*
 * Settings screen that edits the server address, database name and database IP in the "setting"
 * preferences. These are the three keys MainActivity reads in onCreate. Saved values take effect
 * the next time MainActivity is created.
 */
package com.alderel.user.e_softhk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainSetting extends AppCompatActivity  implements View.OnClickListener  {

    private SharedPreferences sp;
    private Button buttonSettingSave;
    private EditText editTextServer, editTextDBNm, editTextDBIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextServer      = (EditText) findViewById(R.id.editTextServer);
        editTextDBNm        = (EditText) findViewById(R.id.editTextDBNm);
        editTextDBIp        = (EditText) findViewById(R.id.editTextDBIp);
        buttonSettingSave   = (Button) findViewById(R.id.buttonSettingSave);
        buttonSettingSave.setOnClickListener(this);

        // The fields are loaded from preferences, so an empty field means nothing has been saved
        // yet.
        sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        editTextServer.setText(sp.getString("server",""));
        editTextDBNm.setText(sp.getString("db",""));
        editTextDBIp.setText(sp.getString("dbip",""));

    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously before the toast is shown; the values are stored as typed,
        // without checks.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("server", editTextServer.getText().toString());
        editor.putString("db", editTextDBNm.getText().toString());
        editor.putString("dbip", editTextDBIp.getText().toString());
        editor.commit();
        Toast.makeText(getBaseContext(), "Update Successful", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Closes with no transition animation, the same as the toolbar's up arrow below.
        super.onBackPressed();
        finish();
        overridePendingTransition(0,0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home){
            finish();
            overridePendingTransition(0,0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
