/*
 * Turns per-exercise lists of set groups into chart points of date against estimated one-rep max,
 * keyed by exercise name in the order the lists arrive.
 */
package com.valtalia.ui.main.track;

import android.util.Log;

import com.valtalia.base.BasePresenter;
import com.valtalia.model.Calculations;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.jjoe64.graphview.series.DataPoint;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackPresenter extends BasePresenter<TrackContract.View>
        implements TrackContract.Presenter {

    private static final String logTag = TrackPresenter.class.getSimpleName();
    /**
     * TrackFragment.initViews assigns this from the inherited realm before querying it.
     */
    Realm realm2;

    static Map<String, DataPoint[]> buildSeriesMap(ArrayList<List<RealmSetGroup>> sets) {
        Map<String, DataPoint[]> seriesMap = new LinkedHashMap<>();

        for (List<RealmSetGroup> exerciseSets : sets) {
            List<Date> dates = new ArrayList<>();
            List<Float> oneRepMaxes = new ArrayList<>();

            // Becomes true once a qualifying set's date differs from the first qualifying date;
            // when every set falls on one day, the exercise gets no entry.
            boolean multiplePoints = false;
            Date lastDate = null;

            for (int i = 0; i < exerciseSets.size(); i++) {
                // A failure inside one group is logged with its index, and the loop moves on to
                // the next group; points already collected from that group are kept.
                try {
                    for (RealmSet set : exerciseSets.get(i).getSets()) {
                        // A set counts only with a non-null, nonzero date and nonzero weight and
                        // reps, so zero-weight sets such as the seeded crunch never produce
                        // points.
                        if (set.getDate() != null && set.getDate().getTime() != 0 && set.getWeight() != 0 && set.getReps() != 0) {
                            float estimateRM = Calculations.estimateOneRepMax(set.getWeight(), set.getReps());

                            if (estimateRM != 0) {
                                dates.add(set.getDate());
                                oneRepMaxes.add(estimateRM);
                            }

                            // This distinct-date check sees every set that passed the filter,
                            // including sets whose estimate came out zero and so added no point.
                            if (lastDate == null)
                                lastDate = set.getDate();
                            else if (!lastDate.equals(set.getDate()))
                                multiplePoints = true;
                        }
                    }
                } catch (Exception e) {
                    Log.i(logTag, "Problem retrieving data at point: " + i);
                }
            }

            if (multiplePoints && dates.size() > 1) {
                DataPoint[] points = new DataPoint[dates.size()];

                for (int i = 0; i < dates.size(); i++) {
                    points[i] = new DataPoint(dates.get(i), oneRepMaxes.get(i));
                }

                // The key comes from the first group's exercise; when TrackFragment builds the
                // lists, every group in a list shares that name.
                seriesMap.put(exerciseSets.get(0).getExercise().getName(), points);
            }
        }

        return seriesMap;
    }

}
