/*
 * Charts exercise history. initViews loads every set group from the presenter's Realm and drops
 * groups without sets. It orders the rest by exercise name and then by date, splits them into one
 * list per exercise, and lets TrackPresenter.buildSeriesMap turn those lists into chart points.
 * The resulting map reaches showHistory through the presenter's view field, and showHistory shows
 * either the graph list or the empty view. onCreate records a screen view and an Answers custom
 * event.
 */
package com.valtalia.ui.main.track;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valtalia.ValtaliaApplication;
import com.valtalia.R;
import com.valtalia.base.BaseFragment;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.ui.adapters.GraphAdapter;
import com.jjoe64.graphview.series.DataPoint;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TrackFragment extends BaseFragment<TrackPresenter> implements TrackContract.View {
    @BindView(R.id.empty_view)
    TextView emptyTextView;

    @BindView(R.id.listView_trackFragment)
    ListView listView;

    /**
     * Rebuilt on each showHistory call.
     */
    public GraphAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ValtaliaApplication application = (ValtaliaApplication) getActivity().getApplication();
        Tracker tracker = application.getTracker(ValtaliaApplication.TrackerName.APP_TRACKER);
        // Same screen-view hit as the routines screen, under this fragment's name.
        tracker.set("&cd", "TrackFragment");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        Answers.getInstance().logCustom(new CustomEvent("Viewing Exercise History"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    protected void initViews() {
        // realm2 is pointed at the presenter's Realm before it is queried, so both fields refer to
        // the same instance.
        presenter.realm2 = presenter.realm;
        RealmResults<RealmSetGroup> results = presenter.realm2.allObjects(RealmSetGroup.class);

        ArrayList<RealmSetGroup> groups = new ArrayList<>();
        for (RealmSetGroup group : results) {
            // Empty groups are dropped first, which is what lets the date comparator below read
            // the first set of every group.
            if (group.getSets().size() != 0) {
                groups.add(group);
            }
        }

        Comparator<RealmSetGroup> byExerciseNameDescending = new Comparator<RealmSetGroup>() {
            @Override
            public int compare(RealmSetGroup group, RealmSetGroup group1) {
                // Negating the comparison puts names in reverse alphabetical order, for example
                // Squat before Bench.
                return group.getExercise().getName().compareTo(group1.getExercise().getName()) * -1;
            }
        };

        // Take Squat on day 3, Bench on day 1 and Squat on day 1: the two sorts give Squat day 1,
        // Squat day 3, Bench day 1.
        Collections.sort(groups, new Comparator<RealmSetGroup>() {
            @Override
            public int compare(RealmSetGroup group, RealmSetGroup group1) {
                return group.getSets().get(0).getDate().compareTo(group1.getSets().get(0).getDate());
            }
        });
        // Stable sort: groups stay in date order within each exercise
        Collections.sort(groups, byExerciseNameDescending);

        // Split the sorted groups into one list per exercise
        ArrayList<List<RealmSetGroup>> groupsByExercise = new ArrayList<>();
        List<RealmSetGroup> currentGroups = new ArrayList<>();
        // Consecutive groups with the same name form one list; a new name closes the current list,
        // and the last list is added after the loop. The example above yields [Squat day 1, Squat
        // day 3] and [Bench day 1]. With no groups, groupsByExercise stays empty.
        if (!groups.isEmpty()) {
            String currentName = groups.get(0).getExercise().getName();
            for (RealmSetGroup group : groups) {
                if (group.getExercise().getName().equals(currentName)) {
                    currentGroups.add(group);
                    continue;
                }
                groupsByExercise.add(currentGroups);
                currentGroups = new ArrayList<>();
                currentName = group.getExercise().getName();
                currentGroups.add(group);
            }
            groupsByExercise.add(currentGroups);
        }

        // buildSeriesMap keeps the descending name order of these lists in its map.
        Map<String, DataPoint[]> history = TrackPresenter.buildSeriesMap(groupsByExercise);
        presenter.view.showHistory(history);
    }

    @Override
    protected void initInjection() {
        component.inject(this);
    }

    @Override
    public void showHistory(Map<String, DataPoint[]> history) {
        adapter = new GraphAdapter(getActivity(), history);
        listView.setAdapter(adapter);

        // An empty map, including one where no exercise had sets on two different dates, shows the
        // empty text view instead of the list.
        if (history.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }
}
