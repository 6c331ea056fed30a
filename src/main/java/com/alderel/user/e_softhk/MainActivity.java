/*
 * Shows a grid of hotel rooms with their housekeeping status and lets staff change a room's status
 * from that grid. On create it reads the server address and database settings from the "setting"
 * preferences and the password from the "user" preferences. It then asks the server for the floor
 * and room-type lists. Each request runs through getData, which POSTs the shared filter and room
 * fields to a PHP endpoint and hands the reply to showList, fillFloor or fillType through the
 * myJSON field. The click handlers set roomNo, room_status, oo, reason and dt_to before they call
 * getData("update"), so those fields must be set before that call.
 */
package com.alderel.user.e_softhk;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements FilterDialog.FilterDialogListener {

    /**
     * A single progress dialog is shared by every request: each task shows it on start and
     * dismisses it when it finishes.
     */
    private ProgressDialog dialog;
    private GridView gridView;
    /**
     * Rebuilt by showList on every "show" reply; the click handlers read a room's number, picture
     * and texts from it by grid position.
     */
    private GridviewAdapter mAdapter;
    JSONArray jsonArr = null;
    Timer timer;
    TimerTask timerTask;
    /**
     * Filter values sent with every request; an empty string stands for the "All ..." spinner
     * entry.
     */
    String floorNo = "";
    String hkStatus = "";
    String roomType = "";
    /**
     * Request fields filled in by the handlers and read later on the background thread. One never
     * assigned before a request is sent as the text "null", because String.valueOf turns a null
     * reference into that text.
     */
    String hk_status,roomNo,room_status,reason,oo,dt_to;
    ArrayList<String>hkS;
    DatePickerDialog dtp;
    String dbNm,dbIp;
    String serverIP, userPW;
    Spinner spinnerFloor, spinnerType, spinnerStatus;
    TextView lblNoRoom;
    /**
     * statusCodes, subs and arr_images are parallel arrays indexed by spinner position, so all
     * three must keep the same length and order.
     */
    String statusCodes[] = {"All Status", "VC", "VD", "OC", "OD", "QD","RB"};
    String subs[] = {"Vacant, Occupite, Clean, Dirty, Blocked", "Vacant Clean", "Vacant Dirty", "Occupite Clean", "Occupite Dirty", "Today Check Out","Room Blocked"};
    int arr_images[] = {R.drawable.all, R.drawable.vc, R.drawable.vd, R.drawable.oc, R.drawable.od, R.drawable.qd,R.drawable.rb};


    private SharedPreferences sp;
    /**
     * Shared by the room dialog. The positive button sends the update and then a fresh "show".
     * Since execute() queues AsyncTasks on a serial executor, the list is reloaded only after the
     * update request completes.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    getData("update");
                    getData("show");
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Empty strings are the defaults until the settings screen has saved values; these values
        // are read only here, so later changes apply on the next create.
        sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        serverIP = sp.getString("server", "");
        dbNm     = sp.getString("db", "");
        dbIp     = sp.getString("dbip", "");

        // The same field is reused for a second preferences file; only the password is read from
        // it.
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userPW = sp.getString("userpw","");

        gridView = (GridView) findViewById(R.id.gridView1);
        spinnerFloor = (Spinner) findViewById(R.id.spinnerFloor);
        spinnerType  = (Spinner) findViewById(R.id.spinnerType);
        lblNoRoom    = (TextView) findViewById(R.id.lblNoRoom);
        spinnerStatus = (Spinner) findViewById(R.id.spinnerStatus) ;
        spinnerStatus.setAdapter(new MyAdapter(MainActivity.this, R.layout.status_row, statusCodes));

        // Built once and reused by every request, so it must exist before the first getData call
        // below.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading, Please wait...");
        dialog.setCanceledOnTouchOutside(false);

        // These two calls only fill the spinners. Setting their adapters leads the spinners to
        // report a selection, and that selection triggers the first "show" request.
        getData("floor");
        getData("type");

        spinnerFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // Compares against the entry that fillFloor puts at index 0. For example, choosing
                // "3" sends floor=3, and choosing "All Floor" sends an empty floor.
                if (item.equals("All Floor")){
                    floorNo = "";
                }else {
                    floorNo = item;
                }
                getData("show");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("All Room Type")){
                    roomType = "";
                }else {
                    roomType = item;
                }
                getData("show");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spinner items are the statusCodes strings, so choosing "VD" sends hk_status=VD and "All
        // Status" sends an empty string.
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if (item.equals("All Status")){
                    hk_status = "";
                }else {
                    hk_status = item;
                }
                getData("show");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A long press blocks or unblocks a room. It works only for rooms shown as vacant clean,
        // vacant dirty or blocked; for any other picture it returns false, which leaves the press
        // unconsumed.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Boolean flg = true;
                Integer pic = (int) mAdapter.getItemImg(position);

                // The adapter's picture id is the only room state this handler checks; it never
                // looks at the status text.
                if (pic.equals(R.drawable.vc) || pic.equals(R.drawable.vd) || pic.equals(R.drawable.rb)){

                    roomNo = mAdapter.getItem(position);
                    room_status = "RB";
                    // An already blocked room is updated at once, with room_status "RB" and no
                    // dialog; oo, reason and dt_to keep whatever values they last held.
                    if(pic.equals(R.drawable.rb)){
                        getData("update");
                        getData("show");
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View v = inflater.inflate(R.layout.rbentry, null);
                        final EditText txtReason = (EditText) v.findViewById(R.id.editTextRBReason);
                        final EditText txtDtF = (EditText) v.findViewById(R.id.editTextDtF);
                        final EditText txtDtT = (EditText) v.findViewById(R.id.editTextDtT);
                        final Calendar cal = Calendar.getInstance();
                        final SimpleDateFormat dtFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // The date fields cannot take focus, so no keyboard opens and a tap
                        // reaches the click listener instead. Only the end date gets a listener,
                        // so the start date stays fixed at today.
                        txtDtF.setFocusable(false);
                        txtDtT.setFocusable(false);

                        // Both fields start at today's date in dd/MM/yyyy form, while cal also
                        // starts at the current time.
                        txtDtF.setText(dtFormat.format(new Date()));
                        txtDtT.setText(txtDtF.getText().toString());

                        txtDtT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker always opens on today's date rather than on the date
                                // chosen before.
                                Calendar newDate = Calendar.getInstance();

                                dtp = new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // The chosen date is kept in cal, which both buttons later
                                        // format as yyyy-MM-dd. The field only shows it in
                                        // dd/MM/yyyy form.
                                        cal.set(year, monthOfYear, dayOfMonth);
                                        Date dt = cal.getTime();
                                        String dtStr = dtFormat.format(dt);
                                        txtDtT.setText(dtStr);
                                    }

                                }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));

                                dtp.show();
                            }

                        });

                        builder.setView(v);
                        builder.setTitle("Room : " + roomNo);
                        // "OOS" sends oo=S and "OOO" sends oo=O; apart from that the two buttons
                        // do the same work. If the user never picks a date, dt_to is today.
                        builder.setPositiveButton("OOS", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reason = txtReason.getText().toString();
                                oo = "S";
                                dt_to = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                                getData("update");
                                getData("show");
                            }
                        });

                        builder.setNeutralButton("OOO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reason = txtReason.getText().toString();
                                oo = "O";
                                dt_to = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                                getData("update");
                                getData("show");
                            }
                        });

                        builder.show();
                    }
                }else {
                    flg = false;
                }
                return flg;
            }
        });


        // A tap shows the room's guest and reservation details. The positive button toggles clean
        // and dirty, where vacant or occupied clean becomes "D" and dirty or checking-out rooms
        // become "C".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {


                String stat = "";
                String guestMsg ="";
                String resvMsg ="";
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                roomNo = mAdapter.getItem(position);

                Integer pic = (int) mAdapter.getItemImg(position);
                // Blocked and "FH" pictures match no case. The button label then stays empty and
                // room_status keeps its previous value.
                switch (pic){
                    case R.drawable.vc:
                        room_status = "D";
                        stat = "Make It Dirty";
                       break;
                    case R.drawable.vd:
                        room_status = "C";
                        stat = "Make It Clean";
                        break;
                    case R.drawable.oc:
                        room_status = "D";
                        stat = "Make It Dirty";
                        break;
                    case R.drawable.od:
                        room_status = "C";
                        stat = "Make It Clean";
                        break;
                    case R.drawable.qd:
                        room_status = "C";
                        stat = "Make It Clean";
                        break;

                }

                String guestNm = mAdapter.getGuestName(position);
                String guestInOu = mAdapter.getGuestInOu(position);
                String resvNm = mAdapter.getResvName(position);
                String resvInOu = mAdapter.getResvInOu(position);
                // This local variable shadows the field of the same name, so the block reason
                // shown here does not change what an update sends.
                String reason = mAdapter.getReason(position);


                if (!guestNm.equals("")) {
                    guestMsg = "Guest In Room :" + "\n" + guestNm + "\n\n" + guestInOu;
                }
                if (!resvNm.equals("")) {
                    // The dashed separator is added only when both a guest block and a reservation
                    // block are present. With only a reservation, the message starts directly with
                    // "Reserved By :".
                    if(!guestMsg.equals("")){resvMsg = "\n\n----------------------------------\n";}

                    resvMsg = resvMsg +"Reserved By :" + "\n" + resvNm + "\n\n" + resvInOu;
                }
                String message = guestMsg + resvMsg + reason;
                builder.setMessage(message).setTitle("Room : " + roomNo).setPositiveButton(stat, dialogClickListener)
                        .setNegativeButton("Exit",dialogClickListener).show();

            }
        });




     }

    /** This method is called when the listener is notified */
    @Override
    public void onFinishEditDialog(String inputText) {
        // Called by FilterDialog when it closes; the list is reloaded with the current filter
        // fields.
        Toast.makeText(this, "Hi, " + inputText, Toast.LENGTH_SHORT).show();
        getData("show");
    }

    /** Displays dialog window */
    private void showEditDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FilterDialog dialogFragment = new FilterDialog ();
        dialogFragment.show(fm, "fragment_filter");
    }

    /**
     * Runs one request per call on an AsyncTask. method picks the endpoint and what is done with
     * the reply: "floor" and "type" fill the spinners, "update" ignores the reply, and any other
     * value loads the room list from showroom.php.
     */
    public void getData(final String method) {
        class GetDataJSON extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected String doInBackground(String... params) {

                String get_url;
                HttpURLConnection httpURLConnection = null;
                OutputStream outputStream = null;
                BufferedWriter bufferedWriter = null;
                InputStream inputStream;
                BufferedReader bufferedReader = null;
                String data = "";
                URL url;
                // showroom.php is the default, so "show" and any unknown method value both reach
                // it.
                get_url = "http://" + serverIP +"/hk/showroom.php";
                    if (method.equals("floor")) {
                        get_url = "http://" + serverIP + "/hk/floor.php";
                    }else if (method.equals("type")) {
                        get_url = "http://" + serverIP + "/hk/type.php";
                    }else if (method.equals("update")) {
                        get_url = "http://" + serverIP + "/hk/update_room.php";
                    }
                
                try{
                    url             = new URL(get_url);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    outputStream = httpURLConnection.getOutputStream();
                    // Every request sends the same full set of fields, whatever the endpoint.
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    // values are form-encoded so that '&' or '=' in them cannot add or change parameters
                    data = "db_name=" + URLEncoder.encode(String.valueOf(dbNm), "UTF-8")
                            + "&db_ip=" + URLEncoder.encode(String.valueOf(dbIp), "UTF-8")
                            + "&password=" + URLEncoder.encode(String.valueOf(userPW), "UTF-8")
                            + "&room_no=" + URLEncoder.encode(String.valueOf(roomNo), "UTF-8")
                            + "&floor=" + URLEncoder.encode(String.valueOf(floorNo), "UTF-8")
                            + "&hk_status=" + URLEncoder.encode(String.valueOf(hk_status), "UTF-8")
                            + "&room_status=" + URLEncoder.encode(String.valueOf(room_status), "UTF-8")
                            + "&room_type=" + URLEncoder.encode(String.valueOf(roomType), "UTF-8")
                            + "&oo=" + URLEncoder.encode(String.valueOf(oo), "UTF-8")
                            + "&reason=" + URLEncoder.encode(String.valueOf(reason), "UTF-8")
                            + "&dt_to=" + URLEncoder.encode(String.valueOf(dt_to), "UTF-8");

                    bufferedWriter.write(data);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                    inputStream = httpURLConnection.getInputStream();
                    // The reply is decoded as ISO-8859-1, not UTF-8.
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
                    String s="";
                    String line = "";
                    // Lines are joined without separators; this is fine for JSON, which needs no
                    // line breaks.
                    while ((line = bufferedReader.readLine()) != null) {
                        s += line;
                    }
                    bufferedReader.close();
                    inputStream.close();


                    return s;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether the request succeeded or threw.
                    if (httpURLConnection != null) httpURLConnection.disconnect();
                }
                // Reached only after a caught exception; onPostExecute takes null to mean the
                // server could not be reached.
                return null;
            }

            @Override
            protected void onPostExecute(String result){
                // The reply goes into a shared field because showList, fillFloor and fillType take
                // no argument and parse myJSON.
                myJSON = result;
                try {
                    // Wrapped so that an exception from dismissing the dialog does not stop the
                    // reply from being handled.
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (result == null) {
                    Toast.makeText(MainActivity.this, "Cannot connect to server", Toast.LENGTH_LONG).show();
                    return;
                }

                switch (method){
                    case "show":
                        showList();
                        break;
                    case "floor":
                        fillFloor();
                        break;
                    case "type":
                        fillType();
                        break;
                    // An update's reply is not read; the caller runs a separate "show" request to
                    // refresh the grid.
                    case "update":
                        break;
                }
            }
        }
        new GetDataJSON().execute();
    }

    /**
     * Parallel lists filled by showList. Index i of each list belongs to the same room, and the
     * adapter reads them by grid position.
     */
    private ArrayList<String> listTxt, listResv, listGuestNm, listRoomType, listResvNm, listGuestInOu, listResvInOu, listReason;
    private ArrayList<Integer> listImg;
    String myJSON;
    protected void showList(){
        try {
            // Expects an object whose "result" array holds one object per room. A missing key
            // makes getString throw; the exception is caught below and the grid stays as it was.
            JSONObject jsonObj = new JSONObject(myJSON);
            jsonArr = jsonObj.getJSONArray("result");

            listTxt = new ArrayList<>();
            listImg = new ArrayList<>();
            listGuestNm = new ArrayList<>();
            listResvNm = new ArrayList<>();
            listRoomType = new ArrayList<>();
            listResv = new ArrayList<>();
            listGuestInOu = new ArrayList<>();
            listResvInOu = new ArrayList<>();
            listReason = new ArrayList<>();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject c = jsonArr.getJSONObject(i);
                String room = c.getString("room_no");
                String status = c.getString("hk_status");
                String type = c.getString("room_type");
                String guestNm = c.getString("guest_name");
                String resv = "";
                String resvNm = c.getString("resv_name");
                String guestInOu = c.getString("guest_inou");
                String resvInOu = c.getString("resv_inou");
                String blockReason = c.getString("reason");

                listTxt.add(room);
                // Any status without a case here, including "VC", keeps the vacant clean picture.
                Integer pic = R.drawable.vc;
                switch (status) {
                    case "VD":
                        pic = R.drawable.vd;
                        break;
                    case "OC":
                        pic = R.drawable.oc;
                        break;
                    case "OD":
                        pic = R.drawable.od;
                        break;
                    case "QD":
                        pic = R.drawable.qd;
                        break;
                    case "FH":
                        pic = R.drawable.fh;
                        break;
                    case "RB":
                        pic = R.drawable.rb;
                        break;
                }

                listImg.add(pic);
                listRoomType.add(type);
                listGuestNm.add(guestNm);
                // The label under a room prefers the block reason to "Reserved". For example,
                // resv_name "Lee" with reason "Leak" shows "Leak", and with an empty reason shows
                // "Reserved".
                if(!resvNm.equals("")){resv = "Reserved";}
                if(!blockReason.equals("")){resv = blockReason;}
                listResv.add(resv);
                listResvNm.add(resvNm);
                listGuestInOu.add(guestInOu);
                listResvInOu.add(resvInOu);
                listReason.add(blockReason);
            }

            // The grid's state, including its scroll position, is saved before the adapter is
            // swapped and restored after, so a refresh does not jump back to the top.
            Parcelable state = gridView.onSaveInstanceState();
            mAdapter = new GridviewAdapter(this, listTxt, listImg, listRoomType, listGuestNm,
                    listResv, listResvNm, listGuestInOu, listResvInOu, listReason);
            gridView.setAdapter(mAdapter);
            // Hidden on every successful parse, even when the result array is empty.
            lblNoRoom.setVisibility(View.INVISIBLE);
            gridView.onRestoreInstanceState(state);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void fillFloor() {
        try {
            JSONObject jsonObj = new JSONObject(myJSON);
            jsonArr = jsonObj.getJSONArray("result");

            List<String> categories = new ArrayList<String>();
            // Index 0 holds the "All Floor" entry that the floor listener maps to an empty filter;
            // the server codes follow.
            categories.add("All Floor");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject c = jsonArr.getJSONObject(i);
                categories.add(c.getString("code"));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFloor.setAdapter(dataAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void fillType() {
        try {
            JSONObject jsonObj = new JSONObject(myJSON);
            jsonArr = jsonObj.getJSONArray("result");

            List<String> categories = new ArrayList<String>();
            // "All Room Type" must match the string tested in the type spinner's listener.
            categories.add("All Room Type");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject c = jsonArr.getJSONObject(i);
                categories.add(c.getString("code"));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerType.setAdapter(dataAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() and a zero transition make the activity close with no animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0,0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads the grid, filter opens FilterDialog, and the toolbar's up arrow closes
        // the screen with no animation.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            getData("show");
            return true;
        }else if(id == R.id.action_filter){
            showEditDialog();
            return true;
        }else if(id == android.R.id.home){
            finish();
            overridePendingTransition(0,0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each status code with its description and icon, both in the spinner and in its
     * drop-down. The position indexes the outer class's three parallel arrays.
     */
    public class MyAdapter extends ArrayAdapter<String>{

        public MyAdapter(Context context, int textViewResourceId,   String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            // Inflates a new row on every call and ignores convertView; with only seven entries
            // this stays cheap.
            View row=inflater.inflate(R.layout.status_row, parent, false);
            TextView label=(TextView)row.findViewById(R.id.company);
            label.setText(statusCodes[position]);

            TextView sub=(TextView)row.findViewById(R.id.sub);
            sub.setText(subs[position]);

            ImageView icon=(ImageView)row.findViewById(R.id.image);
            icon.setImageResource(arr_images[position]);

            return row;
        }
    }
}
