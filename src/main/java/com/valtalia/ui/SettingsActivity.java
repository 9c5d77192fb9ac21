/*
 * Settings screen that loads one preference list from the pref_general XML after creation, adds no
 * headers and is never shown two-pane. A static listener turns changed values into preference
 * summaries.
 */
package com.valtalia.ui;

import android.annotation.TargetApi;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.valtalia.R;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target) {
	}

	@SuppressWarnings("deprecation")
	private static Preference.OnPreferenceChangeListener summaryUpdateListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);
				preference
						.setSummary(index >= 0 ? listPreference.getEntries()[index]
								: null);

			} else if (preference instanceof RingtonePreference) {

				if (TextUtils.isEmpty(stringValue)) {
					preference.setSummary(R.string.pref_ringtone_silent);
					return true;

				}

				Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));

				if (ringtone == null) {
					preference.setSummary(null);
					return true;
				}
				String name = ringtone.getTitle(preference.getContext());
				preference.setSummary(name);
			} else {
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	@Override
	public boolean onIsMultiPane() {
		int screenLayout = getResources().getConfiguration().screenLayout;
		return false;
	}

}
