/*
 * Supplies one list row per named series of data points, drawing each series as a scatter graph.
 * The constructor copies the map's keys into an array, so a list position maps to one key, and
 * getItem and getView both resolve a position through that array to that key's points. getView
 * reuses or inflates the row layout, then replaces the contents of the row's container with a
 * freshly built GraphView titled with the key.
 */
package com.valtalia.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valtalia.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.PointsGraphSeries;

import java.util.Map;

public class GraphAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private static final String TAG = GraphAdapter.class.getSimpleName();
    private Context context;
    private Map<String, DataPoint[]> dataPointsMap;
    /**
     * Filled once in the constructor in the map's iteration order, while getCount reads the live
     * map, so positions match keys only while the map keeps the same keys.
     */
    private String[] keys;


    @Override
    public Object getItem(int position) {
        return getDataPoints(position);
    }

    public GraphAdapter(Context context, Map<String, DataPoint[]> dataPointsMap) {
        this.dataPointsMap = dataPointsMap;
        keys = this.dataPointsMap.keySet().toArray(new String[dataPointsMap.size()]);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return dataPointsMap.keySet().size();
    }

    private DataPoint[] getDataPoints(int position) {
        DataPoint[] res = dataPointsMap.get(keys[position]);
        return res;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_item_track_fragment, null);

        LinearLayout listView = (LinearLayout) vi.findViewById(R.id.graph_track_listView);

        DataPoint[] dataPoints = getDataPoints(position);
        // Only series with at least two points are plotted. With zero or one point, the row is
        // returned without a graph.
        if (dataPoints.length > 1) {

            // Points are drawn as unconnected markers, and setSize(10f) below sets the marker
            // size.
            PointsGraphSeries<DataPoint> series = new PointsGraphSeries<DataPoint>
                    (dataPoints);
            String title = keys[position];
            GraphView graphView = null;
            // A failure while configuring the graph is printed and logged, and the row is still
            // returned, so one series does not stop the list from rendering.
            try {
                graphView = new GraphView(context);
                graphView.addSeries(series);
                graphView.setTitle(title);

                Viewport viewport = graphView.getViewport();
                viewport.setScalable(true);
                graphView.getViewport().setScrollable(true);
                // DateAsXAxisLabelFormatter renders x values as dates, so each point's x is read
                // as a millisecond timestamp, and only three horizontal labels are drawn.
                graphView.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(context));
                graphView.getGridLabelRenderer().setNumHorizontalLabels(3);
                series.setSize(10f);

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "There was some sort of error plotting the data");
            }
            try {
                // Clearing first matters because a recycled row already holds the graph of
                // whatever position it showed before.
                listView.removeAllViews();
                listView.addView(graphView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "dataPoints is null at position = " + position);
            // a recycled row still holds another position's graph and title
            listView.removeAllViews();

        }
        return vi;
    }
}
