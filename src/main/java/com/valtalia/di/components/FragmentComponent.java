/*
 * Dagger component interface declaring injection of the routines and track fragments, backed by
 * the empty FragmentModule; DaggerFragmentComponent implements it.
 */
package com.valtalia.di.components;

import com.valtalia.di.modules.FragmentModule;
import com.valtalia.ui.main.routines.RoutinesFragment;
import com.valtalia.ui.main.track.TrackFragment;

import dagger.Component;

@Component(
        modules = FragmentModule.class
)
public interface FragmentComponent {

    void inject(RoutinesFragment fragment);
    void inject(TrackFragment fragment);
}
