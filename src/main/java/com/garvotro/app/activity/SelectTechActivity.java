package com.garvotro.app.activity;

/*
 * Picks the tags of a profile's tech stack ("tags" in and out): the tag picker under the name the
 * profile screen opens.
 */
public class SelectTechActivity extends SelectTagActivity {
}
