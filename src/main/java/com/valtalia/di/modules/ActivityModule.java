/*
 * Empty Dagger module that provides nothing and only fills ActivityComponent's module list.
 */
package com.valtalia.di.modules;

import dagger.Module;

@Module
public class ActivityModule {
}
