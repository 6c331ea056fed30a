/*
 * Shows a dialog fragment titled "Filter" that holds floor and status spinners and an OK button.
 * Pressing OK, or the keyboard's Done action, hands a fixed string to the host activity through
 * FilterDialogListener and then closes the dialog. Both handlers cast getActivity() to that
 * interface, so the host activity must implement it.
 */
package com.alderel.user.e_softhk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class FilterDialog extends DialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private Button buttonOk;
    /**
     * Items for the status spinner; the adapter writes each string into the R.id.weekofday text
     * view of the spinner_row layout.
     */
    String[] statusNames = {"Vacant Clean","Vacant Dirty", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    Integer[] Image = {R.drawable.all, R.drawable.vc,R.drawable.vd, R.drawable.oc,R.drawable.od,R.drawable.rb};

    Spinner spinnerFloor, spinnerStatus;
    /**
     * DialogFragment needs a public no-argument constructor so the system can recreate the
     * fragment.
     */
    public FilterDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_filter, container);
        buttonOk = (Button)view.findViewById(R.id.buttonOk);
        getDialog().setTitle("Filter");
        buttonOk.setOnClickListener(this);

        // Only spinnerStatus is given an adapter here; spinnerFloor keeps whatever the layout
        // supplies.
        spinnerFloor = (Spinner)view.findViewById(R.id.spinnerFloor);
        spinnerStatus = (Spinner)view.findViewById(R.id.spinnerStatus);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_row, R.id.weekofday, statusNames);
        spinnerStatus.setAdapter(adapter);
        return view;
    }

    /**
     * Callback the host activity implements to receive the dialog's result string.
     */
    public interface FilterDialogListener {
        void onFinishEditDialog(String inputText);
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the activity does not implement
        // FilterDialogListener.
        FilterDialogListener listener = (FilterDialogListener) getActivity();
        listener.onFinishEditDialog("testing");
        dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the Done action is handled; returning false for any other action leaves it to
        // default processing.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Notify the activity through the implemented listener
            FilterDialogListener listener = (FilterDialogListener) getActivity();
            listener.onFinishEditDialog("testing");
            // Close the dialog and return back to the parent activity
            dismiss();
            return true;
        }
        return false;
    }

}
