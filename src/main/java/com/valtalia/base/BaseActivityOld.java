/*
 * Activity base that holds the default Realm instance for the activity's lifetime, opening it in
 * onCreate and closing it in onDestroy.
 */
package com.valtalia.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.realm.Realm;

public class BaseActivityOld extends AppCompatActivity {

    private Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
