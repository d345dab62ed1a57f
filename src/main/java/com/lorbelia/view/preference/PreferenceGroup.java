/*
 * Holds an ordered list of child preferences next to its own title, with index-based add, remove
 * and lookup plus a search by key.
 */
package com.lorbelia.view.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends BasePreference {

	private ArrayList<BasePreference> mList = new ArrayList<BasePreference>();

	public PreferenceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChild(BasePreference preference) {
		mList.add(preference);
	}

	public void removePreference(int index) {
		mList.remove(index);
	}

	public BasePreference get(int index) {
		return mList.get(index);
	}

	public int size() {
		return mList.size();
	}

	/**
	 * Returns the backing list itself, so changes made through it change the group.
	 */
	public List<BasePreference> getPreferences() {
		return mList;
	}

	/**
	 * Scans linearly from index 0 and returns the first child whose key equals the argument, or
	 * null if none matches.
	 */
	public KeyPreference findPreference(int key) {
		KeyPreference p = null;
		KeyPreference temp;
		for (int i = 0; i < mList.size(); i++) {
			temp = (KeyPreference) mList.get(i);
			if (temp.getKey() == key) {
				p = temp;
				break;
			}
		}
		return p;
	}

}
