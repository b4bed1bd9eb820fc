/*
 * A club briefing form with editable name, type, president and briefing fields plus a
 * creation-time label. Tapping the label opens a date picker that starts at today's date and
 * writes the chosen date back into the label as localized text.
 */
package com.galmetec.teacher.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.galmetec.teacher.android.R;

import java.util.Calendar;

public class ClubEventBriefingFragment extends Fragment {
    EditText fragment_club_briefing_club_briefing_et;
    EditText fragment_club_briefing_club_type_et;
    TextView fragment_club_briefing_createTime_tv;
    EditText fragment_club_briefing_name_et;
    EditText fragment_club_briefing_president_et;


    public void selectTime() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so the first month shows as 1; the number
                        // parts are joined with the year, month and day resource strings.
                        String date = "" + year + getString(R.string.year) + (monthOfYear + 1) + getString(R.string.month) + dayOfMonth + getString(R.string.day);
                        fragment_club_briefing_createTime_tv.setText(date);
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        // The picker's accent uses the app's main color.
        datePickerDialog.setAccentColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        // Shown through the child fragment manager under a fixed tag.
        datePickerDialog.show(getChildFragmentManager(), "DatePickerDialog");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_briefing, null);
        ButterKnife.bind(this, view);

        return view;
    }

    private void initData() {

    }

    private void initView() {

    }
}
