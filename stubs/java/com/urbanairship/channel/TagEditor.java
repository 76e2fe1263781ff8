// Stand-in for the Airship SDK's channel tag editor: the tags are kept in the channel's preferences.
package com.urbanairship.channel;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class TagEditor {
    private final SharedPreferences prefs;
    private final Set<String> added = new HashSet<>();

    TagEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public TagEditor addTag(String tag) {
        added.add(tag);
        return this;
    }

    public void apply() {
        Set<String> tags = new HashSet<>(prefs.getStringSet("tags", new HashSet<>()));
        tags.addAll(added);
        prefs.edit().putStringSet("tags", tags).apply();
    }
}
