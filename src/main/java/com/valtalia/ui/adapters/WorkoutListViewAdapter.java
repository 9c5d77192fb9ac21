/*
 * Shows one row per set in the current set group, with last session's weight, reps and date beside
 * two spinners for entering this session's weight and reps. The constructor builds the weight and
 * rep label arrays once; getView preselects the weight by matching the stored float's string form
 * against the weight labels, and the reps by using the count as an index. Choosing a non-zero
 * spinner item writes that value and the adapter's fixed date into the set at the row's position
 * inside a Realm transaction. lastTimeGroup may be null, but designGroup is read at the same
 * positions as the current group whenever a current weight is zero.
 */
package com.valtalia.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.util.DateUtils;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkoutListViewAdapter extends BaseAdapter {

    String tag = this.getClass().getSimpleName();
    private static LayoutInflater inflater = null;
    private Context context;
    /**
     * Number of weight labels; initLabels fills exactly this many.
     */
    private int weightCount = 500;
    private String[] weightLabels = new String[weightCount];
    private String[] repLabels = new String[100];
    private RealmSetGroup lastTimeGroup;
    private RealmSetGroup designGroup;
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd/yy", Locale.US);

    Realm realm;

    RealmSetGroup setGroup;

    /**
     * Computed once at construction and stamped onto every set changed through this adapter, so
     * all edits share that one value.
     */
    Date today = DateUtils.truncate(new Date());


    public WorkoutListViewAdapter(Context context,
                                  RealmSetGroup group,
                                  RealmSetGroup lastTimeGroup, RealmSetGroup designGroup) {
        initLabels();
        this.context = context;
        this.setGroup = group;
        this.lastTimeGroup = lastTimeGroup;
        this.designGroup = designGroup;
        realm = Realm.getDefaultInstance();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a weight ladder of 1-unit steps up to 20 and 2.5-unit steps after it: index 20 is
     * 20.0, index 21 is 22.5, index 22 is 25.0 and index 499 is 1217.5. Because 1 and 2.5 are
     * exact in binary floating point, the running sum never drifts, so each label equals
     * Float.toString of the same value.
     */
    private void initLabels() {
        //initialize the label strings
        float i = 0;


        for (int j = 0; j < weightCount; j++) {

            //convert float to string
            weightLabels[j] = String.valueOf(i);

            if (i < 20) {
                i += 1;
            } else {
                i += 2.5;
            }
        }

        // A rep label's index equals its value, which lets the reps spinner be selected directly
        // by the stored count.
        for (int j = 0; j < 100; j++) {
            repLabels[j] = String.valueOf(j);
        }
    }

    @Override
    public int getCount() {
        return setGroup.getSets().size();
    }

    @Override
    public Object getItem(int position) {
        return setGroup.getSets().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.listview_workout_fragment, null);

        vi.setTag(position);

        if (lastTimeGroup != null) {
            // Uses last session's set at the same position; when that session had fewer sets the
            // lookup throws and is swallowed, leaving the last-time fields untouched.
            try {
                // A last-time set with zero reps is treated as not done and is only logged.
                if (!(lastTimeGroup.getSets().get(position).getReps() == 0)) {

                    TextView weight = (TextView) vi.findViewById(R.id.textViewLastTime_weight);
                    weight.setText(Float.toString(lastTimeGroup.getSets().get(position).getWeight()));
                    TextView reps = (TextView) vi.findViewById(R.id.textViewLastTime_reps);
                    reps.setText(Integer.toString(lastTimeGroup.getSets().get(position).getReps()));

                    //format the date for displaying
                    Date date = lastTimeGroup.getSets().get(position).getDate();
                    ((TextView) vi.findViewById(R.id.textViewLastTime_title))
                            .setText(dateFormat.format(date));

                } else {
                    Log.i("WorkoutListView", "Last Time Reps: " + lastTimeGroup.getSets().get(position).getReps());
                    Log.i("WorkoutListView", "Last Time Weight: " + lastTimeGroup.getSets().get(position).getWeight());
                }
            } catch (Exception e) {

            }
        }
        ((TextView) vi.findViewById(R.id.textViewSetNumber)).setText(Integer.toString(position + 1));


        Spinner weightSpinner = (Spinner) vi.findViewById(R.id.spinnerWorkoutWeight);
        // A new spinner adapter is made on every bind, including for recycled rows.
        List<String> weightStrings = Arrays.asList(weightLabels);

        ArrayAdapter<String> weightAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, weightStrings);

        weightAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        weightSpinner.setAdapter(weightAdapter);


        int weightIndex;
        String weightString;

        // A zero weight means none entered yet, so the design group's weight for the same set is
        // used instead.
        if (setGroup.getSets().get(position).getWeight() != 0) {
            weightString = Float.toString(setGroup.getSets().get(position).getWeight());
            Log.i(tag, "Weight is not null here = " + weightString);
        } else {
            weightString = Float.toString(designGroup.getSets().get(position).getWeight());
            Log.i(tag, "Weight is null, set to design value " + weightString);
        }
        // Exact string match: 22.5 gives "22.5" and index 21, 12 gives "12.0" and index 12, while
        // a weight off the ladder such as 21.0 gives -1.
        weightIndex = Arrays.asList(weightLabels).indexOf(weightString);

        Log.i(tag, "Position=" + position);
        Log.i(tag, "Reps at position =" + setGroup.getSets().get(position).getReps());
        Log.i(tag, "Weight string = " + weightString);

        // A set that already has reps keeps the weight chosen above; otherwise last session's
        // weight at this position wins when it had both a weight and reps. For example, with no
        // current weight and a design weight of 50.0 (index 32), a last session of 55.0 for 8 reps
        // selects index 34.
        if (lastTimeGroup != null) {

            if (setGroup.getSets().get(position).getReps() != 0) {
                weightSpinner.setSelection(weightIndex);
                Log.i(tag, "weightIndex_lastTime == 0");
            } else if (
                    position < lastTimeGroup.getSets().size() &&
                            lastTimeGroup.getSets().get(position).getWeight() != 0) {

                int weightIndex_lastTime = Arrays.asList(weightLabels)
                        .indexOf(Float.toString(lastTimeGroup.getSets().get(position).getWeight()));

                if (lastTimeGroup.getSets().get(position).getReps() != 0) {
                    if (weightIndex_lastTime != weightIndex) {
                        weightSpinner.setSelection(weightIndex_lastTime);
                        Log.i(tag, "Setting to last time weight: " + weightIndex_lastTime);
                    } else {
                        weightSpinner.setSelection(weightIndex);
                        Log.i(tag, "Setting to current index " + weightIndex);
                    }
                } else {
                    weightSpinner.setSelection(weightIndex);
                    Log.i(tag, "weightIndex_lastTime == 0");

                }
            } else {
                weightSpinner.setSelection(weightIndex);
                Log.i(tag, "weightIndex_lastTime == 0");
            }


        } else {
            weightSpinner.setSelection(weightIndex);
            Log.i(tag, "weightIndex_lastTime == 0");
        }


        Log.i(tag, "Weight index = " + weightIndex);

        Spinner repsSpinner = (Spinner) vi.findViewById(R.id.spinnerWorkoutReps);
        ArrayAdapter<String> repsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, repLabels);
        // Specify the layout to use when the list of choices appears
        repsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        repsSpinner.setAdapter(repsAdapter);

        if (setGroup.getSets().get(position).getReps() != 0) {
            repsSpinner.setSelection(setGroup.getSets().get(position).getReps());
            Log.i(tag, "Reps set to " + setGroup.getSets().get(position).getReps() + " at " + position);
        }


        // Spinner also reports the selections made above once the row is laid out, so a
        // preselected non-zero weight can be written to the set without a tap.
        weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int weightIndex, long l) {
                // Index 0 is the 0.0 label; ignoring it keeps a zero from overwriting a stored
                // weight.
                if (weightIndex != 0) {
                    final String itemAtPosition = (String) adapterView.getItemAtPosition(weightIndex);

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public final void execute(Realm realm) {

                            // The set is reached through setGroup and the captured row position,
                            // not through the transaction's realm argument.
                            setGroup.getSets().get(position).setWeight(Float.parseFloat(itemAtPosition));
                            setGroup.getSets().get(position).setDate(today);

                        }

                    });

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        repsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 0 is zero reps and is skipped; any other index is stored as the rep count
                // and also marks the set as a warmup.
                if (index != 0) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public final void execute(Realm realm) {

                            setGroup.getSets().get(position).setReps(index);
                            setGroup.getSets().get(position).setDate(today);
                            setGroup.getSets().get(position).setWarmup(true);

                        }


                    });
                    Log.i(tag, "Reps set to " + index + "at " + position);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        return vi;
    }


}
