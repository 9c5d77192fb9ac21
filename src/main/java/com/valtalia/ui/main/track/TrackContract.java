/*
 * Defines the history screen's MVP pair: the view receives one chart series per exercise name, and
 * the presenter adds no methods.
 */
package com.valtalia.ui.main.track;

import com.valtalia.base.BaseMvpPresenter;
import com.valtalia.base.BaseView;
import com.jjoe64.graphview.series.DataPoint;

import java.util.Map;

public interface TrackContract {
    interface View extends BaseView {
        void showHistory(Map<String, DataPoint[]> history);
    }
    
    interface Presenter extends BaseMvpPresenter<View> {
    }
}
